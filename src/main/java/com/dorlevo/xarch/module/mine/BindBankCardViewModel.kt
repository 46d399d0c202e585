/*
 * Runs the bank-card save request in the view model's coroutine scope and reports the outcome as a
 * message string that the screen observes.
 */
package com.dorlevo.xarch.module.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorlevo.xarch.base.BaseViewModel
import com.dorlevo.xarch.network.NetworkApi
import kotlinx.coroutines.launch

class BindBankCardViewModel : BaseViewModel() {
    private val _message = MutableLiveData<String>()
    val message: LiveData<String> = _message

    override fun getPageName(): String = "bind_bank_card"
        
    fun bindBankCard(bankName: String, cardNumber: String, name: String, phone: String) {
        viewModelScope.launch {
            // Success posts a fixed confirmation text; failure posts the error's message, or a
            // fixed fallback text when that message is null.
            NetworkApi.saveBank(bankName, cardNumber, name, phone)
                .onSuccess { _message.value = "绑定成功" }
                .onFailure { _message.value = it.message ?: "绑定失败" }
        }
    }
}
