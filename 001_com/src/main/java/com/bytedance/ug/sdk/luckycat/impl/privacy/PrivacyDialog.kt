/*
 * Bottom-sheet dialog that shows privacy text, turns HTML anchors into spans that open through the
 * SDK, and reports the user's choice to the callback. Tapping the agree image sets a flag, reports
 * agree, then dismisses. Dismiss reports disagree only while that flag is unset, so the agree path
 * does not also report disagree.
 */
package com.bytedance.ug.sdk.luckycat.impl.privacy

import android.app.Activity
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ug.luckycat_pangle_sdk.R

/**
 * 隐私弹窗
 * */
class PrivacyDialog(
    val activity: Activity,
    val callback: IPrivacyDialogCallback,
    val privacyContent: String
) :
    LuckyCatBottomSheetDialog(activity) {
    /**
     * Kotlin runs initializers in textual order, so this runs before the agreed initializer below
     * resets it to false; that works only because initView just registers a listener and never
     * writes agreed during construction.
     */
    init {
        initView()
    }

    private var agreed = false

    /**
     * Tapping iv_agree reports agree and then dismisses, and the dismiss reports nothing more.
     */
    fun initView() {
        setContentView(R.layout.alralin_luckycat_dialog_privacy)
        findViewById<ImageView>(R.id.iv_agree).setOnClickListener {
            agreed = true
            callback.onAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_privacy).apply {
            // Without LinkMovementMethod, taps would never reach the spans' onClick.
            movementMethod = LinkMovementMethod.getInstance()
            // Links are replaced only when the text has both a closing anchor tag and an href; any
            // other text is parsed as HTML with no link replacement.
            if (privacyContent.contains("</a>") && privacyContent.contains("href=")) {
                text = getClickableHtml(privacyContent)

            } else {
                text = Html.fromHtml(privacyContent)
            }
        }
    }

    /**
     * Every other close path, back and outside taps included, reports disagree.
     */
    override fun dismiss() {
        super.dismiss()
        if (!agreed) callback.onDisagree()
    }


    /**
     * Parses the HTML, then swaps each URLSpan for a PolicyClickable over the same range and
     * flags, so taps open through the SDK instead of the default URLSpan action. Example: an
     * anchor with href u around the text Terms yields one span covering Terms with url u.
     */
    private fun getClickableHtml(html: String): CharSequence {
        val spannedHtml = Html.fromHtml(html)
        val clickableHtmlBuilder = SpannableStringBuilder(spannedHtml)
        val urls: Array<URLSpan> =
            clickableHtmlBuilder.getSpans(0, spannedHtml.length, URLSpan::class.java)
        for (span in urls) {
            val start = clickableHtmlBuilder.getSpanStart(span)
            val end = clickableHtmlBuilder.getSpanEnd(span)
            val flags = clickableHtmlBuilder.getSpanFlags(span)
            var clickable = PolicyClickable(
                activity,
                clickableHtmlBuilder.subSequence(start, end),
                span.url
            )

            // Removing first leaves one click handler on the range rather than two.
            clickableHtmlBuilder.removeSpan(span)

            clickableHtmlBuilder.setSpan(clickable, start, end, flags)
        }
        return clickableHtmlBuilder
    }

}
