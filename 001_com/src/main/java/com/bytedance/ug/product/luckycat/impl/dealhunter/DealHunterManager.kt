/*
 * Gates reward-related network calls on a server-decided block flag. asyncRefresh starts one
 * background init request, retried up to MAX_RETRY times, and a CountDownLatch holds callers of
 * blockIfNeeded until that request settles. refreshBlock can also set the flag from a JS
 * broadcast. blockIfNeeded must run off the main thread because it may wait on the latch.
 * generateMockResponse builds a successful-looking response that carries a non-zero err_no.
 */
package com.bytedance.ug.product.luckycat.impl.dealhunter

import android.os.Looper
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatAdParamsManager
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatRitMapManager
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject
import java.util.Collections
import java.util.concurrent.CountDownLatch

internal object DealHunterManager {

    private const val TAG = "DealHunterManager"

    private const val MAX_RETRY = 3

    /**
     * Null until the first asyncRefresh and never reset afterwards, so later asyncRefresh calls
     * return early and only one request chain ever runs.
     */
    private var mLock: CountDownLatch? = null

    private var mIsBlock = false

    /**
     * Entries are matched as substrings of request URLs. addSensitiveUrl appends entries,
     * duplicates included.
     */
    private val mBlockList: MutableList<String> = Collections.synchronizedList(mutableListOf(
            "/task/done/",
            "custom/get_reward",
            "relation/valid_invite_code",
            "task/task_info"
        )
    )

    fun getMIsBlock() = mIsBlock

    @JvmStatic
    fun asyncRefresh() {
        Logger.v(TAG, "asyncRefresh")
        if (mLock != null) {
            return
        }
        mLock = CountDownLatch(1)
        ThreadPlus.submitRunnable {
            request(MAX_RETRY)
        }
    }

    fun refreshBlock(isBlock: Boolean) {
        Logger.v(TAG, "refreshBlock $isBlock")
        mIsBlock = isBlock
    }

    fun addSensitiveUrl(url: String) {
        Logger.v(TAG, "addSensitiveUrl $url")
        mBlockList.add(url)
    }

    fun blockIfNeeded(url: String): Boolean {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            throw RuntimeException("you must not call in ui thread!")
        }
        // A URL is gated when any entry is a substring of it, e.g. ".../task/done/x" contains
        // "/task/done/". Before asyncRefresh the latch is null, so the current flag is returned at
        // once.
        mBlockList.filter { url.contains(it) }.let {
            if (it.isNotEmpty()) {
                Logger.d(TAG, "url block, url = $url, should await? ${(mLock?.count ?: 0L) != 0L}")
                mLock?.await()
                Logger.d(TAG, "is_block = $mIsBlock")
                return mIsBlock
            }
            return false
        }
    }

    fun generateMockResponse(): NetResponse {
        val res = JSONObject()
        res.put("err_no", 10009)
        res.put("err_tips", "恭喜发财")
        val content = res.toString()
        return NetResponse(true, 200, "", content)
    }

    private fun request(retry: Int) {
        // request(3) allows three attempts, 3, 2 and 1. If all of them fail, the flag is cleared
        // and waiters are released.
        if (retry <= 0) {
            // 最终只能放他通过了
            mIsBlock = false
            mLock?.countDown()
            return
        }

        DealHunterApi.luckycatInit(object: ILuckycatInitApiCallback {
            override fun onSuccess(isBlock: Boolean, data: JSONObject) {
                Logger.d(TAG, "request success, is block? $isBlock")
                LuckyCatSettingsManager.executeSettingsData(data)
                if (!isBlock) {
                    LuckyCatRitMapManager.executeRitMapData(data)
                } else {
                    LuckyCatRitMapManager.clearRitMapData()
                }
                LuckyCatAdParamsManager.executeScreenAdData(data)
                // The flag is set before countDown so that threads released from await read the
                // new value.
                mIsBlock = isBlock
                mLock?.countDown()
            }

            override fun onFail() {
                Logger.d(TAG, "request fail")
                request(retry - 1)
            }
        })
    }
}
