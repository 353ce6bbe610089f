// Stand-in for the maker's second ad SDK (not served): loads a plain ad, shows it and calls back.
package com.bykv.vk.openvk;

public interface TTVfDislike {
    interface DislikeInteractionCallback {
        void onSelected(int index, String option, boolean enforce);

        void onCancel();

        void onShow();
    }
}
