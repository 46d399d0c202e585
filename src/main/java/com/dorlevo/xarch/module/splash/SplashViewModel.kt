/*
 * Runs two network requests in viewModelScope coroutines and reports their progress through the
 * inherited _isLoading and _errorMessage state. Each request sets loading on, awaits a Result from
 * NetworkApi, saves a successful payload with XKeyValue, and reports either a status text or an
 * error message. A finally block clears loading on every path.
 */
package com.dorlevo.xarch.module.splash

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dorlevo.xarch.base.BaseViewModel
import com.dorlevo.xarch.bean.exception.NetworkException
import com.dorlevo.xarch.network.NetworkApi
import com.dorlevo.xarch.persistence.XKeyValue
import kotlinx.coroutines.launch

class SplashViewModel : BaseViewModel() {

    fun getConfig() {
        Log.d("SplashViewModel", "请求config数据")
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val result = NetworkApi.getConfig()

                // On success the payload is saved under "app_config", and "success" is written to
                // the error message field as a status.
                if (result.isSuccess) {
                    val data = result.getOrNull()
                    _errorMessage.value = "success"
                    XKeyValue.putObject("app_config", data)

                    Log.d("SplashViewModel", "请求config数据" + data)
                }

                // exceptionOrNull is non-null only for a failed Result, so this branch and the
                // success branch never both run.
                result.exceptionOrNull()?.let {
                    val error = when (it) {
                        is NetworkException -> {
                            // NetworkException自定义异常
                            it.message
                        }

                        else -> {
                            // 处理未知错误
                            it.toString()
                        }
                    }
                    _errorMessage.value = error
                }

            } catch (e: Exception) {
                // Catches exceptions thrown outside the Result, such as one from putObject, and
                // uses fixed text when the message is null.
                _errorMessage.value = e.message ?: "发生未知错误"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun oneKeyLogin(accessToken: String, block: () -> Unit) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val result = NetworkApi.oneKeyLogin(accessToken = accessToken)

                Log.d("code", result.toString())
                if (result.isSuccess) {

                    val data = result.getOrNull()
                    _errorMessage.value = "登陆成功"

                    // The token is stored before user_config and before block runs, so the
                    // callback can read both; a null payload throws here and goes to the catch,
                    // skipping block.
                    XKeyValue.putString("token", data!!.token)

                    XKeyValue.putObject("user_config", data)

                    // 执行传入的回调
                    block()
                }

                result.exceptionOrNull()?.let {
                    val error = when (it) {
                        is NetworkException -> {
                            // NetworkException自定义异常
                            it.message
                        }

                        else -> {
                            // 处理未知错误
                            it.toString()
                        }
                    }
                    _errorMessage.value = error
                }

            } catch (e: Exception) {
                _errorMessage.value = e.message ?: "发生未知错误"
            } finally {
                _isLoading.value = false
            }
        }
    }


    override fun getPageName(): String {
        return "splash"
    }
}
