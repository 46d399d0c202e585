/*
 * Splash screen that initialises the one-key login SDK, requests config, and decides where to go
 * next. Each time the view model's errorMessage emits, it waits three seconds. It then opens the
 * main screen if a token is stored, or shows the one-click login page otherwise. The SDK listener
 * sends a returned token to the view model's login, which opens the main screen. It sends normal
 * login to the phone login screen after 300 ms. Delayed work runs in lifecycleScope, so it is
 * cancelled when the activity is destroyed.
 */
package com.dorlevo.xarch.module.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.config.BaseUiConfig
import com.dorlevo.xarch.config.OnOneKeyLoginListener
import com.dorlevo.xarch.databinding.ActivitySplashBinding
import com.dorlevo.xarch.module.login.PhoneLoginActivity
import com.dorlevo.xarch.module.main.MainActivity
import com.dorlevo.xarch.persistence.XKeyValue
import com.dorlevo.xarch.util.OneKeyLoginUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    override fun getInflater(): (LayoutInflater) -> ActivitySplashBinding = ActivitySplashBinding::inflate

    private val viewModel by viewModels<SplashViewModel>()

    // 随页面销毁取消
    var mainScope: CoroutineScope = lifecycleScope

    /**
     * Set only by the one-key login callback. The delayed token check skips startMain while it is
     * true, so the main screen is not started a second time.
     */
    var isLogin = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getConfig()

        // Runs before the listener is set and before any delayed check can call
        // showOneClickLoginPage, so the SDK and its UI config already exist by then.
        initLogin(this)
        initView()
        initOneKeyLoginListener()

        Log.d("splash", "onCreate")
    }

    private fun initView() {
        viewModel.errorMessage.observe(this) {
            mainScope.launch {
                // Each errorMessage emission starts its own delayed check. If the activity is
                // destroyed within the 3000 ms, the coroutine is cancelled and nothing runs.
                delay(3000)
                // An empty stored token sends the user to the one-click login page instead of the
                // main screen.
                if (XKeyValue.getString("token").isNotEmpty()) {
                    if (!isLogin) {
                        startMain()
                        Log.d("splash", "startMain")
                    }
                } else {
                    Log.d("splash", "showOneClickLoginPage")
                    OneKeyLoginUtils.getInstance().showOneClickLoginPage()
                }
            }
        }
    }

    private fun startMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun initOneKeyLoginListener() {
        OneKeyLoginUtils.getInstance().setOnOneKeyLoginListener(object : OnOneKeyLoginListener {
            override fun onOneKeyLogin(
                token: String?,
                interruptBundle: Bundle?,
                interruptPath: String?,
                isDialog: Boolean,
            ) {
                // A null token is ignored, so the screen stays where it is.
                token?.let {
                    Log.d("splash", "onOneKeyLogin")
                    oneKeyLogin(token)
                }
            }

            override fun onNormalLogin(
                interruptBundle: Bundle?,
                interruptPath: String?,
                isDialog: Boolean,
                isPassive: Boolean,
            ) {
                // A single-value flow that waits 300 ms on the main dispatcher. startLogin runs
                // from onCompletion after it ends.
                flow {
                    delay(300)
                    emit(1)
                }.flowOn(Dispatchers.Main)
                    .onCompletion {
                        Log.d("splash",
                            "onNormalLogin interruptBundle=$interruptBundle,interruptPath=$interruptPath,isDialog=$isDialog,isPassive=$isPassive")
                        startLogin()
                    }.launchIn(mainScope)
            }
        })
    }

    internal fun startLogin(){
        Log.d("splash", "initView: OneKeyLoginActivity ")
        startActivity(Intent(this, PhoneLoginActivity::class.java))
        finish()
    }

    fun oneKeyLogin(token: String) {
        Log.d("splash", "oneKeyLogin123")
        viewModel.oneKeyLogin(token) {
            // isLogin is set before startMain so that a pending token check does not launch the
            // main screen again.
            isLogin = true
            startMain()
            finish()
        }
    }

    /**
     * 初始化一键登录
     */
    fun initLogin(activity: Activity) {
        // The calls chain in order: key, weak activity reference, then sdkInit. The cast throws if
        // activity is not an AppCompatActivity.
        OneKeyLoginUtils.getInstance()
            .setAuthSdkKey("YOUR_AUTH_SDK_KEY")
            .setCompatActivityWeakReference(activity as AppCompatActivity)
            .sdkInit()
        // Built after sdkInit, because it reads phoneNumberAuthHelper from the same instance.
        OneKeyLoginUtils.getInstance().setBaseUiConfig(BaseUiConfig(activity,
            OneKeyLoginUtils.getInstance().phoneNumberAuthHelper))

    }

    override fun getPageName(): String {
        return "splash"
    }

    override fun swipeBackEnable(): Boolean {
        return true
    }
}
