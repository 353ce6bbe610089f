/*
 * Receives the result of a red packet data load: failure, or the loaded data.
 */
package com.tt.ug.le.luckycat.game;

public interface BigRedPacketDataCallback {

    void onLoadFailed();

    void onDataLoaded(RedPacketData redPacketData);
}
