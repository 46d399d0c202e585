/*
 * Runs network requests in viewModelScope and publishes their outcomes through LiveData. A URL
 * parse toggles a parsing flag, stores the parsed result, raises a download-dialog flag and posts
 * a refresh event. Coupon loading fills a list, and user info is cached and passed to a callback.
 * Failures are written to _errorMessage from the base class.
 */
package com.dorlevo.xarch.module.home

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorlevo.xarch.base.BaseViewModel
import com.dorlevo.xarch.bean.CouponBean
import com.dorlevo.xarch.bean.HandleUrlResponseBean
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.eventbus.XEventBus
import com.dorlevo.xarch.network.NetworkApi
import com.dorlevo.xarch.persistence.XKeyValue
import kotlinx.coroutines.launch

/**
 * 首页 ViewModel
 */
class HomeViewModel : BaseViewModel() {
    
    /** 页面名称 */
    override fun getPageName(): String = "home"
    
    /** 解析结果 LiveData */
    private val _parseResult = MutableLiveData<HandleUrlResponseBean>()
    // 优惠券列表数据
    private val _couponList = MutableLiveData<List<CouponBean>>()
    val couponList:LiveData<List<CouponBean>> =_couponList
    /** 是否正在解析 URL */
    private val _isParsingUrl = MutableLiveData<Boolean>()
    val isParsingUrl: LiveData<Boolean> = _isParsingUrl
    
    /** 是否显示下载对话框 */
    private val _showDownloadDialog = MutableLiveData<Boolean>()
    val showDownloadDialog: LiveData<Boolean> = _showDownloadDialog

    /**
     * 解析 URL
     */
    fun handleUrl(url: String) {
        viewModelScope.launch {
            // The flag is raised before the request, and the finally block lowers it again, so a
            // loading indicator clears on success, on a failed Result and on a thrown exception.
            _isParsingUrl.value = true
            try {
                val result = NetworkApi.handleUrl(url)
                try{
                    if(result.isSuccess){
                        _parseResult.value = result.getOrNull()
                        // This flag stays true until resetDownloadDialog is called, so observers
                        // should reset it after showing the dialog.
                        _showDownloadDialog.value = true
                        // 发送事件通知刷新记录列表
                        XEventBus.post("RefreshRecordList")
                    }
                    // A failed Result does not throw; its exception message is shown, or the
                    // fallback text if the message is null.
                    result.exceptionOrNull()?.let {
                        _errorMessage.value = it.message?:"解析结果为空"
                    }

                }catch (e:Exception){
                    _errorMessage.value = e.message ?: "解析结果为空"
                }
            } catch (e: Exception) {
                _errorMessage.value = e.message ?: "解析结果为空"
            } finally {
                _isParsingUrl.value = false
            }
        }
    }
    
    fun getCouponList() {
        viewModelScope.launch {
            try{
                val result = NetworkApi.getCouponList()
                if(result.isSuccess){
                    // The list is only replaced on success, so after a failure observers keep the
                    // last list they received.
                    _couponList.value = result.getOrNull()
                }
                result.exceptionOrNull()?.let {
                    _errorMessage.value = it.message 
                }
            }catch (e:Exception){
                _errorMessage.value = e.message ?:"获取优惠券失败"
            }
        }
    }

    fun getUserInfo(block: (User)->Unit){
        viewModelScope.launch {
            val result = NetworkApi.getUserInfo()
            val user = if(result.isFailure){
                null
            }else{
                result.getOrNull()
            }
            // The user is cached under "user_info" before the callback runs; on failure neither
            // the cache nor the callback is touched.
            user?.let { XKeyValue.putObject("user_info", it) }
            user?.let {
                block.invoke(it)
            }
            Log.d("mine",user.toString())
        }
    }
    
    /**
     * 重置下载对话框状态
     */
    fun resetDownloadDialog() {
        // Clears the flag set after a successful parse.
        _showDownloadDialog.value = false
    }
}
