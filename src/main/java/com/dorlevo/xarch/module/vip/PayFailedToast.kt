/*
 * Suspend block that toasts a pay-failed text followed by the exception's message, using the
 * activity directly as the context.
 */
package com.dorlevo.xarch.module.vip

import android.widget.Toast

import kotlinx.coroutines.CoroutineScope

internal class PayFailedToast(
    private val activity: VipActivity,
    private val e: Exception
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(activity, "支付失败：${e.message}", Toast.LENGTH_SHORT).show()
    }
}
