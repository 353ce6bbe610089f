/*
 * A dialog-like Activity that reports a successful red packet withdraw and its amount, and tells
 * RedManager when it shows and closes. The amount arrives as an integer number of hundredths
 * through startActivity's extra. onCreate reports onShow for DialogType.WITHDRAW. Both buttons and
 * the default back handling close through finish, which reports the dismiss and then ends the
 * flow.
 */
package com.bytedance.ug.sdk.luckycat.impl.withdraw.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.api.redpacket.DialogType
import com.bytedance.ug.sdk.luckycat.api.redpacket.EndStatus
import com.bytedance.ug.sdk.luckycat.api.redpacket.RedManager
import com.bytedance.ug.sdk.luckycat.impl.widget.CountDownView

/**
 * Shows the amount a red packet withdraw has paid out; closing it ends the red packet flow.
 */
class WithDrawResultDialogActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alralin_luckycat_dialog_common_done)
        // A missing intent or extra gives 0. For example, 1234 shows as 12.34 and 5 as 0.05, each
        // followed by the fixed suffix.
        val amount = intent?.getIntExtra(KEY_AMOUNT, 0) ?: 0
        findViewById<TextView>(R.id.alralin_tv_dialog_common_done_tag)?.text = "提现成功"
        findViewById<TextView>(R.id.alralin_tv_dialog_common_done_title)?.text =
            String.format("%d.%02d元已到账", amount / 100, amount % 100)
        findViewById<TextView>(R.id.alralin_tv_dialog_common_done_btn)?.apply {
            text = "好的"
            setOnClickListener { finish() }
        }
        findViewById<View>(R.id.alralin_tv_dialog_red_done_tag)?.visibility = View.GONE
        findViewById<CountDownView>(R.id.alralin_dialog_common_close)?.setOnClickListener { finish() }
        RedManager.onShow(DialogType.WITHDRAW)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish. The end status is always withdraw success, whichever control
        // closed the dialog.
        RedManager.onDismiss(DialogType.WITHDRAW)
        RedManager.onEnd(EndStatus.STATUS_REWARD_SUCCESS_WITHDRAW_SUCCESS)
    }

    companion object {
        private const val KEY_AMOUNT = "withdraw_amount"

        fun startActivity(context: Context, amount: Int) {
            context.startActivity(Intent(context, WithDrawResultDialogActivity::class.java).apply {
                putExtra(KEY_AMOUNT, amount)
                // NEW_TASK lets a non-Activity context, such as the application context, start the
                // activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
