package com.dorlevo.xarch.module.mine

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.databinding.ActivityBindBankCardBinding

class BindBankCardActivity : BaseActivity<ActivityBindBankCardBinding>() {
    private val viewModel: BindBankCardViewModel by viewModels()
    
    override val inflater: (LayoutInflater) -> ActivityBindBankCardBinding
        get() = ActivityBindBankCardBinding::inflate
    
    override val pageName: String
        get() = "bind_bank_card"
        
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }
    
    private fun initView() {
        viewBinding.btnConfirm.setOnClickListener {
            val bankName = viewBinding.etBankName.text.toString()
            val cardNumber = viewBinding.etCardNumber.text.toString()
            val name = viewBinding.etName.text.toString()
            val phone = viewBinding.etPhone.text.toString()
            
            if (bankName.isNotEmpty() && cardNumber.isNotEmpty() && name.isNotEmpty() && phone.isNotEmpty()) {
                viewModel.bindBankCard(bankName, cardNumber, name, phone)
            }
        }
    }
}
