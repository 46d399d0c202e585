/*
 * Backs a phone-number login screen. It validates the number and runs a 60-second resend countdown
 * that drives the countdown and button-enabled LiveData. It requests an SMS code, then logs in
 * with it and stores the token and login result in XKeyValue. Both network calls toggle the
 * inherited loading flag around the request and report success or failure text through the
 * inherited error message.
 */
package com.dorlevo.xarch.module.login

import android.os.CountDownTimer
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dorlevo.xarch.base.BaseViewModel
import com.dorlevo.xarch.bean.LoginResultBean
import com.dorlevo.xarch.bean.exception.NetworkException
import com.dorlevo.xarch.network.NetworkApi
import com.dorlevo.xarch.persistence.XKeyValue

import kotlinx.coroutines.launch

class PhoneLoginViewModel : BaseViewModel(){


    // 倒计时相关变量
    private val _countDown = MutableLiveData<Int>()
    /**
     * Seconds left in the resend countdown; 0 once finished, null before any countdown has
     * started.
     */
    val countDown: LiveData<Int> = _countDown
    // 获取验证码按钮是否可用
    private val _isGetCodeEnabled = MutableLiveData<Boolean>()
    val isGetCodeEnabled: LiveData<Boolean> = _isGetCodeEnabled

    /**
     * Only one timer is kept, so restarting or clearing the ViewModel can cancel the running
     * countdown.
     */
    private var timer: CountDownTimer? = null

    // 验证手机号是否有效
    fun isPhoneValid(phone: String): Boolean {
        // Requires 11 digits starting with 1 and a second digit from 3 to 9: "13812345678" passes,
        // "12812345678" fails.
        return phone.length == 11 && phone.matches(Regex("^1[3-9]\\d{9}$"))
    }

    // 启动倒计时
    fun startCountDown() {
        // Cancelling first stops an earlier timer from still ticking and re-enabling the button
        // while the new countdown runs.
        timer?.cancel()
        timer = object : CountDownTimer(60000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the remaining time, e.g. 59400 ms shows 59.
                _countDown.value = (millisUntilFinished / 1000).toInt()
                _isGetCodeEnabled.value = false
            }

            override fun onFinish() {
                _countDown.value = 0
                _isGetCodeEnabled.value = true
            }
        }.start()
    }

    // 更新获取验证码按钮状态
    fun updateGetCodeButtonState(isValid: Boolean) {
        // 倒计时结束后恢复按钮状态
        if (_countDown.value == 0 || _countDown.value == null) {
            // Only applies while no countdown is running, so a valid number typed mid-countdown
            // cannot re-enable the button.
            _isGetCodeEnabled.value = isValid
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops timer callbacks from writing LiveData after the ViewModel is gone.
        timer?.cancel()
    }

    fun getCodeData(mobile:String,block: () -> Unit) {

            viewModelScope.launch {
                _isLoading.value = true
                try {
                    val result =
                        NetworkApi.getSmsCode("YZMDL", mobile)

                    Log.d("code",result.toString())
                    // The call returns a Result instead of throwing, so failures are read from
                    // exceptionOrNull below, while thrown errors reach the catch.
                    if (result.isSuccess) {


                        _errorMessage.value = "发送成功"

                        block()
                       }

                    result.exceptionOrNull()?.let { exception ->
                        when (exception) {
                            is NetworkException -> {
                                // 处理网络异常，exception.message 会包含服务端返回的具体错误信息
                                _errorMessage.value = exception.message
                            }
                            else -> {
                                // 处理其他类型的异常
                                _errorMessage.value = exception.toString()
                            }
                        }
                    }

                } catch (e: Exception) {
                    _errorMessage.value = e.message ?: "发生未知错误"
                } finally {
                    // Runs on success, failure and exception alike, so loading never stays on.
                    _isLoading.value = false
                }
            }


    }

    override fun getPageName(): String {
        return "login"
    }

    fun getLogin(mobile: String, code: String,block: () -> Unit) {

        viewModelScope.launch {
        _isLoading.value = true
        try {
            val result =
                NetworkApi.smsLogin(mobile, code)

            Log.d("code",result.toString())
            if (result.isSuccess) {
                val loginResult = result.getOrNull()


                _errorMessage.value = "登陆成功"

                // Token and full result are stored before block runs, so the callback can read
                // them.
                XKeyValue.putString("token",  loginResult!!.token)
                XKeyValue.putObject("user_config",  loginResult)
                block()
            }

            result.exceptionOrNull()?.let { exception ->
                when (exception) {
                    is NetworkException -> {
                        // 处理网络异常，exception.message 会包含服务端返回的具体错误信息
                        _errorMessage.value = exception.message
                    }
                    else -> {
                        // 处理其他类型的异常
                        _errorMessage.value = exception.toString()
                    }
                }
            }

        } catch (e: Exception) {
            _errorMessage.value = e.message ?: "发生未知错误"
        } finally {
            _isLoading.value = false
        }
    }

}
}
