// Stand-in for the maker's second ad SDK (not served): loads a plain ad, shows it and calls back.
package com.bykv.vk.openvk;

import android.app.Activity;

public class TTFullVideoObject {
    private FullVideoVsInteractionListener mListener;

    public interface FullVideoVsInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullVideoVsInteractionListener listener) {
        mListener = listener;
    }

    /** The video plays to its end at once and closes. */
    public void showFullVideoVs(Activity activity) {
        if (mListener != null) {
            mListener.onShow();
            mListener.onVideoComplete();
            mListener.onClose();
        }
    }
}
