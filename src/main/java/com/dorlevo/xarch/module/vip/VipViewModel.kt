/*
 * Drives membership purchase: it loads the goods list on creation, creates an order for a chosen
 * item and fetches payment parameters for an orderSn, publishing each result through read-only
 * LiveData. The three purchase calls share the loading and error streams. The caller must take the
 * orderSn for the payment call from a created order.
 */
package com.dorlevo.xarch.module.vip

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorlevo.xarch.base.BaseViewModel
import com.dorlevo.xarch.bean.GoodsBean
import com.dorlevo.xarch.bean.OrderBean
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.network.NetworkApi
import com.dorlevo.xarch.persistence.XKeyValue
import kotlinx.coroutines.launch

/**
 * 会员 ViewModel
 */
class VipViewModel : BaseViewModel() {

    private val _goodsList = MutableLiveData<List<GoodsBean>>()
    val goodsList: LiveData<List<GoodsBean>> = _goodsList

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    private val _orderCreated = MutableLiveData<OrderBean?>()
    val orderCreated: LiveData<OrderBean?> = _orderCreated

    private val _payParams = MutableLiveData<String?>()  
    val payParams: LiveData<String?> = _payParams

    init {
        // Starts the fetch on creation, so goodsList observers get data without calling anything.
        loadGoodsList()
    }

    fun loadGoodsList() {
        viewModelScope.launch {
            try {
                _loading.value = true
                NetworkApi.getGoodsList()
                    .onSuccess { list ->
                        _goodsList.value = list
                        // Clears a message left by an earlier failure once the list loads.
                        _error.value = null
                    }.onFailure { ex ->
                        _error.value = ex.message ?: "获取商品列表失败"
                    }
            } catch (e: Exception) {
                // Catches exceptions thrown outside the Result; like onFailure, it falls back to
                // the default text when the message is null.
                _error.value = e.message ?: "获取商品列表失败"
            } finally {
                // Runs on success, failure, exception or cancellation, so loading never stays
                // true.
                _loading.value = false
            }
        }
    }

    fun createOrder(vipId: Int, couponId: String?) {
        viewModelScope.launch {
            try {
                _loading.value = true
                NetworkApi.createOrder(vipId = vipId, couponId = couponId)
                    .onSuccess { order ->
                        _orderCreated.value = order
                    }.onFailure { ex ->
                        _error.value = ex.message ?: "创建订单失败"
                    }
            } catch (e: Exception) {
                _error.value = e.message ?: "创建订单失败"
            } finally {
                _loading.value = false
            }
        }
    }

    fun getAlipayParams(orderSn: String) {
        viewModelScope.launch {
            try {
                _loading.value = true
                NetworkApi.getAlipayParams(orderSn)
                    .onSuccess { alipay ->
                        _payParams.value = alipay.config
                    }.onFailure { ex ->
                        _error.value = ex.message ?: "获取支付参数失败"
                    }
            } catch (e: Exception) {
                _error.value = e.message ?: "获取支付参数失败"
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * Fetches the user, caches it under "user_info" and passes it to block; on failure nothing is
     * cached, block is not called and neither loading nor error changes.
     */
    fun getUserInfo(block: (User) -> Unit) {
        viewModelScope.launch {
            val user = NetworkApi.getUserInfo().getOrNull()
            user?.let { XKeyValue.putObject("user_info", it) }
            if (user != null) {
                block(user)
            }
            // Logs "null" when the fetch failed.
            Log.d("mine", user.toString())
        }
    }

    /**
     * Reports "vip" as this page's name to BaseViewModel.
     */
    override fun getPageName(): String = "vip"
}
