/*
 * Robolectric tests of the main screen after sign-in: tab switching and fragment visibility, link
 * parsing for VIP and non-VIP users, the clipboard offer, coupon claiming, the help dialog and
 * video guide, the guide tab and the event bus's lifecycle rules. Each test starts from a reset
 * TestBackend with the routes below, signs in through start() and lets the paused main looper run
 * with TestBackend.await until the expected requests are recorded. Activities that start() opens
 * are collected in opened, so tearDown can destroy them and drop their event observers before the
 * next test.
 */
package com.dorlevo.xarch.home

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlevo.xarch.R
import com.dorlevo.xarch.TestBackend
import com.dorlevo.xarch.dialog.ClipboardDialog
import com.dorlevo.xarch.dialog.CouponDialog
import com.dorlevo.xarch.dialog.VideoHelpDialog
import com.dorlevo.xarch.eventbus.XEventBus
import com.dorlevo.xarch.module.guide.VideoGuideActivity
import com.dorlevo.xarch.module.home.HomeFragment
import com.dorlevo.xarch.module.main.MainActivity
import com.dorlevo.xarch.module.message.MessageFragment
import com.dorlevo.xarch.module.mine.MineFragment
import com.dorlevo.xarch.module.update.UpdateFragment
import com.dorlevo.xarch.module.vip.VipActivity
import com.dorlevo.xarch.persistence.XKeyValue
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.VideoGuideFragment

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * This link is both typed into the field and put on the clipboard; tests compare the url field
     * sent to user/changeUrl against it.
     */
    private val link = "https://v.example.com/s/abc"
    /**
     * Controllers that tearDown walks; an activity that outlives its test must be added here, or
     * its observers keep reacting to later posts.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // reset clears earlier routes and recorded requests and registers index/config again, so
        // the answers below go into a clean table.
        TestBackend.reset()
        // Answered with an empty list so records-tab loads succeed, instead of getting the 404
        // that TestBackend returns for unregistered paths.
        TestBackend.answer("user/recordList", "[]")
        // Every parse in this class gets this success payload, whichever test sends it.
        TestBackend.answer("user/changeUrl", """{"type":1,"source_url":"$link","real_url":"http://127.0.0.1:1/v.mp4",
            "thumb":"","title":"视频","is_download":0,"images":[]}""")
        // CONFIG lists two guide images, which matches the two items that
        // guideTabShowsConfigImages expects.
        XKeyValue.putString("app_config", TestBackend.CONFIG)
    }

    /** 关掉本测试打开的页面，它们的事件观察者随之解除 */
    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
    }

    /** The main screen as the app opens it after login. */
    private fun start(vip: Boolean = true): MainActivity {
        // The token and user are stored before the activity exists, so MainActivity starts signed
        // in; vip sets is_vip to 1 or 0 in the user/info answer.
        TestBackend.signIn(vip)
        // setup() drives the activity through create, start and resume; the controller is kept for
        // tearDown.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened.add(it) }.get()
        // await returns false after 5 s without failing, so a missing user/info request only shows
        // up in later asserts.
        TestBackend.await { TestBackend.sent("user/info").isNotEmpty() }
        return main
    }

    /**
     * Tabs switch by clicking the tab host's i-th child; indices 0 to 3 map to the fragment tags
     * home, update, message and mine.
     */
    private fun MainActivity.tab(i: Int) = findViewById<ViewGroup>(R.id.fragment_tab_host).getChildAt(i).performClick()
    /**
     * The !! makes a test fail at once when no fragment was added under that tag.
     */
    private fun MainActivity.frag(tag: String): Fragment = supportFragmentManager.findFragmentByTag(tag)!!
    private fun <T : View> MainActivity.v(id: Int): T = findViewById(id)
    /**
     * Number of user/info requests so far; tests compare it before and after an action to count
     * reloads.
     */
    private fun infos() = TestBackend.sent("user/info").size

    @Test
    fun fourTabsPauseAndResumeOnSwitch() {
        val main = start()
        val host = main.v<ViewGroup>(R.id.fragment_tab_host)
        // tab(i) relies on the labels staying in this order.
        assertEquals(listOf("首页", "记录", "教程", "我的"),
            (0 until host.childCount).map { host.getChildAt(it).findViewById<TextView>(R.id.tab_title).text.toString() })
        assertTrue(main.frag("home") is HomeFragment)
        // One idle second lets start-up requests settle, so a late user/info doesn't count toward
        // the baseline n.
        TestBackend.await(1)
        var n = infos()
        main.tab(3) // 我的：首次打开加载一次，再由 onFragmentResume 加载一次
        // The exact count is asserted after the wait, so a third load would fail the test.
        TestBackend.await { infos() >= n + 2 }
        assertTrue(main.frag("mine") is MineFragment)
        // Switching hides the previous fragment instead of removing it, so frag("home") is still
        // found.
        assertTrue(main.frag("home").isHidden && !main.frag("mine").isHidden)
        assertEquals(n + 2, infos()); n = infos()
        main.tab(0) // 首页 onFragmentResume 重新加载用户信息
        TestBackend.await { infos() >= n + 1 }
        assertTrue(main.frag("mine").isHidden && !main.frag("home").isHidden)
        assertEquals(n + 1, infos()); n = infos()
        // Opening records and then guide must add no user/info request, because the next mine
        // visit is expected to add exactly one.
        main.tab(1)
        main.tab(2)
        assertTrue(main.frag("update") is UpdateFragment && main.frag("message") is MessageFragment)
        // Mine already exists, so this visit reloads once through resume, not twice as on first
        // open.
        main.tab(3)
        TestBackend.await { infos() >= n + 1 }
        assertEquals(n + 1, infos())
        // Only the last selected tab is visible; the other three stay hidden.
        assertEquals(listOf(true, true, true, false), listOf("home", "update", "message", "mine").map { main.frag(it).isHidden })
    }

    @Test
    fun vipParsesLinkThenGoesToRecords() {
        val main = start()
        main.tab(1) // 记录页已打开，回到首页
        // Waits for the records tab's first load so the count taken after going back home is
        // stable.
        TestBackend.await { TestBackend.sent("user/recordList").isNotEmpty() }
        main.tab(0)
        val records = TestBackend.sent("user/recordList").size
        main.v<EditText>(R.id.etVideoUrl).setText(link)
        main.v<View>(R.id.btnParse).performClick()
        // The loading view must show as soon as the click returns, because the answer is handled
        // only while the looper runs in await.
        assertEquals(View.VISIBLE, main.v<View>(R.id.loadingView).visibility)
        // A result AlertDialog is the sign that the parse answer was handled.
        TestBackend.await { ShadowDialog.getLatestDialog() is AlertDialog }
        // single() also fails if the click sent the request more than once.
        assertEquals(link, TestBackend.sent("user/changeUrl").single().getString("url"))
        assertEquals(View.GONE, main.v<View>(R.id.loadingView).visibility)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("解析成功", shadowOf(dialog).title)
        // RefreshRecordList 让记录页三个列表都重新加载
        assertTrue(TestBackend.await { TestBackend.sent("user/recordList").size >= records + 3 })
        // The positive button moves to the records tab; idle runs the posted switch before
        // visibility is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.frag("update").isHidden)
        assertTrue(main.frag("home").isHidden)
    }

    @Test
    fun parseGateEmptyFieldAndClear() {
        // For a non-VIP user, a filled field leads to VipActivity instead of a parse request.
        val main = start(vip = false)
        // With the field still empty, the click only shows a toast.
        main.v<View>(R.id.btnParse).performClick()
        assertEquals("请输入或粘贴视频链接", ShadowToast.getTextOfLatestToast())
        main.v<EditText>(R.id.etVideoUrl).setText(link)
        main.v<View>(R.id.btnParse).performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Clear empties the field.
        main.v<View>(R.id.btnClear).performClick()
        assertEquals("", main.v<EditText>(R.id.etVideoUrl).text.toString())
        // One idle second confirms that neither click sent user/changeUrl late.
        TestBackend.await(1)
        assertTrue(TestBackend.sent("user/changeUrl").isEmpty())
    }

    @Test
    fun clipboardLinkIsOfferedAndParsed() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is set before start so the home screen can find it when it checks.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link))
        val main = start()
        // Gets three seconds because the offer comes after a delay, not at once.
        assertTrue(TestBackend.await(3) { ShadowDialog.getLatestDialog() is ClipboardDialog })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(link, dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        // Confirming copies the link into the field and starts a parse without another click.
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(link, main.v<EditText>(R.id.etVideoUrl).text.toString())
        assertTrue(TestBackend.await { ShadowDialog.getLatestDialog() is AlertDialog })
        assertEquals(link, TestBackend.sent("user/changeUrl").single().getString("url"))
        // 一秒内离开首页：检测随视图取消，不再弹窗
        val latest = ShadowDialog.getLatestDialog()
        // This second MainActivity is destroyed within the delay while the clipboard still holds
        // the link, so its pending check must end with its view; it is not added to opened because
        // it is already destroyed.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        TestBackend.await(2)
        // The same dialog object means no offer appeared during those two seconds.
        assertEquals(latest, ShadowDialog.getLatestDialog())
    }

    @Test
    fun couponsAreClaimedAndButtonHides() {
        // Two unclaimed coupons whose ids 1 and 2 must come back joined as "1,2" in the claim
        // request.
        TestBackend.answer("index/couponList", """[{"id":1,"user_id":0,"coupon_id":1,"type":"1","money":"5","limit_money":"30",
            "create_time":"","limit_time":"","end_time":""},{"id":2,"user_id":0,"coupon_id":2,"type":"1","money":"10",
            "limit_money":"60","create_time":"","limit_time":"","end_time":""}]""")
        // The claim route answers a plain JSON string as data.
        TestBackend.answer("user/getCoupon", "\"ok\"")
        val main = start()
        val coupon = main.v<TextView>(R.id.btnCoupon)
        // The button shows because the signed-in user answers get_coupon 0.
        assertEquals(View.VISIBLE, coupon.visibility)
        // The height must fit the text layout plus top and bottom padding, so the label is not
        // clipped.
        assertTrue(coupon.height >= coupon.layout.height + coupon.paddingTop + coupon.paddingBottom)
        coupon.performClick()
        assertTrue(TestBackend.await { ShadowDialog.getLatestDialog() is CouponDialog })
        val dialog = ShadowDialog.getLatestDialog()
        // One row per coupon in the answer.
        assertEquals(2, dialog.findViewById<LinearLayout>(R.id.layoutCouponList).childCount)
        dialog.findViewById<View>(R.id.btnClaim).performClick()
        // The dialog closes only after the claim answer arrives, which await lets the looper
        // handle.
        assertTrue(TestBackend.await { !dialog.isShowing })
        assertEquals("1,2", TestBackend.sent("user/getCoupon").single().getString("ids"))
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast())
        // user/info now answers get_coupon 1; posting RefreshUserInfo makes the home screen load
        // it again and hide the button.
        TestBackend.answer("user/info", TestBackend.user(true).replace("\"get_coupon\":0", "\"get_coupon\":1"))
        XEventBus.post("RefreshUserInfo")
        assertTrue(TestBackend.await { main.v<View>(R.id.btnCoupon).visibility == View.GONE })
    }

    @Test
    fun helpDialogAndVideoGuide() {
        val main = start()
        // The info icon opens VideoHelpDialog at once, with no request.
        main.v<View>(R.id.ivInfo).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is VideoHelpDialog)
        main.v<View>(R.id.layoutWechatVideo).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(VideoGuideActivity::class.java.name, next.component!!.className)
        // Built from the recorded intent so its extras reach the activity; kept in opened for
        // tearDown.
        val guide = Robolectric.buildActivity(VideoGuideActivity::class.java, next).setup().also { opened.add(it) }.get()
        // One idle second lets the fragment start loading its thumbnail.
        TestBackend.await(1)
        val fragment = guide.supportFragmentManager.findFragmentById(R.id.flContainer) as VideoGuideFragment
        val root = fragment.requireView()
        val thumb = root.findViewById<ImageView>(R.id.ivThumbnail)
        // The tag Glide sets on the target view must mention thumb.png, CONFIG's video_thumb.
        assertTrue(thumb.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString().contains("thumb.png"))
        // Play hides the thumbnail, shows the player and switches it to full screen.
        root.findViewById<View>(R.id.ivPlay).performClick()
        val player = root.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
        assertEquals(View.VISIBLE, player.visibility)
        assertEquals(View.GONE, thumb.visibility)
        assertTrue(player.isIfCurrentIsFullscreen)
        root.findViewById<View>(R.id.btnAddHelper).performClick()
        // The helper button fires an ACTION_VIEW intent from the guide activity.
        assertEquals(Intent.ACTION_VIEW, shadowOf(guide).nextStartedActivity.action)
    }

    @Test
    fun guideTabShowsConfigImages() {
        val main = start()
        // Tab 2 is the guide tab, stored under the tag message.
        main.tab(2)
        val list = main.frag("message").requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Two items, one per guide URL in the stored config, laid out horizontally.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(RecyclerView.HORIZONTAL, (list.layoutManager as LinearLayoutManager).orientation)
    }

    @Test
    fun eventBusDeliversOnlyLaterEventsToLiveObservers() {
        // Runs every task posted to the main looper, where the bus delivers events.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        // Posted before anyone observes; the count checks below show this event is never
        // delivered.
        XEventBus.post("RefreshUserInfo"); idle() // 注册之前的事件
        // A lifecycle owner moved by hand, so the test sets states directly without an activity.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        // CREATED is not an active state, so delivery waits.
        owner.registry.currentState = Lifecycle.State.CREATED
        val got = mutableListOf<Long>()
        // Every post in this test passes only the key.
        XEventBus.observe<Long>(owner, "RefreshUserInfo") { got.add(it) }
        XEventBus.post("RefreshUserInfo"); idle() // 注册之后、界面可见之前
        // Reaching RESUMED delivers the event posted while CREATED but not the one posted before
        // observe, which gives a count of one.
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(1, got.size)
        // While resumed, each post is delivered once the looper idles.
        XEventBus.post("RefreshUserInfo"); idle()
        assertEquals(2, got.size)
        // After DESTROYED the observer no longer receives posts, so the count stays at two.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        XEventBus.post("RefreshUserInfo"); idle()
        assertEquals(2, got.size)
    }
}
