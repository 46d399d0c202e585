/*
 * Drives VipActivity under Robolectric against TestBackend's canned answers. setUp signs in a user
 * without VIP, stores the app config, scripts the VIP list, order and prepay replies, then starts
 * the activity and waits for the three packages. Each test clicks views and checks toasts, the
 * requests TestBackend recorded and the user stored in XKeyValue. ShadowPayTask.paid decides
 * whether payment succeeds and is reset after every test.
 */
package com.dorlevo.xarch.vip

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.dorlevo.xarch.R
import com.dorlevo.xarch.TestBackend
import com.dorlevo.xarch.bean.CouponBean
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.eventbus.XEventBus
import com.dorlevo.xarch.module.mine.CouponActivity
import com.dorlevo.xarch.module.vip.VipActivity
import com.dorlevo.xarch.persistence.XKeyValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    private lateinit var vip: VipActivity

    @Before
    fun setUp() {
        TestBackend.reset()
        TestBackend.signIn(false)
        // The pay-method radio buttons are built from this config, giving WeChat (2) and Alipay
        // (3) in payMethodsFromConfig.
        XKeyValue.putString("app_config", TestBackend.CONFIG)
        TestBackend.answer("index/vipList", """[{"id":1,"name":"月卡","price":"18.00","maket_price":"30.00"},
            {"id":2,"name":"季卡","price":"45.00","maket_price":"90.00"},{"id":3,"name":"年卡","price":"128.00","maket_price":"360.00"}]""")
        // Every order comes back with sn SN11, which the Alipay test expects as the prepay
        // order_id.
        TestBackend.answer("user/createOrder", """{"id":11,"sn":"SN11","order_amount":"45.00"}""")
        TestBackend.answer("pay/prepay", """{"config":"alipay_sdk=x&sign=y","pay_way":3}""")
        vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        // The list loads asynchronously, so without this wait a test could see an empty
        // layoutPackages.
        TestBackend.await { packages().childCount == 3 }
    }

    @After
    fun tearDown() {
        ShadowPayTask.paid = false
    }

    private fun text(id: Int) = vip.findViewById<TextView>(id).text.toString()
    private fun packages() = vip.findViewById<ViewGroup>(R.id.layoutPackages)
    private fun payMethods() = vip.findViewById<ViewGroup>(R.id.rgPayment)
    private fun click(id: Int) = vip.findViewById<View>(id).performClick()
    private fun payWithAgreement() {
        click(R.id.cbAgreement)
        click(R.id.btnPay)
    }
    /**
     * For each of the three rows, true when its content background was inflated from the
     * selected-plan drawable.
     */
    private fun selected() = (0 until 3).map {
        shadowOf(packages().getChildAt(it).findViewById<View>(R.id.layoutContent).background).createdFromResId == R.drawable.bg_vip_plan_selected
    }
    /**
     * Reads the user JSON kept under user_info, to see whether isVip changed after payment.
     */
    private fun storedUser() = XKeyValue.gson.fromJson(XKeyValue.getString("user_info"), User::class.java)

    @Test
    fun showsUserAndVipState() {
        assertEquals("用户8000", text(R.id.tvUsername))
        assertEquals("未开通会员权益", text(R.id.tvVipStatus))
    }

    @Test
    fun packagesFromVipListSelectAndPriceTheButton() {
        val texts = (0 until 3).map { i -> texts(packages().getChildAt(i)) }
        // The saving is market price minus price, so 30.00 − 18.00 gives 立省¥12.00; only the second
        // row carries the 秒杀 badge.
        assertEquals(listOf("月卡", "¥18.00", "¥30.00", "立省¥12.00"), texts[0])
        assertEquals(listOf("季卡", "¥45.00", "¥90.00", "立省¥45.00", "秒杀"), texts[1])
        assertTrue("秒杀" !in texts[0] + texts[2])
        // The first package starts selected and the button shows its price; clicking row 2 moves
        // both to 128.00.
        assertEquals(listOf(true, false, false), selected())
        assertEquals("立即支付 ¥18.00", text(R.id.btnPay))
        packages().getChildAt(2).performClick()
        assertEquals(listOf(false, false, true), selected())
        assertEquals("立即支付 ¥128.00", text(R.id.btnPay))
    }

    @Test
    fun payMethodsFromConfig() {
        val buttons = (0 until payMethods().childCount).map { payMethods().getChildAt(it) as RadioButton }
        assertEquals(listOf(2 to "微信支付", 3 to "支付宝"), buttons.map { it.id to it.text.toString() })
        assertTrue(buttons[0].isChecked)
    }

    @Test
    fun payWithoutAgreementIsRefused() {
        click(R.id.btnPay)
        TestBackend.await(1)
        assertEquals("请先阅读并同意会员服务协议", ShadowToast.getTextOfLatestToast())
        assertEquals(0, TestBackend.sent("user/createOrder").size)
    }

    @Test
    fun wechatOrderSaysNotYet() {
        payWithAgreement()
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "微信支付待实现" }
        // With the default first package and WeChat checked, an order for vip_id 1 is still
        // created, but prepay is never called.
        assertEquals(1, TestBackend.sent("user/createOrder")[0].getInt("vip_id"))
        assertEquals(0, TestBackend.sent("pay/prepay").size)
    }

    @Test
    fun alipayOrderThroughStandInAnswersUnpaid() {
        packages().getChildAt(1).performClick()
        // Radio buttons use pay_way as their view id, so id 3 is Alipay.
        payMethods().findViewById<RadioButton>(3).performClick()
        payWithAgreement()
        TestBackend.await { ShadowToast.getTextOfLatestToast()?.startsWith("支付失败：") == true }
        val order = TestBackend.sent("user/createOrder").single()
        // No coupon was picked, so coupon_id goes out as an empty string.
        assertEquals(2 to "", order.getInt("vip_id") to order.getString("coupon_id"))
        val prepay = TestBackend.sent("pay/prepay").single()
        assertEquals(Triple("SN11", 3, "order"), Triple(prepay.getString("order_id"), prepay.getInt("pay_way"), prepay.getString("from")))
        assertEquals("alipay_sdk=x&sign=y", ShadowPayTask.lastOrder)
        // The pay call has to run off the main thread.
        assertNotEquals(Looper.getMainLooper().thread, ShadowPayTask.lastThread)
        // The failure toast appends the payment memo, and the user stays without VIP on screen and
        // in storage.
        assertEquals("支付失败：支付服务不可用（演示环境）", ShadowToast.getTextOfLatestToast())
        assertEquals("未开通会员权益", text(R.id.tvVipStatus))
        assertEquals(0, storedUser().isVip)
    }

    @Test
    fun alipayPaidMakesVip() {
        ShadowPayTask.paid = true
        // On success the activity fetches user/info once more; this answer marks the user VIP.
        TestBackend.answer("user/info", TestBackend.user(true))
        var refreshed = false
        // Observing RefreshUserInfo checks that the activity posts this event after a successful
        // payment.
        XEventBus.observe(vip, "RefreshUserInfo") { refreshed = true }
        payMethods().findViewById<RadioButton>(3).performClick()
        payWithAgreement()
        TestBackend.await { text(R.id.tvVipStatus) == "已开通会员权益" }
        assertEquals("支付成功，您已开通VIP", ShadowToast.getTextOfLatestToast())
        assertTrue(refreshed)
        assertEquals(1, TestBackend.sent("user/info").size)
        assertEquals(1, storedUser().isVip)
    }

    @Test
    fun couponFromCouponActivityLowersAmountNotBelowZero() {
        fun pick(money: String) {
            click(R.id.layoutCoupon)
            val started = shadowOf(vip).nextStartedActivityForResult
            // Tapping the coupon row has to start CouponActivity for a result with request code
            // 100.
            assertEquals(CouponActivity::class.java.name to 100, started.intent.component!!.className to started.requestCode)
            // The fifth argument is the coupon's money; the first, 9, is the id later sent as
            // coupon_id.
            val coupon = CouponBean(9, 7, 3, "1", money, "0.00", "", "", "")
            shadowOf(vip).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("coupon", coupon))
        }
        pick("5.00")
        // 18.00 minus a 5.00 coupon gives 13.00; a 50.00 coupon would give −32.00, but the amount
        // stops at 0.00.
        assertEquals("- ¥5.00" to "立即支付 ¥13.00", text(R.id.tvCouponHint) to text(R.id.btnPay))
        pick("50.00")
        assertEquals("立即支付 ¥0.00", text(R.id.btnPay))
        payWithAgreement()
        TestBackend.await { TestBackend.sent("user/createOrder").isNotEmpty() }
        assertEquals("9", TestBackend.sent("user/createOrder")[0].getString("coupon_id"))
    }

    /**
     * Collects the text of every TextView depth first in child order, so a package row reads as
     * name, price, market price, saving and badge.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
