package com.dorlevo.xarch.module.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorlevo.xarch.base.BaseViewModel

/**
 * 提现 ViewModel
 */
class WithdrawViewModel : BaseViewModel() {

    private val _balance = MutableLiveData<String>()
    val balance: LiveData<String> = _balance

    override fun getPageName(): String = "withdraw"

    init {
        _balance.value = "0.00"
    }

    fun withdrawAll() {
        val currentBalance = _balance.value
    }
}
