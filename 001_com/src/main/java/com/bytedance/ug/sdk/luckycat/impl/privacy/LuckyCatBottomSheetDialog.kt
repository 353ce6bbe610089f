/*
 * Sets window gravity and size on every show, after super.show, so the dialog sits at the bottom
 * at full width with its height wrapping content. The rest of its look comes from the theme given
 * to Dialog.
 */
package com.bytedance.ug.sdk.luckycat.impl.privacy

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.bytedance.ug.luckycat_pangle_sdk.R

/**
 * A dialog that sits at the bottom of the screen, full width.
 */
open class LuckyCatBottomSheetDialog(context: Context) : Dialog(context, R.style.alralin_luckycat_dialog) {

    override fun show() {
        super.show()
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
