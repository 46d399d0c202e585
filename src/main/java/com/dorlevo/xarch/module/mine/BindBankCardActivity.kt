/*
 * Collects bank name, card number, holder name and phone from four text fields and, on confirm,
 * passes them to the view model's bind call. Each message the view model publishes is shown as a
 * short toast.
 */
package com.dorlevo.xarch.module.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.databinding.ActivityBindBankCardBinding

class BindBankCardActivity : BaseActivity<ActivityBindBankCardBinding>() {
    private val viewModel: BindBankCardViewModel by viewModels()
    
    override fun getInflater(): (LayoutInflater) -> ActivityBindBankCardBinding = ActivityBindBankCardBinding::inflate
    
    override fun getPageName(): String = "bind_bank_card"
        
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
            
            // If any of the four fields is empty the click does nothing; only emptiness is
            // checked, so input made of spaces still goes through.
            if (bankName.isNotEmpty() && cardNumber.isNotEmpty() && name.isNotEmpty() && phone.isNotEmpty()) {
                viewModel.bindBankCard(bankName, cardNumber, name, phone)
            }
        }
        // Tied to this activity's lifecycle, so messages are shown only while it is started, and
        // the observer is removed when it is destroyed.
        viewModel.message.observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }
}
