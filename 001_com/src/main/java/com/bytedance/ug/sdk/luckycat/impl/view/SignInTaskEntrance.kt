/*
 * Runs the sign-in entrance. A tap opens the reward through the stored schema URL when there is
 * one, or through the "sign_in" key otherwise, and logs the click. checkTaskReward runs once when
 * the view is created and again after each schema-based reward, refreshing signSchema from the
 * server result. isChecking blocks overlapping taps until the goReward callback resets it.
 */
package com.bytedance.ug.sdk.luckycat.impl.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK
import com.bytedance.ug.sdk.luckycat.api.callback.ICheckRewardCallback
import com.bytedance.ug.sdk.luckycat.api.model.CheckRewardResult
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel
import com.bytedance.ug.sdk.luckycat.impl.model.Track

class SignInTaskEntrance(context: Context) : TaskEntrance(context) {

    private lateinit var containerView: View

    internal var isChecking = false

    /**
     * Holds the last non-empty schema returned by checkTaskReward; an empty result never clears
     * it, so an older URL stays in use.
     */
    var signSchema : String? = null

    override fun getLayoutId(): Int = R.layout.luckcat_sign_in_entrance

    override fun onViewCreated(view: View) {
        containerView = findViewById(R.id.container)
        containerView.setOnClickListener {
            if (isRepeatClick()) {
                return@setOnClickListener
            }

            if (!isChecking) {
                isChecking = true

                if (!TextUtils.isEmpty(signSchema)) {
                    val model = SchemaModel.Builder()
                            .setUrl(signSchema)
                            .build()
                    goReward(model) {
                        isChecking = false
                        // Query again after the schema flow so the next tap uses the latest
                        // schema.
                        checkTaskReward()
                    }
                } else {
                    goReward("sign_in") {
                        isChecking = false
                    }
                }

                Track.log(
                        "do_task_click",
                        "task_name" to "sign_in"
                )

            }
        }
        checkTaskReward()
    }

    internal fun checkTaskReward() {
        LuckyCatSDK.checkTaskReward("sign_in", object : ICheckRewardCallback {
            override fun onSuccess(checkRewardResult: CheckRewardResult) {
                if (!TextUtils.isEmpty(checkRewardResult.schema)) {
                    this@SignInTaskEntrance.signSchema = checkRewardResult.schema
                }
            }

            // Failures are ignored, which leaves signSchema as it was.
            override fun onFail(code: Int, msg: String?) {}
        })
    }
}
