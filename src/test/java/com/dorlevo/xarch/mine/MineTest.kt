/*
 * Robolectric tests of MainActivity's Mine tab and the pages it opens: download records, coupons,
 * withdraw and bank-card binding, all run against TestBackend. TestBackend serves a scripted
 * answer for each endpoint and records every request body, so a test first scripts answers, then
 * clicks, then checks both the screen and what was sent. Network results arrive asynchronously, so
 * checks wait through TestBackend.await instead of reading the screen at once. An answer has to be
 * scripted before the click or page start that sends its request. The top-level helpers mine,
 * open, text and itemText are also used by SettingsTest in the same package.
 */
package com.dorlevo.xarch.mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorlevo.xarch.R
import com.dorlevo.xarch.TestBackend
import com.dorlevo.xarch.bean.CouponBean
import com.dorlevo.xarch.eventbus.XEventBus
import com.dorlevo.xarch.module.main.MainActivity
import com.dorlevo.xarch.module.mine.BindBankCardActivity
import com.dorlevo.xarch.module.mine.CouponActivity
import com.dorlevo.xarch.module.mine.DownloadRecordActivity
import com.dorlevo.xarch.module.mine.WithdrawActivity
import com.dorlevo.xarch.module.vip.VipActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Opens MainActivity's Mine tab (user signed in beforehand). */
fun mine(): MainActivity {
    // setup() drives the activity through create, start and resume; child 3 of the tab host is the
    // fourth tab, which the doc comment names as the Mine tab.
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<ViewGroup>(R.id.fragment_tab_host).getChildAt(3).performClick()
    // The await result is not asserted here, so if the user info never loads, the caller's later
    // assertions are the ones that fail.
    TestBackend.await { main.text(R.id.tvUserId) == "ID: 7" }
    return main
}

/** Clicks [viewId] on [from] and starts the activity it started, with that intent. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> open(from: Activity, viewId: Int): A {
    // The click must start an activity that has an explicit component, or reading intent.component
    // throws.
    from.findViewById<View>(viewId).performClick()
    // Idling the main looper runs any work the click posted before the started intent is read.
    shadowOf(Looper.getMainLooper()).idle()
    val intent = shadowOf(from).nextStartedActivity
    // The class is loaded from the intent's component name and cast without a check, so A must
    // match the activity the click actually starts.
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()
}

/**
 * Throws if the id is missing from this activity's layout.
 */
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * getChildAt counts laid-out children rather than adapter positions, so the two match only while
 * the list is scrolled to the top; null when the row or view is not there yet, which lets await
 * keep polling.
 */
fun RecyclerView.itemText(position: Int, id: Int) = getChildAt(position)?.findViewById<TextView>(id)?.text?.toString()

@RunWith(RobolectricTestRunner::class)
class MineTest {
    // Resetting before each test keeps routes, answers and recorded requests from leaking between
    // tests.
    @Before
    fun setUp() {
        TestBackend.reset()
    }

    @Test
    fun mineShowsUserInfoAndItsActions() {
        TestBackend.signIn(true)
        // Replaces the first "{" of the scripted user JSON so that an avatar field becomes its
        // first property, keeping every other field as TestBackend.user produced it.
        TestBackend.answer("user/info", TestBackend.user(true).replaceFirst("{", """{"avatar":"$AVATAR","""))
        val main = mine()
        assertEquals("用户8000", main.text(R.id.tvUsername))
        assertEquals(listOf("12.50", "2", "300B", "4"), listOf(R.id.tvBalance, R.id.tvCoupons, R.id.tvFlow, R.id.tvDownloads).map { main.text(it) })
        assertEquals("会员到期时间: 2027.01.31", main.text(R.id.tvviptime))
        // The avatar loads off the main flow, so the check polls until the ImageView has a
        // drawable.
        assertTrue(TestBackend.await { main.findViewById<ImageView>(R.id.ivAvatar).drawable != null })

        // A file written into cacheDir first lets the test prove the clear by that file's absence
        // afterwards.
        val cached = File(main.cacheDir, "old.tmp").apply { writeText("x") }
        main.findViewById<View>(R.id.tvClearCache).performClick()
        // Clearing the cache asks for confirmation first; btnConfirm is pressed on the most
        // recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        // This await is not asserted itself; the assertEquals on the next line checks the toast
        // text.
        TestBackend.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast())
        assertFalse(cached.exists())

        main.findViewById<View>(R.id.tvContactService).performClick()
        // Only the action is checked; the target of the VIEW intent is not.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
        main.findViewById<View>(R.id.layoutVip).performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // 刷新事件：重新请求 user/info，非会员显示未开通
        TestBackend.answer("user/info", TestBackend.user(false))
        // The request count is taken before the event is posted, so the later check proves a new
        // user/info request was made.
        val asked = TestBackend.sent("user/info").size
        XEventBus.post("RefreshUserInfo")
        assertTrue(TestBackend.await { main.text(R.id.tvVipStatus) == "未开通会员特权" })
        assertTrue(TestBackend.sent("user/info").size > asked)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.btnOpenVip).visibility)
    }

    // Tab 1 (本月) maps to request type 1 and tab 0 (上月) to type 2; pull-to-refresh reloads the
    // currently selected tab.
    @Test
    fun downloadRecordsByMonthWithPullToRefresh() {
        TestBackend.signIn(true)
        // Scripted before the page opens, so the first load already gets this record.
        TestBackend.answer("user/downloadList", "[${record("本月视频")}]")
        val page = open<DownloadRecordActivity>(mine(), R.id.layoutDownload)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val tabs = page.findViewById<TabLayout>(R.id.tabLayout)
        assertTrue(TestBackend.await { list.itemText(0, R.id.tvDescription) == "本月视频" })
        assertEquals(listOf("上月", "本月"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
        assertEquals(1, TestBackend.sent("user/downloadList").single().getInt("type"))

        TestBackend.answer("user/downloadList", "[${record("上月视频")}]")
        tabs.getTabAt(0)!!.view.performClick()
        assertTrue(TestBackend.await { list.itemText(0, R.id.tvDescription) == "上月视频" })
        assertEquals(2, TestBackend.sent("user/downloadList").last().getInt("type"))

        // 下拉刷新：SwipeRefreshLayout 的刷新回调（其动画在 Robolectric 中不推进）
        val refresh = page.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Reflection reaches SwipeRefreshLayout's private listener field; renaming that field in
        // the library breaks this line.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The third request keeps type 2 because 上月 is still the selected tab.
        assertTrue(TestBackend.await { TestBackend.sent("user/downloadList").size == 3 })
        assertEquals(2, TestBackend.sent("user/downloadList").last().getInt("type"))
    }

    // Each tab index is sent as the request type (0, 1, 2). Picking a coupon returns it to the
    // caller and closes the page.
    @Test
    fun couponsByStateAndPickOne() {
        TestBackend.signIn(true)
        // Scripted once and not changed, so the list requests sent from the later tabs are made
        // after this answer too.
        TestBackend.answer("user/couponList", """[{"id":5,"user_id":7,"coupon_id":3,"type":"1","money":"10.00",
            "limit_money":"30.00","create_time":"","limit_time":"","end_time":"2027-02-01","status":0}]""")
        val page = open<CouponActivity>(mine(), R.id.layoutCoupons)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val tabs = page.findViewById<TabLayout>(R.id.tabLayout)
        assertTrue(TestBackend.await { list.itemText(0, R.id.tvAmount) == "¥10.00" })
        tabs.getTabAt(1)!!.view.performClick()
        TestBackend.await { TestBackend.sent("user/couponList").size == 2 }
        tabs.getTabAt(2)!!.view.performClick()
        TestBackend.await { TestBackend.sent("user/couponList").size == 3 }
        assertEquals(listOf("未使用", "已使用", "已过期"), (0..2).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf(0, 1, 2), TestBackend.sent("user/couponList").map { it.getInt("type") })

        // On the third tab the row shows 已过期 even though the scripted coupon's status field is 0.
        TestBackend.await { list.itemText(0, R.id.tvStatus) == "已过期" }
        list.getChildAt(0).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The returned coupon carries id 5, the JSON "id" field, not coupon_id 3.
        assertEquals(5, shadowOf(page).resultIntent.getParcelableExtra<CouponBean>("coupon")!!.id)
        assertTrue(page.isFinishing)
    }

    @Test
    fun withdrawShowsBalanceAndBindsCard() {
        TestBackend.signIn(true)
        TestBackend.answer("user/saveBank", "\"ok\"")
        val page = open<WithdrawActivity>(mine(), R.id.layoutBalance)
        // The balance 12.50 comes from the user info that signIn scripted.
        assertEquals("可提现佣金¥12.50", page.text(R.id.tvAvailableBalance))
        page.findViewById<View>(R.id.btnWithdrawAll).performClick()
        // Idling lets any work posted by the click run before the amount field is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("12.50", page.text(R.id.etAmount))

        // Bind Card is reached from the withdraw page, so open reads the intent that page started.
        val card = open<BindBankCardActivity>(page, R.id.layoutAddCard)
        mapOf(R.id.etBankName to "招商银行", R.id.etCardNumber to "6225880000000000", R.id.etName to "张三", R.id.etPhone to "13800138000")
            .forEach { (id, value) -> card.findViewById<EditText>(id).setText(value) }
        card.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(TestBackend.await { ShadowToast.getTextOfLatestToast() == "绑定成功" })
        // single() also proves that the confirm click sent exactly one request.
        val body = TestBackend.sent("user/saveBank").single()
        assertEquals(listOf("招商银行", "6225880000000000", "张三", "13800138000"),
            listOf("bank_name", "card_no", "name", "mobile").map { body.getString(it) })
    }

    @Test
    fun bankCardNeedsAllFieldsAndShowsServerError() {
        TestBackend.signIn(true)
        TestBackend.routes["user/saveBank"] = { TestBackend.fail(0, "卡号有误") }
        // Built directly, without going through the Mine tab, because the page sends its request
        // only on confirm.
        val card = Robolectric.buildActivity(BindBankCardActivity::class.java).setup().get()
        mapOf(R.id.etBankName to "招商银行", R.id.etCardNumber to "622588", R.id.etName to "张三")
            .forEach { (id, value) -> card.findViewById<EditText>(id).setText(value) }
        card.findViewById<View>(R.id.btnConfirm).performClick()
        // Gives an asynchronous send time to happen before the test asserts that none was made.
        TestBackend.await(1)
        assertTrue(TestBackend.sent("user/saveBank").isEmpty())
        card.findViewById<EditText>(R.id.etPhone).setText("13800138000")
        card.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(TestBackend.await { ShadowToast.getTextOfLatestToast() == "卡号有误" })
        // single() fails if the rejected submit was sent twice or not at all.
        assertNotNull(TestBackend.sent("user/saveBank").single())
    }

    // One download record whose title is the given string; desc is null and every other field is
    // fixed.
    private fun record(title: String) = """{"id":1,"user_id":7,"type":1,"source_url":"","real_url":"","thumb":"",
        "desc":null,"status":1,"sort":0,"create_time":"2027-01-02 10:00:00","del_time":0,"title":"$title","imgs":"","is_download":1}"""

    private companion object {
        /**
         * The image is embedded in the URI itself, so loading the avatar needs no TestBackend
         * route.
         */
        const val AVATAR = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR4nGP4z8DwH4QZYAwAR8oH+WdZbrcAAAAASUVORK5CYII="
    }
}
