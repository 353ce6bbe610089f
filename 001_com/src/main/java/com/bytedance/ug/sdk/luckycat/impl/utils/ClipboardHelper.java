/*
 * Wraps the system ClipboardManager to replace, extend or read the primary clip as text. Each
 * method fetches the manager from the given Context on every call and keeps no state of its own,
 * so the clipboard shared with other apps is the only data these methods touch.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.utils.Logger;

public class ClipboardHelper {

    /**
     * Replaces whatever clip is present with a single plain-text item; label is the description
     * attached to the clip, not part of the copied text.
     */
    public static void setText(Context context, CharSequence label, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData cdText = ClipData.newPlainText(label, text);
        cm.setPrimaryClip(cdText);
    }

    /**
     * Adds text as an extra item on the current clip and writes the clip back; when there is no
     * clip, getPrimaryClip returns null, the resulting exception is swallowed and the clipboard
     * stays unchanged.
     */
    public static void appendText(Context context, CharSequence text) {

        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = cm.getPrimaryClip();
            ClipData.Item item = new ClipData.Item(text);
            clipData.addItem(item);
            cm.setPrimaryClip(clipData);
        } catch (Throwable e) {

        }
    }

    /**
     * 获取当前剪贴板的文案
     *
     * @param context 上下文
     * @return Clipboard Text
     */
    public static String getClipBoardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return "";
        }

        try {

            // Only plain-text or HTML clips are read; any other type, or an empty clipboard, falls
            // through to the empty-string result, and only the first item is returned even when
            // the clip holds several.
            if (cm.hasPrimaryClip() && (cm.getPrimaryClipDescription().hasMimeType(ClipDescription
                    .MIMETYPE_TEXT_PLAIN) || cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML))) {
                ClipData cdText = cm.getPrimaryClip();
                ClipData.Item item = cdText.getItemAt(0);
                if (item.getText() == null) {
                    return "";
                }
                CharSequence text = item.getText();
                if (text == null) {
                    return "";
                }
                return text.toString();

            }
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
        return "";
    }
}
