/*
 * Drives the withdrawal screen by wiring its buttons to a WithdrawViewModel and mirroring that
 * model's balance and amount LiveData into the views. Tapping withdraw-all makes the model copy
 * the balance into amount, and the amount observer then fills the input field.
 */
package com.dorlevo.xarch.module.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.databinding.ActivityWithdrawBinding

/**
 * 提现页面
 */
class WithdrawActivity : BaseActivity<ActivityWithdrawBinding>() {

    private val viewModel: WithdrawViewModel by viewModels()

    override fun getInflater(): (LayoutInflater) -> ActivityWithdrawBinding = ActivityWithdrawBinding::inflate

    override fun getPageName(): String = "withdraw"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initObserve()
    }

    private fun initView() {
        // 全部提现按钮
        viewBinding.btnWithdrawAll.setOnClickListener {
            viewModel.withdrawAll()
        }

        // 提现按钮
        viewBinding.btnWithdraw.setOnClickListener {
            val amount = viewBinding.etAmount.text.toString()
            if (amount.isNotEmpty()) {
            }
        }

        // 添加银行卡
        viewBinding.layoutAddCard.setOnClickListener {
            startActivity(Intent(this, BindBankCardActivity::class.java))
        }
    }

    private fun initObserve() {
        // Observed with this activity as lifecycle owner, so updates arrive only while it is at
        // least started.
        viewModel.balance.observe(this) { balance ->
            viewBinding.tvAvailableBalance.text = "可提现佣金¥$balance"
        }
        // Fires after withdrawAll copies the balance, so a balance of "12.50" puts "12.50" into
        // the amount field.
        viewModel.amount.observe(this) { viewBinding.etAmount.setText(it) }
    }
}
