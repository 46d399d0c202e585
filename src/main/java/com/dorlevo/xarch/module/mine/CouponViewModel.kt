/*
 * Fetches the user's coupon list for a selected type and exposes it as LiveData, and claims
 * coupons by id, reporting the result through a callback. loadData reuses the type last passed to
 * filterByType. currentType is shared state that also decides whether an arriving response is
 * still wanted. Loading and error state go to fields inherited from BaseViewModel.
 */
package com.dorlevo.xarch.module.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorlevo.xarch.base.BaseViewModel
import com.dorlevo.xarch.bean.CouponBean
import com.dorlevo.xarch.bean.exception.NetworkException
import com.dorlevo.xarch.network.NetworkApi
import kotlinx.coroutines.launch
import unnamed.CouponRequestBean

class CouponViewModel : BaseViewModel() {

    /**
     * Starts at 0, so calling loadData before any filterByType call requests type 0.
     */
    private var currentType: Int = 0 // 记录当前类型

    private val _couponList = MutableLiveData<List<CouponBean>>()
    val couponList: LiveData<List<CouponBean>> = _couponList

    private val allCoupons = mutableListOf<CouponItem>()

    /**
     * 加载数据
     */
    fun loadData() {
        getCouponList(currentType)
    }


    /**
     * 筛选优惠券
     * @param type 优惠券类型
     */
    fun filterByType(type: Int) {
        // Set before the request starts, so replies for an earlier type are dropped when they
        // arrive.
        currentType = type
        getCouponList(type)
    }


    /**
     * 获取优惠券列表
     */
    private fun getCouponList(type: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Example: filterByType(1) then filterByType(2) before the first reply comes back.
                // When the type 1 list arrives, currentType is already 2, so that list is
                // discarded and only the type 2 list is posted.
                NetworkApi.getUserCouponList(
                    CouponRequestBean(
                        type = type
                    )
                ).onSuccess { list ->
                    // 只显示当前所选类型的结果
                    if (type == currentType) _couponList.value = list
                }.onFailure { e ->
                    _errorMessage.value = e.message ?: "获取优惠券失败"
                }
            } finally {
                // Runs after success, a reported failure or a thrown exception alike, so the
                // loading flag is cleared.
                _isLoading.value = false
            }
        }


    }

    /**
     * 获取优惠卷
     */
    private val _getCouponResult = MutableLiveData<Boolean>()
    val getCouponResult: LiveData<Boolean> = _getCouponResult
    
    fun getUserCoupon(ids: String, callback: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            try {
                // A failure in the result gives false with the message for a NetworkException, or
                // toString for anything else. An exception thrown outside the result is caught
                // below and falls back to a fixed message.
                NetworkApi.getUserCoupon(ids)
                    .onSuccess {
                        callback(true, null)
                    }.onFailure { e ->
                        val errorMessage = when (e) {
                            is NetworkException -> {
                                e.message
                            }
                            else -> e.toString()
                        }
                        callback(false, errorMessage)
                    }
            } catch (e: Exception) {
                callback(false, e.message ?: "领取失败")
            }
        }
    }

    override fun getPageName(): String = "coupon"
}
