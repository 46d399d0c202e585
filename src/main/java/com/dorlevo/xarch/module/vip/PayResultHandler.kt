/*
 * Handler on the given Looper whose handleMessage runs on that looper's thread. Only messages
 * whose what equals the activity's SDK_PAY_FLAG are acted on. A paid status also posts a
 * RefreshUserInfo event and calls the activity's setUserInfo.
 */
package com.dorlevo.xarch.module.vip

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast

import com.dorlevo.xarch.eventbus.XEventBus

class PayResultHandler internal constructor(
    private val activity: VipActivity,
    looper: Looper
) :
    Handler(looper) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            activity.SDK_PAY_FLAG -> {
                @Suppress("UNCHECKED_CAST")
                val resultMap = msg.obj as Map<String, String>

                val payResult = VipActivity.PayResult(resultMap)

                // 9000: paid, 8000: result pending confirmation, 6001: cancelled by the user
                when (payResult.resultStatus) {
                    "9000" -> {
                        Toast.makeText(activity, "支付成功，您已开通VIP", Toast.LENGTH_SHORT).show()
                        XEventBus.post("RefreshUserInfo")
                        activity.setUserInfo()
                    }

                    "8000" -> {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show()
                    }

                    "6001" -> {
                        Toast.makeText(activity, "已取消支付", Toast.LENGTH_SHORT).show()
                    }

                    else -> {
                        Toast.makeText(
                            activity,
                            "支付失败：${payResult.memo}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
