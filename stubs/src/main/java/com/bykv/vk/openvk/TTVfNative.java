// Stand-in for the maker's second ad SDK (not served): loads a plain ad, shows it and calls back.
package com.bykv.vk.openvk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTVfNative {
    public static final int ERROR_CODE_ID_EMPTY = 40006;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullVideoVsLoad(TTFullVideoObject ad);

        void onFullVideoCached();

        void onFullVideoCached(TTFullVideoObject ad);
    }

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }

    TTVfNative(Context context) {
        mContext = context;
    }

    public void loadFullVideoVs(final VfSlot slot, final FullScreenVideoAdListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // This stub fails only on a null or empty code id, while the ad SDK also reports
                // network errors and no fill.
                if (slot.codeId == null || slot.codeId.isEmpty()) {
                    listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty");
                    return;
                }
                TTFullVideoObject ad = new TTFullVideoObject();
                listener.onFullVideoVsLoad(ad);
                listener.onFullVideoCached();
                listener.onFullVideoCached(ad);
            }
        });
    }

    public void loadBnExpressVb(final VfSlot slot, final NtExpressVfListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (slot.codeId == null || slot.codeId.isEmpty()) {
                    listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty");
                    return;
                }
                // This stub always returns one ad whatever slot.adCount is, while the ad SDK may
                // return several.
                List<TTNtExpressObject> ads = new ArrayList<>();
                ads.add(new TTNtExpressObject(mContext, slot));
                listener.onNtExpressVnLoad(ads);
            }
        });
    }
}
