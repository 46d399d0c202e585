/*
 * Replaces PayTask.payV2 in Robolectric tests that list this class as a shadow. Each call stores
 * the order string and the calling thread in companion fields a test can read afterwards. While
 * paid is true it returns a fixed map with resultStatus "9000"; otherwise it runs the real payV2
 * through a reflector. The companion state is shared across tests and marked @Volatile because it
 * is read from the test's thread, which may differ from the one that called payV2.
 */
package com.dorlevo.xarch.vip

import com.alipay.sdk.app.PayTask
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/** The billing stand-in as tests see it: answers paid (9000) only while [paid] is set. */
@Implements(PayTask::class)
class ShadowPayTask {
    /**
     * The PayTask instance this shadow stands behind, injected by Robolectric.
     */
    @RealObject
    private lateinit var real: PayTask

    @Implementation
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> {
        lastOrder = orderInfo
        lastThread = Thread.currentThread()
        if (paid) return mapOf("resultStatus" to "9000", "memo" to "", "result" to "")
        // @Direct runs PayTask's own payV2 rather than this shadow, which avoids calling back into
        // this method.
        return reflector(PayTaskReflector::class.java, real).payV2(orderInfo, showLoading)
    }

    @ForType(PayTask::class)
    interface PayTaskReflector {
        @Direct
        fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String>
    }

    companion object {
        @Volatile var paid = false
        @Volatile var lastOrder: String? = null
        @Volatile var lastThread: Thread? = null
    }
}
