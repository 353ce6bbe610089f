/*
 * Copies text to the system clipboard through one of two strategies, chosen once by the device API
 * level when the class loads. Callers use the static copyText, which drops a null context or null
 * text and swallows any Throwable from the chosen copier, so a failed copy is silent.
 */
package com.tt.ug.le.luckycat.game;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public final class ClipboardUtils {
    /**
     * The title reaches only the API 11+ copier, where it becomes the ClipData label; the legacy
     * copier ignores it.
     */
    public static void copyText(Context context, CharSequence title, CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        try {
            copier.copyText(context, title, text);
        } catch (Throwable throwable) {
            //ignore
        }
    }

    interface ClipboardCopier {
        void copyText(Context context, CharSequence title, CharSequence text);
    }

    static final class LegacyClipboardCopier implements ClipboardCopier {
        @SuppressWarnings("deprecation")
        @Override
        public void copyText(Context context, CharSequence title, CharSequence text) {
            android.text.ClipboardManager manager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(text);
        }
    }

    static final class ModernClipboardCopier implements ClipboardCopier {
        @Override
        @TargetApi(11)
        public void copyText(Context context, CharSequence title, CharSequence text) {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText(title, text));
        }
    }

    /**
     * Assigned exactly once in the static block below and never reassigned in this class, so every
     * copyText call uses the same strategy.
     */
    static ClipboardCopier copier;

    static {
        if (Build.VERSION.SDK_INT >= 11) {
            copier = new ModernClipboardCopier();
        } else {
            copier = new LegacyClipboardCopier();
        }
    }
}
