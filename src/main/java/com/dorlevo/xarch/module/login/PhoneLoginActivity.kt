/*
 * Runs the phone-number login screen. The user types a phone number, requests a code, and submits
 * a 4-digit code to log in. The view model owns the validation, network calls and countdown, and
 * this activity only turns its LiveData into button text, enabled state, loading UI and toasts.
 * onCreate wires the input listeners first (initView) and then the remaining observers
 * (initObserve). appConfig is read once and supplies the agreement and privacy URLs.
 */
package com.dorlevo.xarch.module.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.bean.ConfigResponse
import com.dorlevo.xarch.databinding.ActivityPhoneLoginBinding
import com.dorlevo.xarch.module.main.MainActivity
import com.dorlevo.xarch.module.web.WebViewActivity
import com.dorlevo.xarch.persistence.XKeyValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class PhoneLoginActivity : BaseActivity<ActivityPhoneLoginBinding>() {

    private val viewModel: PhoneLoginViewModel by viewModels()

    var mainScope: CoroutineScope = MainScope()

    /**
     * Evaluated once, when the activity is constructed. If no config is stored, the default "null"
     * string makes Gson return null, and both agreement links then pass a null url extra.
     */
    private val appConfig: ConfigResponse? = run {
        val json = XKeyValue.from("app_config").decodeString("app_config", "null")!!
        XKeyValue.gson.fromJson(json, ConfigResponse::class.java)
    }

    override fun getInflater(): (LayoutInflater) -> ActivityPhoneLoginBinding = ActivityPhoneLoginBinding::inflate

    override fun getPageName(): String = "login"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initObserve()
    }

    private fun initView() {
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }
        // 手机号输入框监听
        viewBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, so the get-code button's enabled state always follows the
            // current text. The validity rule itself lives in isPhoneValid.
            override fun afterTextChanged(s: Editable?) {
                val phone = s.toString()
                val isValid = viewModel.isPhoneValid(phone)
                viewModel.updateGetCodeButtonState(isValid)
            }
        })


        // 获取验证码按钮点击
        viewBinding.tvGetCode.setOnClickListener {
            val phone = viewBinding.etPhone.text.toString()

            // The field is re-validated because the click reads the text directly. The countdown
            // starts as soon as the request is issued, without waiting for its callback.
            if (viewModel.isPhoneValid(phone)) {
                // 调用获取验证码接口
                viewModel.getCodeData(phone){

                }

                // 开始倒计时
                viewModel.startCountDown()
            }
        }

        // 登录按钮点击
        viewBinding.btnLogin.setOnClickListener {
            // Checks run in order: agreement, then phone, then code. The first failure shows its
            // toast and returns, so each tap shows at most one message.
            if (!viewBinding.cbAgreement.isChecked) {
                Toast.makeText(this, "请先同意用户协议和隐私政策", Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            val phone = viewBinding.etPhone.text.toString()
            val code = viewBinding.etCode.text.toString()
            if (!viewModel.isPhoneValid(phone)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Only the length is checked here, so "12a4" passes and is sent to getLogin.
            if (code.length != 4) {
                Toast.makeText(this, "请输入4位验证码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 执行登录
            viewModel.getLogin(phone, code) {
                // Navigation happens only when getLogin invokes this callback.
                startMain()
            }
        }

        // 用户协议点击
        viewBinding.tvUserAgreement.setOnClickListener {
            val webUrl = appConfig?.user_license
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", webUrl)
            startActivity(intent)
        }

        // 隐私政策点击
        viewBinding.tvPrivacyPolicy.setOnClickListener {
            val webUrl = appConfig?.private_license
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", webUrl)
            startActivity(intent)
        }
    }

    private fun initObserve() {

        // 倒计时
        viewModel.countDown.observe(this) { count ->
            if (count > 0) {
                viewBinding.tvGetCode.text = "${count}s"
            } else {
                viewBinding.tvGetCode.text = "获取验证码"
            }
        }

        // 发送验证码按钮状态
        viewModel.isGetCodeEnabled.observe(this) { enabled ->
            viewBinding.tvGetCode.isEnabled = enabled
        }

        // 错误消息
        viewModel.errorMessage.observe(this) { message ->
            message?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }
    }


    // 跳转主页
    fun startMain() {
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the current task before MainActivity starts.
        // With finish() this means Back from the main screen cannot return to login.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

}
