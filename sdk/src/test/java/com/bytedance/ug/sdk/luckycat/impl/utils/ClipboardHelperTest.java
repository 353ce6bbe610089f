/*
 * Checks, against Robolectric's clipboard, that setText stores a clip whose text getClipBoardText
 * returns, and that a later appendText leaves the text getClipBoardText returns unchanged.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardHelperTest {

    @Test
    public void setTextReplacesClipAndAppendedItemsAreNotRead() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardHelper.setText(context, "invite", "ABC123");
        ClipboardHelper.appendText(context, "ignored");
        assertEquals("ABC123", ClipboardHelper.getClipBoardText(context));
    }
}
