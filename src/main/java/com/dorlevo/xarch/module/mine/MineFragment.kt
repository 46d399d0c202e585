/*
 * Runs the user's profile page. initView links each entry row to its activity, a cache-clearing
 * dialog and a support link, then fills the header once. User data is fetched through
 * MineViewModel.getUserInfo on three paths: the first call in initView, every onFragmentResume,
 * and each "RefreshUserInfo" event from XEventBus. Each result repaints the avatar, the counters
 * and the membership views. The event subscription is bound to viewLifecycleOwner, so it ends with
 * the view rather than with the fragment.
 */
package com.dorlevo.xarch.module.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dorlevo.xarch.base.BaseFragment
import com.dorlevo.xarch.databinding.FragmentMineBinding
import com.dorlevo.xarch.dialog.ClearCacheDialog
import com.dorlevo.xarch.eventbus.XEventBus
import com.dorlevo.xarch.module.vip.VipActivity
import java.text.SimpleDateFormat
import java.util.Locale

class MineFragment : BaseFragment<FragmentMineBinding>() {
    /**
     * viewModels() scopes the ViewModel to this fragment, so the same instance outlives view
     * re-creation and configuration changes.
     */
    private val viewModel: MineViewModel by viewModels()

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentMineBinding {
        // Supplies the generated binding's inflate reference, which matches the (inflater, parent,
        // attach) function type the base class asks for.
        return FragmentMineBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        viewBinding.layoutDownload.setOnClickListener {
            startActivity(Intent(requireContext(), DownloadRecordActivity::class.java))
        }
        viewBinding.layoutCoupons.setOnClickListener {
            startActivity(Intent(requireContext(), CouponActivity::class.java))
        }
        viewBinding.layoutBalance.setOnClickListener {
            startActivity(Intent(requireContext(), WithdrawActivity::class.java))
        }
        viewBinding.tvSettings.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        viewBinding.tvClearCache.setOnClickListener {
            // The fragment clears nothing itself. It passes the lambda to ClearCacheDialog to
            // invoke, and the work then runs in the ViewModel's scope.
            ClearCacheDialog(requireContext()) {
                viewModel.clearCache()
            }.show()
        }
        viewBinding.tvContactService.setOnClickListener {
            // 客服申请
            try {
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER")
                    )
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "打开链接失败", Toast.LENGTH_SHORT).show()
            }
        }
        viewBinding.layoutVip.setOnClickListener {
            startActivity(Intent(requireContext(), VipActivity::class.java))
        }
        // Observing with viewLifecycleOwner keeps the callback from touching viewBinding after
        // onDestroyView.
        XEventBus.observe(viewLifecycleOwner, "RefreshUserInfo") {
            Log.d("update", "RefreshUserInfo")
            setUserInfo()
        }
        // Gives the page its first fill without waiting for an event.
        setUserInfo()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        Log.d("message", "onFragmentPause")
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Re-fetches on each resume, so values changed on the screens opened from this page show
        // up when the user returns.
        setUserInfo()
    }

    private fun setUserInfo() {
        // The callback runs only when the request yields a user. On failure the views keep
        // whatever they showed before.
        viewModel.getUserInfo {
            Glide.with(this).load(it.avatar)
                .transform(CircleCrop())
                .into(viewBinding.ivAvatar)
            viewBinding.tvUsername.text = it.nickname
            viewBinding.tvUserId.text =
                "ID: ${it.id}"

            viewBinding.tvBalance.text = it.userMoney
            viewBinding.tvCoupons.text = it.couponCount.toString()
            // The raw monthStream value gets a "B" suffix, so 1024 is shown as "1024B".
            viewBinding.tvFlow.text = "${it.monthStream}B"
            viewBinding.tvDownloads.text = it.monthDownload.toString()

            // Only exactly 0 counts as non-member. Every other value takes the member branch and
            // shows the expiry line.
            if (it.isVip == 0) {
                viewBinding.ivVip.visibility = View.GONE
                viewBinding.tvVipStatus.text = "未开通会员特权"
                viewBinding.btnOpenVip.visibility = View.VISIBLE
                viewBinding.tvviptime.visibility = View.GONE
            } else {
                viewBinding.ivVip.visibility = View.VISIBLE
                viewBinding.btnOpenVip.visibility = View.GONE
                viewBinding.tvVipStatus.text = "已开通会员特权"
                viewBinding.tvviptime.visibility = View.VISIBLE
                // 将字符串样式修改为 yyyy.MM.dd
                val endTime = it.endTime
                viewBinding.tvviptime.text =
                    "会员到期时间: ${formatDate(endTime)}"

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into "yyyy.MM.dd". Input without the time part fails to
     * parse and is returned unchanged.
     */
    private fun formatDate(dateStr: String): String {
        return try {
            // Parse input with time format
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val date = sdf.parse(dateStr)
            // Format to output format
            DateFormat.format("yyyy.MM.dd", date).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            dateStr
        }
    }

    override fun getPageName(): String {
        return "mine"
    }
}
