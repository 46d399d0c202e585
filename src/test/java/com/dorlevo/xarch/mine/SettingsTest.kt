/*
 * Robolectric tests of the Settings page and the pages it leads to: the version-check dialog or
 * toast, account bind and account details, About Us links, logout, and feedback with an image
 * upload. Each test signs in as VIP in setUp and reaches Settings through the mine and open
 * helpers from MineTest's file. Server answers are scripted in TestBackend before the click that
 * asks for them. Checks read the dialogs, toasts and started intents recorded by Robolectric's
 * shadows, together with the request bodies TestBackend kept.
 */
package com.dorlevo.xarch.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlevo.xarch.R
import com.dorlevo.xarch.TestBackend
import com.dorlevo.xarch.module.mine.AboutUsActivity
import com.dorlevo.xarch.module.mine.AccountBindActivity
import com.dorlevo.xarch.module.mine.AccountManagerActivity
import com.dorlevo.xarch.module.mine.FeedbackActivity
import com.dorlevo.xarch.module.mine.SettingsActivity
import com.dorlevo.xarch.module.splash.SplashActivity
import com.dorlevo.xarch.module.web.WebViewActivity
import com.dorlevo.xarch.persistence.XKeyValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Used twice: to build the update JSON in version(), and to check the text the dialog shows.
     */
    private val info = "1. 修复若干问题\n2. 支持视频、图片、文字链接解析与保存"

    @Before
    fun setUp() {
        TestBackend.reset()
        TestBackend.signIn(true)
    }

    @Test
    fun versionCheckOffersUpdateOnlyWhenServerIsNewer() {
        val settings = open<SettingsActivity>(mine(), R.id.tvSettings)
        // The test treats version_code 101 as newer than the installed build and 100 as not newer.
        TestBackend.answer("index/appUpdate", version(101))
        settings.findViewById<View>(R.id.itemVersionUpdate).performClick()
        assertTrue(TestBackend.await { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals(info, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvDescription).text.toString())
        // The dialog's content layout is taken as the parent of the description view.
        val content = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDescription).parent as ViewGroup
        // 与其它弹窗同宽（280dp），标题一行，说明和按钮的字都不被裁掉
        assertEquals((280 * settings.resources.displayMetrics.density).toInt(), content.width)
        // Child 1 of the content layout is read as the title and must fit on one line.
        assertEquals(1, (content.getChildAt(1) as TextView).lineCount)
        listOf(R.id.tvDescription, R.id.btnUpdate).map { content.findViewById<TextView>(it) }
            .forEach { assertTrue(it.height >= it.layout.height + it.paddingTop + it.paddingBottom) }
        // Dismissed so the later count of shown dialogs covers only what the second check adds.
        ShadowDialog.getLatestDialog().dismiss()

        TestBackend.answer("index/appUpdate", version(100))
        settings.findViewById<View>(R.id.itemVersionUpdate).performClick()
        assertTrue(TestBackend.await { ShadowToast.getTextOfLatestToast() == "已经是最新版本" })
        // Still one shown dialog, meaning version 100 raised a toast and no second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(2, TestBackend.sent("index/appUpdate").size)
    }

    @Test
    fun accountPagesAboutUsAndLogout() {
        // Stored before any page opens, so the pages that read the app config see
        // TestBackend.CONFIG, the source of the agreement URLs checked below.
        XKeyValue.putString("app_config", TestBackend.CONFIG)
        val settings = open<SettingsActivity>(mine(), R.id.tvSettings)

        val bind = open<AccountBindActivity>(settings, R.id.itemAccountBind)
        assertEquals(listOf("13800138000", "解绑"), listOf(bind.text(R.id.tvPhoneNumber), bind.text(R.id.tvOperate)))
        bind.findViewById<View>(R.id.phoneNumberBind).performClick()
        // Tapping the bound phone opens a dialog that contains btnClick.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnClick) != null)

        val info = open<AccountManagerActivity>(settings, R.id.itemAccountManage)
        assertEquals(listOf("用户8000", "7", "2026-12-01 09:00:00", "13800138000"),
            listOf(R.id.tvUsername, R.id.tvUserId, R.id.tvUserTime, R.id.tvPhoneNumber).map { info.text(it) })

        val about = open<AboutUsActivity>(settings, R.id.itemAboutUs)
        assertEquals("v1.0.0", about.text(R.id.tvVersion))
        // Each item is clicked in turn and the intent it started is captured.
        val links = listOf(R.id.itemUserAgreement, R.id.itemPrivacyPolicy).map {
            about.findViewById<View>(it).performClick()
            shadowOf(about).nextStartedActivity
        }
        assertEquals(listOf(WebViewActivity::class.java.name), links.map { it.component!!.className }.distinct())
        // Both URLs come from the stored config.
        assertEquals(listOf("http://127.0.0.1:1/user.html", "http://127.0.0.1:1/privacy.html"), links.map { it.getStringExtra("url") })
        assertEquals("关于我们", about.text(R.id.tvNavTitle))
        about.findViewById<View>(R.id.ivNavBack).performClick()
        assertTrue(about.isFinishing)

        settings.findViewById<View>(R.id.tvLogout).performClick()
        // Logout leaves token and user_info as empty strings.
        assertEquals("", XKeyValue.getString("token"))
        assertEquals("", XKeyValue.getString("user_info"))
        // The restart intent is read from the application's shadow, not from the settings
        // activity's.
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK makes the restart drop the existing task.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun feedbackUploadsAnImageAndSubmitsIt() {
        // The upload answer carries both uri and url; the submitted feedback uses uri.
        TestBackend.answer("upload/image", """{"id":1,"cid":0,"type":10,"name":"a.jpg","uri":"uploads/a.jpg","url":"http://127.0.0.1:1/uploads/a.jpg"}""")
        TestBackend.answer("user/feedback", "\"ok\"")
        val page = open<FeedbackActivity>(open<SettingsActivity>(mine(), R.id.tvSettings), R.id.itemFeedback)
        // This radio button is sent as type "2".
        page.findViewById<View>(R.id.rbProductSuggestion).performClick()
        page.findViewById<EditText>(R.id.etDescription).setText("下载失败")
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // The single child at first is the slot that opens the image picker.
        TestBackend.await(1) { list.childCount == 1 }
        list.getChildAt(0).performClick()

        // The picker is started for a result with ACTION_GET_CONTENT.
        val pick = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val image = Uri.parse("content://media/external/images/media/1")
        // Registers bytes for the fake content URI so the page can read the picked image through
        // the content resolver.
        shadowOf(page.contentResolver).registerInputStream(image, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().setData(image))
        // After the upload there are two children, and the first one holds the picked image.
        assertTrue(TestBackend.await { list.childCount == 2 && list.getChildAt(0).findViewById<View>(R.id.ivImage) != null })
        // Reads the raw multipart body of the only upload request while holding the list's
        // monitor.
        val upload = synchronized(TestBackend.requests) { TestBackend.requests.single { it.first == "upload/image" }.second }
        assertTrue(upload.contains("name=\"file\""))

        page.findViewById<View>(R.id.btnSubmit).performClick()
        // A successful submit closes the page, so the test waits for isFinishing.
        assertTrue(TestBackend.await { page.isFinishing })
        val sent = TestBackend.sent("user/feedback").single()
        assertEquals(listOf("2", "下载失败", "uploads/a.jpg"), listOf("type", "desc", "imgs").map { sent.getString(it) })
    }

    @Test
    fun feedbackRefusedByServerKeepsPage() {
        TestBackend.routes["user/feedback"] = { TestBackend.fail(0, "请填写反馈内容") }
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        page.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(TestBackend.await { ShadowToast.getTextOfLatestToast() == "请填写反馈内容" })
        assertFalse(page.isFinishing)
    }

    /**
     * Newlines in info are escaped as \n so the JSON string stays valid.
     */
    private fun version(code: Int) = """{"id":1,"version":"1.0.1","platform":1,"info":"${info.replace("\n", "\\n")}",
        "url":"http://127.0.0.1:1/app.apk","is_force":0,"is_new":1,"is_del":0,"add_time":0,"version_code":$code}"""
}
