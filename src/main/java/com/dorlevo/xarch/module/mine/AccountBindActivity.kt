/*
 * Shows whether a phone number is bound to the stored user and offers a binding dialog for the
 * phone row. The user is read as JSON from "user_info" each time onCreate calls initView. The
 * phone row's label and colour depend only on whether that user has a non-empty mobile.
 */
package com.dorlevo.xarch.module.mine

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import com.dorlevo.xarch.R
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.databinding.ActivityAccountBindBinding
import com.dorlevo.xarch.persistence.XKeyValue

class AccountBindActivity : BaseActivity<ActivityAccountBindBinding>() {

    private val viewModel by viewModels<AccountBindViewModel>()

    override fun getInflater(): (LayoutInflater) -> ActivityAccountBindBinding {
        return ActivityAccountBindBinding::inflate
    }

    override fun getPageName(): String = "account_bind"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // When nothing is stored, the "null" default parses through Gson to a null User, which
        // sends the screen down the unbound branch.
        val user = XKeyValue.from("user_info")
            .decodeString("user_info", "null")!!.let { json ->
                XKeyValue.gson.fromJson(json, User::class.java)
            }

        // A bound number is shown with a red unbind label. A missing user or an empty mobile
        // clears the number and shows a blue prompt to bind.
        if (user != null && user.mobile.isNotEmpty()) {
            viewBinding.tvPhoneNumber.text = user.mobile
            viewBinding.tvOperate.text = "解绑"
            viewBinding.tvOperate.setTextColor(Color.parseColor("#F34444"))
        } else {
            viewBinding.tvPhoneNumber.text = ""
            viewBinding.tvOperate.text = "未绑定，去绑定"
            viewBinding.tvOperate.setTextColor(Color.parseColor("#007AFF"))
        }

        viewBinding.wechatBind.setOnClickListener {
        }

        viewBinding.phoneNumberBind.setOnClickListener {
            showBindPhoneDialog()
        }
    }

    /**
     * Builds a new dialog from dialog_binding with DialogTheme on each tap, so no dialog state
     * carries over between taps. Either button simply closes it.
     */
    private fun showBindPhoneDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_binding, null)
        val cancel = view.findViewById<TextView>(R.id.btnCancel)
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        val ok = view.findViewById<TextView>(R.id.btnClick)
        ok.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }
}
