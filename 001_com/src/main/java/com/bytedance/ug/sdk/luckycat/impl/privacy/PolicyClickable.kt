/*
 * Span that opens its URL through the SDK's schema handler when tapped, and draws the link text in
 * the privacy dialog's link color.
 */
package com.bytedance.ug.sdk.luckycat.impl.privacy

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel

/**
 * 可点击的Span
 */
internal class PolicyClickable(
    val context: Activity,
    val name: CharSequence,
    val url: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // The schema carries the URL with the hide-bar and need-encode flags set, and is opened
        // from the activity the span was built with.
        val schema = SchemaModel.Builder()
            .setUrl(url)
            .setHideBar(true)
            .setNeedEncode(true)
            .build()
        LuckyCatSDK.openSchema(context, schema)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Only the color is set and super is not called, so the default ClickableSpan underline is
        // not applied.
        ds.color = context.resources.getColor(R.color.privacy_dialog_href_text)
    }
}
