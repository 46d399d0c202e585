/*
 * Home screen where the user enters or pastes a video link and has it parsed, with parsing allowed
 * only when the cached user's isVip equals 1; otherwise the VIP page opens. Button clicks and a
 * clipboard check run one second after view creation, then call into HomeViewModel. Its LiveData
 * streams feed back the loading indicator, error toasts, the coupon dialog and the download
 * prompt. The mutable userInfo field is shared by both VIP checks and is refreshed by setUserInfo
 * on observe setup, on resume and on the RefreshUserInfo event.
 */
package com.dorlevo.xarch.module.home

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorlevo.xarch.R
import com.dorlevo.xarch.base.BaseFragment
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.databinding.FragmentHomeBinding
import com.dorlevo.xarch.dialog.ClipboardDialog
import com.dorlevo.xarch.dialog.CouponDialog
import com.dorlevo.xarch.dialog.VideoHelpDialog
import com.dorlevo.xarch.eventbus.XEventBus
import com.dorlevo.xarch.module.guide.VideoGuideActivity
import com.dorlevo.xarch.module.main.MainActivity
import com.dorlevo.xarch.module.mine.CouponViewModel
import com.dorlevo.xarch.module.vip.VipActivity
import com.dorlevo.xarch.persistence.XKeyValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    private val viewModel: HomeViewModel by viewModels()

    /**
     * Read once at construction from the stored JSON; when nothing is stored the default "null"
     * makes Gson return null, so userInfo starts as null and every VIP check treats the user as
     * non-VIP until setUserInfo replaces it.
     */
    private var userInfo: User? = XKeyValue.from("user_info")
        .decodeString("user_info", "null")!!.let {
            XKeyValue.gson.fromJson(it, User::class.java)
        }
    private val couponViewModel: CouponViewModel by viewModels()

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeBinding =
        FragmentHomeBinding::inflate

    override fun getPageName(): String = "home"


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserve()

        // 启动剪贴板检测，视图销毁时取消
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view lifecycle scope, so the clipboard is read one second after the
            // view exists, and only if the view still exists then.
            delay(1000)
            checkClipboard()
        }

    }

    private fun initView(){
         viewBinding.apply {
            //清空
            btnClear.setOnClickListener {
                clearInput()
            }
            //粘贴并解析
            btnParse.setOnClickListener {
                val content = etVideoUrl.text.toString().trim()
                if (content.isNotEmpty()) {
                    // A null userInfo gives null != 1, which is true, so unknown users are sent to
                    // VipActivity rather than parsed.
                    if (userInfo?.isVip != 1) {
                        startActivity(Intent(requireContext(), VipActivity::class.java))
                    } else {
                        viewModel.handleUrl(content)                    }
                } else {
                    Toast.makeText(requireContext(), "请输入或粘贴视频链接", Toast.LENGTH_SHORT).show()
                }
            }
            //如何获取视频
            layoutWechatVideo.setOnClickListener{
                startActivity(Intent(requireContext(), VideoGuideActivity::class.java))
            }
            //开通VIP
            layoutVip.setOnClickListener{
                startActivity(Intent(requireContext(), VipActivity::class.java))
            }
            //领取优惠券
            btnCoupon.setOnClickListener {
                showCouponDialog()
            }
            //使用帮助
            ivInfo.setOnClickListener{
                showHelpDialog()
            }
        }
    }

    /**
     * setUserInfo runs before the observers are registered, so the VIP state starts refreshing as
     * soon as the view is set up.
     */
    private fun initObserve() {
        setUserInfo()
        // 观察优惠券列表并显示对话框
        viewModel.couponList.observe(viewLifecycleOwner) { coupons ->
            if (coupons.isNotEmpty()) {
                val dialog = CouponDialog(requireContext(), couponViewModel)
                dialog.setCouponList(coupons)
                dialog.show()
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            message?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
        // 观察解析 URL 的加载状态
        viewModel.isParsingUrl.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showListLoading()
            } else {
                hideListLoading()
            }
        }
        // 观察下载对话框标志
        viewModel.showDownloadDialog.observe(viewLifecycleOwner) { show ->
            if (show) {
                showDownloadConfirmDialog()
            }
        }
        // Lets other screens trigger a user refresh, so the VIP state and coupon button update
        // without this fragment resuming.
        XEventBus.observe(viewLifecycleOwner, key = "RefreshUserInfo") {
            Log.d("update", "RefreshUserInfo")
            setUserInfo()
        }
    }

    /**
     * Restores the hint together with clearing the text, so the field returns to its prompt state.
     */
    private fun clearInput() {
        viewBinding.etVideoUrl.apply {
            setText("")
            hint = "点击粘贴视频分享链接"
        }
    }

    private fun showHelpDialog(){
        val dialog = VideoHelpDialog(requireContext())
        dialog.show()
    }

    private fun showCouponDialog(){
        // Only requests the list; the dialog is opened by the couponList observer in initObserve
        // once data arrives.
        viewModel.getCouponList()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        setUserInfo()

    }

    override fun onFragmentPause() {
        super.onFragmentPause()

    }

    private fun checkClipboard() {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip
        if (clip != null && clip.itemCount > 0) {
            // Only the first clip item is used; non-text clips give null text and, like empty
            // text, show no dialog.
            val clipText = clip.getItemAt(0).text?.toString()
            if (!clipText.isNullOrEmpty()) {
                showClipboardDialog(clipText)
            }
        }
    }

    private fun showClipboardDialog(content: String) {
        val dialog = ClipboardDialog(requireContext(), content) {
            viewBinding.etVideoUrl.setText(content)
            // Mirrors the check in btnParse: the pasted text is always put in the field, but it is
            // parsed only when isVip is exactly 1.
            if (userInfo?.isVip == 1) {
                viewModel.handleUrl(content)
            } else {
                startActivity(Intent(requireContext(), VipActivity::class.java))
            }
        }
        dialog.show()
    }


    /** 解析 URL 时显示 ListView loading */
    private fun showListLoading() {
        viewBinding.loadingView.visibility = View.VISIBLE
    }

    /** 隐藏 ListView loading */
    private fun hideListLoading() {
        viewBinding.loadingView.visibility = View.GONE
    }


    /** 显示下载确认对话框 */
    private fun showDownloadConfirmDialog() {
        // Both buttons dismiss the dialog and then call resetDownloadDialog; the positive one also
        // calls navigateToUpdate, but only when the host activity is a MainActivity.
        val dlg = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle("解析成功")
            .setMessage("视频解析成功，是否立即前往下载？")
            .setPositiveButton("去下载") { dialog, _ ->
                dialog.dismiss()
                viewModel.resetDownloadDialog()
                (activity as? MainActivity)?.navigateToUpdate()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
                viewModel.resetDownloadDialog()
            }
            .create()

        // Button colours are set in the show listener because AlertDialog creates its buttons only
        // when shown, and getButton returns null before then.
        dlg.setOnShowListener {
            dlg.getButton(DialogInterface.BUTTON_POSITIVE)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
            dlg.getButton(DialogInterface.BUTTON_NEGATIVE)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
        }
        dlg.show()
    }

    /**
     * The callback overwrites userInfo, which later VIP checks read; getCoupon == 1 hides the
     * coupon button and any other value shows it.
     */
    private fun setUserInfo() {
        //获取用户信息
        viewModel.getUserInfo{ user ->
            userInfo = user
            //更新用户是否领取优惠券
            if(user.getCoupon == 1){
                viewBinding.btnCoupon.visibility = View.GONE
            }else{
                viewBinding.btnCoupon.visibility = View.VISIBLE
            }
        }
    }
}
