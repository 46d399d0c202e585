/*
 * Robolectric tests of entry and sign-in: the splash route with and without a stored token, SMS
 * code sending and its countdown, login refusals, storing the login and keeping it out of the HTTP
 * log, one-key login, agreement links, the 401 restart and offline calls. Each test starts from
 * TestBackend.reset(), which leaves only index/config answered, and adds or replaces routes to
 * feed other data or capture headers. Activities are built with setup(), and next() waits until
 * one asks to start another.
 */
package com.dorlevo.xarch.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorlevo.xarch.MyApplication
import com.dorlevo.xarch.R
import com.dorlevo.xarch.TestBackend
import com.dorlevo.xarch.bean.exception.NetworkException
import com.dorlevo.xarch.module.login.PhoneLoginActivity
import com.dorlevo.xarch.module.main.MainActivity
import com.dorlevo.xarch.module.mine.AboutUsActivity
import com.dorlevo.xarch.module.splash.SplashActivity
import com.dorlevo.xarch.module.web.WebViewActivity
import com.dorlevo.xarch.network.NetworkApi
import com.dorlevo.xarch.persistence.XKeyValue
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Base64
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * One login answer shared by SMS and one-key login; tests check that its token tk9 was stored.
     */
    private val login = """{"token":"tk9","avatar":"","mobile":"13800138000","sn":"8","nickname":"用户8000"}"""

    @Before
    fun setUp() {
        // Clears the routes and recorded requests left by other tests.
        TestBackend.reset()
    }

    /**
     * setup() runs create through resume, so the splash starts its requests at once.
     */
    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun phoneLogin() = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()

    /**
     * Lets up to 8 s of looper time pass until an intent is queued; peek leaves it there and
     * nextStartedActivity takes it, giving null if none came, which the caller's !! turns into a
     * failure.
     */
    private fun next(a: Activity): Intent {
        TestBackend.await(8) { shadowOf(a).peekNextStartedActivity() != null }
        return shadowOf(a).nextStartedActivity
    }

    /**
     * Runs all work posted by the click, so toasts and state changes can be checked right after.
     */
    private fun click(v: View) {
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // J1 (no token) and issue 2: the launcher stores index/config, 3 s later falls back to SMS login
    @Test
    fun launcherStoresConfigThenOffersSmsLogin() {
        // Waits until the saved config contains CONFIG's privacy URL, which shows that
        // index/config was stored.
        val a = splash()
        assertTrue(TestBackend.await(5) { XKeyValue.getString("app_config").contains("privacy.html") })
        // Even after a further 2.9 s no activity has started, so the fallback waits about the 3 s
        // that the comment above names.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(a).peekNextStartedActivity())
        assertEquals(PhoneLoginActivity::class.java.name, next(a).component!!.className)
        // Only one config request, so the wait did not repeat it.
        assertEquals(1, TestBackend.sent("index/config").size)
    }

    // J1 (token stored): MainActivity; requests carry the stored token
    @Test
    fun launcherWithTokenOpensMain() {
        XKeyValue.putString("token", "t0")
        var header: String? = null
        // Captures the token header and still answers CONFIG, so the splash goes on as normal.
        TestBackend.routes["index/config"] = { header = it.getHeader("token"); TestBackend.ok(TestBackend.CONFIG) }
        assertEquals(MainActivity::class.java.name, next(splash()).component!!.className)
        // The stored token goes out in a request header named token.
        assertEquals("t0", header)
    }

    // J2: a valid number enables "get code", which asks sms/sendCode and counts down 60 s
    @Test
    fun getCodeSendsSmsAndCountsDown() {
        // The data string answered here becomes the toast text checked below.
        TestBackend.answer("sms/sendCode", "\"发送成功\"")
        val b = phoneLogin().findViewById<TextView>(R.id.tv_get_code)
        val phone = b.rootView.findViewById<EditText>(R.id.et_phone)
        // Ten digits leave the button disabled; the eleven-digit number below enables it.
        phone.setText("1380013800")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(b.isEnabled)
        phone.setText("13800138000")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(b.isEnabled)
        click(b)
        assertTrue(TestBackend.await(5) { ShadowToast.getTextOfLatestToast() == "发送成功" })
        val sent = TestBackend.sent("sms/sendCode").single()
        // The request must carry the login scene and the typed number.
        assertEquals("YZMDL" to "13800138000", sent.getString("scene") to sent.getString("mobile"))
        // During the countdown the label is two digits and s, for example 59s, and the button
        // stays disabled.
        assertTrue(b.text.matches(Regex("\\d\\ds")) && !b.isEnabled)
        // 61 s covers the whole 60 s countdown, after which the label and enabled state return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", b.text.toString())
        assertTrue(b.isEnabled)
    }

    // J2: login refused without agreement, with a wrong number, with a code not of 4 digits
    @Test
    fun loginRefusals() {
        val a = phoneLogin()
        // Casting to TextView also covers the edit texts and the checkbox, which extend it.
        val v = { id: Int -> a.findViewById<TextView>(id) }
        v(R.id.et_phone).text = "13800138000"
        v(R.id.et_code).text = "1234"
        // With the agreement unchecked, login is refused first even with a valid number and code.
        click(v(R.id.btn_login))
        assertEquals("请先同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        click(v(R.id.cb_agreement))
        // A number starting 12 fails the phone check.
        v(R.id.et_phone).text = "12800138000"
        click(v(R.id.btn_login))
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        v(R.id.et_phone).text = "13800138000"
        // A three-digit code fails the 4-digit rule.
        v(R.id.et_code).text = "123"
        click(v(R.id.btn_login))
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast())
        // None of the refusals sent login/login or started an activity.
        assertTrue(TestBackend.sent("login/login").isEmpty())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    // J2: login/login stores token and user, opens MainActivity; the HTTP log keeps no phone number or code
    @Test
    fun smsLoginStoresTokenAndOpensMain() {
        // Collects messages from the java.util.logging logger named okhttp3.OkHttpClient, so the
        // test can check what the HTTP log contains.
        val logged = mutableListOf<String>()
        val log = object : Handler() {
            // The list is locked because logging may happen on network threads.
            override fun publish(r: LogRecord) { synchronized(logged) { logged.add(r.message) } }
            override fun flush() {}
            override fun close() {}
        }
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(log)
        TestBackend.answer("login/login", login)
        val a = phoneLogin()
        val v = { id: Int -> a.findViewById<TextView>(id) }
        v(R.id.et_phone).text = "13800138000"
        v(R.id.et_code).text = "1234"
        // The agreement is checked before login so no refusal happens.
        click(v(R.id.cb_agreement))
        click(v(R.id.btn_login))
        assertEquals(MainActivity::class.java.name, next(a).component!!.className)
        val sent = TestBackend.sent("login/login").single()
        // The login request carries the number as account and the code as code.
        assertEquals("13800138000" to "1234", sent.getString("account") to sent.getString("code"))
        assertEquals("tk9", XKeyValue.getString("token"))
        // The login's user is stored under user_config; the nickname shows it was written.
        assertTrue(XKeyValue.getString("user_config").contains("用户8000"))
        // The handler is removed before the final check so later logging stops adding to this
        // list.
        Logger.getLogger("okhttp3.OkHttpClient").removeHandler(log)
        // Neither the phone number nor the token may appear in any logged line.
        assertTrue(synchronized(logged) { logged.none { "13800138000" in it || "tk9" in it } })
    }

    // J3: with a line-1 number the splash logs in by one key through index/onekeyLogin
    @Test
    fun oneKeyLoginFromSplash() {
        // Giving the phone a line-1 number makes the splash log in through index/onekeyLogin.
        val tm = MyApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setLine1Number("13800138000")
        TestBackend.answer("index/onekeyLogin", login)
        assertEquals(MainActivity::class.java.name, next(splash()).component!!.className)
        // The expected accessToken is nk_ followed by the URL-safe Base64 of the number.
        val number = Base64.getUrlEncoder().encodeToString("13800138000".toByteArray())
        assertEquals("nk_$number", TestBackend.sent("index/onekeyLogin").single().getString("accessToken"))
        assertEquals("tk9", XKeyValue.getString("token"))
    }

    // J4: agreement and privacy links on the login screen and About us open the config's URLs
    @Test
    fun agreementLinksOpenConfigPages() {
        // Saved before the screens open; the links come from its user_license and private_license.
        XKeyValue.putString("app_config", TestBackend.CONFIG)
        // Pairs each screen with its two link views, agreement first and privacy second, to match
        // the page names below.
        val links = listOf(phoneLogin().let { it to listOf(R.id.tv_user_agreement, R.id.tv_privacy_policy) },
            Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
                .let { it to listOf(R.id.itemUserAgreement, R.id.itemPrivacyPolicy) })
        for ((a, ids) in links) {
            for ((id, page) in ids.zip(listOf("user.html", "privacy.html"))) {
                click(a.findViewById(id))
                // Each click must start WebViewActivity with the config URL in the url extra.
                val intent = shadowOf(a).nextStartedActivity
                assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
                assertEquals("http://127.0.0.1:1/$page", intent.getStringExtra("url"))
            }
        }
    }

    // J24: an answer with code 401 clears storage and restarts at the splash in a new task
    @Test
    fun code401ClearsStorageAndRestarts() {
        XKeyValue.putString("token", "t0")
        // Every config answer fails with code 401.
        TestBackend.routes["index/config"] = { TestBackend.fail(401, "登录已过期") }
        splash()
        // The restart is started from the application, not from the splash, so the wait watches
        // the application's queue.
        val app = shadowOf(MyApplication.instance)
        TestBackend.await(5) { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        // The flags must be exactly NEW_TASK and CLEAR_TASK, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
        // After clearing, the token reads back as an empty string.
        assertEquals("", XKeyValue.getString("token"))
    }

    // J24: offline, nothing is sent, a toast tells so, the call fails with -100 and the splash still routes
    @Test
    fun offlineRequestIsNotSent() {
        val cm = MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is marked disconnected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        var result: Result<*>? = null
        // getConfig is called directly; its result is set once await lets the paused main looper
        // run the coroutine.
        MainScope().launch { result = NetworkApi.getConfig() }
        assertTrue(TestBackend.await(2) { result != null })
        // The failure is a NetworkException with code -100.
        assertEquals(-100, (result!!.exceptionOrNull() as NetworkException).code)
        assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast())
        // With no network the splash still routes to SMS login.
        assertEquals(PhoneLoginActivity::class.java.name, next(splash()).component!!.className)
        // No index/config request reached the server.
        assertTrue(TestBackend.sent("index/config").isEmpty())
    }
}
