// Stand-in for the maker's second ad SDK (not served): loads a plain ad, shows it and calls back.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNtExpressObject {
    private final Context mContext;
    private final VfSlot mSlot;
    private NtInteractionListener mListener;
    private TTVfDislike.DislikeInteractionCallback mDislikeCallback;

    public interface NtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onDismiss();

        void onRenderSuccess(View view, float width, float height);
    }

    TTNtExpressObject(Context context, VfSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    /**
     * This stub ignores the interval, while the ad SDK uses it to set how often a banner carousel
     * switches ads.
     */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(NtInteractionListener listener) {
        mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTVfDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    /** Builds the ad's view: a plain labelled block; a long press dislikes it. */
    public void render() {
        TextView view = new TextView(mContext);
        view.setText("广告 " + mSlot.codeId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x00, 0x96, 0x88));
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mDislikeCallback != null) {
                    mDislikeCallback.onShow();
                    mDislikeCallback.onSelected(0, "不感兴趣", false);
                }
                return true;
            }
        });
        // Both callbacks fire at once inside render here, while the ad SDK reports onShow only
        // once the view is shown.
        if (mListener != null) {
            mListener.onRenderSuccess(view, mSlot.expressWidth, mSlot.expressHeight);
            mListener.onShow(view, 1);
        }
    }
}
