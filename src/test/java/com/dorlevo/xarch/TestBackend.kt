package com.dorlevo.xarch

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import android.os.Looper
import com.dorlevo.xarch.persistence.XKeyValue
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's backend for tests: a MockWebServer on this machine that answers each path from
 * [routes]; NetworkApi reaches it through the system property api.base.url.
 */
object TestBackend {
    val server = MockWebServer()
    val routes = mutableMapOf<String, (RecordedRequest) -> String>()
    /** Routes answering a whole MockResponse (headers, socket policy), checked before [routes]. */
    val rawRoutes = mutableMapOf<String, (RecordedRequest) -> MockResponse>()
    val requests = mutableListOf<Pair<String, String>>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath.removePrefix("/api/").trimEnd('/')
                val body = request.body.clone().readUtf8()
                synchronized(requests) { requests.add(path to body) }
                rawRoutes[path]?.let { return it(request) }
                val route = routes[path] ?: return MockResponse().setResponseCode(404)
                return MockResponse().setBody(route(request))
            }
        }
        server.start()
        System.setProperty("api.base.url", server.url("/api/").toString())
    }

    /** Clears the routes and the recorded requests, then answers [config] for index/config. */
    fun reset() {
        routes.clear()
        rawRoutes.clear()
        synchronized(requests) { requests.clear() }
        answer("index/config", CONFIG)
    }

    /** A signed-in user: token and user stored as after login, user/info answering that user. */
    fun signIn(vip: Boolean) {
        XKeyValue.putString("token", "t0")
        answer("user/info", user(vip))
        XKeyValue.putObject("user_info", XKeyValue.gson.fromJson(user(vip), com.dorlevo.xarch.bean.User::class.java))
    }

    /** Runs the paused main looper (timers included) while network answers arrive, until [done]. */
    fun await(seconds: Int = 5, done: () -> Boolean = { false }): Boolean {
        for (i in 0 until seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }

    fun answer(path: String, data: String) {
        routes[path] = { ok(data) }
    }

    fun ok(data: String) = """{"code":1,"show":0,"msg":"ok","data":$data}"""

    fun fail(code: Int, msg: String) = """{"code":$code,"show":0,"msg":"$msg","data":null}"""

    /** The bodies sent to [path], oldest first. */
    fun sent(path: String) = synchronized(requests) { requests.filter { it.first == path }.map { JSONObject(it.second.ifEmpty { "{}" }) } }

    fun user(vip: Boolean) = """{"id":7,"nickname":"用户8000","mobile":"13800138000","user_money":"12.50",
        "is_vip":${if (vip) 1 else 0},"end_time":"2027-01-31 10:00:00","coupon_count":2,"month_stream":300,
        "month_download":4,"get_coupon":0,"create_time":"2026-12-01 09:00:00"}"""

    val CONFIG = """{"guide":["http://127.0.0.1:1/g1.png","http://127.0.0.1:1/g2.png"],
        "user_license":"http://127.0.0.1:1/user.html","private_license":"http://127.0.0.1:1/privacy.html",
        "service_license":"http://127.0.0.1:1/service.html","video_url":"http://127.0.0.1:1/guide.mp4",
        "video_thumb":"http://127.0.0.1:1/thumb.png",
        "pay_config":[{"pay_way_name":"微信支付","id":2,"pay_config_id":2,"scene":1,"is_default":1,"status":1,"icon":""},
                      {"pay_way_name":"支付宝","id":3,"pay_config_id":3,"scene":1,"is_default":0,"status":1,"icon":""}]}"""
}
