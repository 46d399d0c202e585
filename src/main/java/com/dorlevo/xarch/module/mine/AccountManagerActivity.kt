/*
 * Fills the account screen with the stored user's avatar, nickname, id, creation time and mobile.
 * The user comes from JSON under "user_info" and is read once in onCreate, so the values do not
 * refresh while the activity stays open.
 */
package com.dorlevo.xarch.module.mine

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.databinding.ActivityAccountManagerBinding
import com.dorlevo.xarch.persistence.XKeyValue

class AccountManagerActivity : BaseActivity<ActivityAccountManagerBinding>() {

    private val viewModel by viewModels<AccountManagerViewModel>()

    override fun getInflater(): (LayoutInflater) -> ActivityAccountManagerBinding {
        return ActivityAccountManagerBinding::inflate
    }

    override fun getPageName(): String = "account_manager"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // When nothing is stored, the "null" default parses to a null User. Every field below then
        // receives null, and each TextView shows empty text.
        val user = XKeyValue.from("user_info")
            .decodeString("user_info", "null")!!.let { json -> XKeyValue.gson.fromJson(json, User::class.java) }

        // CircleCrop trims the avatar to a circle before Glide puts it into ivAvatar.
        Glide.with(this).load(user?.avatar).transform(CircleCrop()).into(viewBinding.ivAvatar)
        viewBinding.tvUsername.text = user?.nickname
        viewBinding.tvUserId.text = user?.id?.toString()
        viewBinding.tvUserTime.text = user?.createTime
        viewBinding.tvPhoneNumber.text = user?.mobile
    }
}
