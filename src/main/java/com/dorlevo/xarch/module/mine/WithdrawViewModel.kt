/*
 * Holds the withdrawable balance, read once from stored user info at creation, and an amount that
 * withdrawAll sets equal to it; both are exposed read-only as LiveData.
 */
package com.dorlevo.xarch.module.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorlevo.xarch.base.BaseViewModel
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.persistence.XKeyValue

/**
 * 提现 ViewModel
 */
class WithdrawViewModel : BaseViewModel() {

    private val _balance = MutableLiveData<String>()
    val balance: LiveData<String> = _balance
    private val _amount = MutableLiveData<String>()
    val amount: LiveData<String> = _amount

    override fun getPageName(): String = "withdraw"

    init {
        // Falls back to "0.00" when the parsed user or its userMoney is null.
        _balance.value = XKeyValue.from("user_info").decodeString("user_info", "null")!!
            .let { XKeyValue.gson.fromJson(it, User::class.java) }?.userMoney ?: "0.00"
    }

    fun withdrawAll() {
        _amount.value = _balance.value
    }
}
