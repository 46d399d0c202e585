/*
 * Suspend block that wraps a payment result map in a Message tagged SDK_PAY_FLAG and sends it to
 * the activity's handler, returning whether the message was queued.
 */
package com.dorlevo.xarch.module.vip

import android.os.Message

import kotlinx.coroutines.CoroutineScope

internal class PayResultMessage(
    private val activity: VipActivity,
    private val result: Map<String, String>
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val msg = Message()
        msg.what = activity.SDK_PAY_FLAG
        msg.obj = result
        return activity.mHandler.sendMessage(msg)
    }
}
