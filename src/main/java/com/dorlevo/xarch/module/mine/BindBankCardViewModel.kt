package com.dorlevo.xarch.module.mine

import com.dorlevo.xarch.base.BaseViewModel

class BindBankCardViewModel : BaseViewModel() {
    override val pageName: String
        get() = "bind_bank_card"
        
    fun bindBankCard(bankName: String, cardNumber: String, name: String, phone: String) {
    }
}
