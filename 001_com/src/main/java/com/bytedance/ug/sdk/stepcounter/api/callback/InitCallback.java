/*
 * Single-method callback that runs when SDK initialization reports it has finished.
 */
package com.bytedance.ug.sdk.stepcounter.api.callback;

public interface InitCallback {

    void onFinish();
}
