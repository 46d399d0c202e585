/*
 * Shows the membership purchase screen and drives ordering and payment from it. The user and app
 * config are read from the XKeyValue cache when the activity is built. Payment radio buttons come
 * from that config, and package cards from the ViewModel's goodsList. The selected package, coupon
 * and payment type are kept in fields that every price update reads, with the coupon amount taken
 * off the package price. Paying checks the agreement box, then calls createOrder; orderCreated
 * branches on the payment type, the Alipay branch asks for params, and payParams then runs the SDK
 * on the IO dispatcher. PayResult splits the SDK's raw result map into its three known keys.
 */
package com.dorlevo.xarch.module.vip

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dorlevo.xarch.R
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.bean.ConfigResponse
import com.dorlevo.xarch.bean.CouponBean
import com.dorlevo.xarch.bean.GoodsBean
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.databinding.ActivityVipBinding
import com.dorlevo.xarch.module.mine.CouponActivity
import com.dorlevo.xarch.module.web.WebViewActivity
import com.dorlevo.xarch.persistence.XKeyValue
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 会员页面
 * 1. 支持支付方式选择和支付宝支付
 * 2. 支持优惠券选择
 * 3. 支持协议勾选
 * 4. 支持套餐选择
 */
class VipActivity : BaseActivity<ActivityVipBinding>() {

    override fun getInflater(): (LayoutInflater) -> ActivityVipBinding = VipActivityInflater

    companion object {
        /**
         * Sent with the coupon picker request and matched again in onActivityResult, so both
         * places must use this same value.
         */
        const val REQUEST_CODE_COUPON = 100
    }

    // ViewModel实例
    private val viewModel: VipViewModel by viewModels()

    // 用户信息和应用配置
    private var userInfo: User? = XKeyValue.from("user_info")
        .decodeString("user_info", "null")!!.let {
            // The default "null" is the JSON literal, so when nothing is cached Gson decodes it to
            // a null User rather than throwing, and the later safe calls show empty fields.
            XKeyValue.gson.fromJson(it, User::class.java)
        }
    private val appConfig: ConfigResponse? = XKeyValue.from("app_config")
        .decodeString("app_config", "null")!!.let {
            XKeyValue.gson.fromJson(it, ConfigResponse::class.java)
        }

    /**
     * Package ids are matched against card positions in updateSelectedPackage, so an id of 1 means
     * the first card.
     */
    private var selectedGoodsId: Int = 1 // 默认选中ID为1的套餐
    private var selectedCoupon: CouponBean? = null // 选中的优惠券
    /**
     * Overwritten by the first payment radio button's id once the buttons are built; orderCreated
     * acts only on the values 2 and 3.
     */
    private var selectedPayType: Int = 2 // 默认选中微信支付
    private var isAgreementChecked = false // 协议是否勾选

    val SDK_PAY_FLAG = 1
    override fun getPageName(): String = "VIP"

    /**
     * The package whose price is shown, kept so that a coupon chosen later can recompute the
     * amount without the goods list.
     */
    private var selectGoodsBean : GoodsBean? = null

    val mHandler = PayResultHandler(this, Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views and click handlers are set up before the LiveData observers attach, so the
        // observer callbacks can fill layoutPackages and read the payment buttons.
        initViews()
        initObservers()
    }

    private fun initViews() {
        // 返回按钮
        viewBinding.btnBack.setOnClickListener {
            finish()
        }

        // 显示用户信息
        Glide.with(this)
            .load(userInfo?.avatar)
            .transform(CircleCrop())
            .into(viewBinding.ivAvatar)
        viewBinding.tvUsername.text = userInfo?.nickname

        // 显示会员状态
        if (userInfo?.isVip == 1) {
            viewBinding.tvVipStatus.text = "已开通会员权益"
            val endTime = userInfo?.endTime?.let { formatDate(it) }
            viewBinding.tvVipTime.text = "会员到期时间: $endTime"
        } else {
            viewBinding.tvVipStatus.text = "未开通会员权益"
        }

        // 协议链接
        viewBinding.tvAgreement.setOnClickListener {
            val url = appConfig?.service_license
            val intent = Intent(this, WebViewActivity::class.java).apply {
                putExtra("url", url)
            }
            startActivity(intent)
        }

        // 动态添加支付方式
        appConfig?.pay_config?.forEach { config ->
            val radioButton = RadioButton(this).apply {
                text = config.pay_way_name
                // The button id is the config's pay_config_id, so the id the group reports becomes
                // selectedPayType and must be 2 or 3 for an order to go to a payment path.
                id = config.pay_config_id

                Glide.with(this).load(config.icon)
                    .into(PayWayIconTarget(this))

            }

            viewBinding.rgPayment.addView(radioButton)
        }

        // 优惠券点击事件
        viewBinding.layoutCoupon.setOnClickListener {
            val intent = Intent(this, CouponActivity::class.java).apply {
                putExtra("selectedCouponId", selectedCoupon?.id)
            }
            // The chosen coupon comes back through onActivityResult under the "coupon" extra.
            startActivityForResult(intent, REQUEST_CODE_COUPON)
        }

        // 协议勾选监听
        viewBinding.cbAgreement.setOnCheckedChangeListener { _, isChecked ->
            isAgreementChecked = isChecked
        }

        // 立即支付按钮点击事件
        viewBinding.btnPay.setOnClickListener {
            // startPay repeats this check, so it also holds if startPay is reached some other way.
            if (!isAgreementChecked) {
                Toast.makeText(this, getString(R.string.vip_agreement_toast), Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            startPay()
        }

        // Runs on every check change and resets each button to the left icon only, which drops the
        // right-side selected mark from all of them.
        viewBinding.rgPayment.setOnCheckedChangeListener { _, checkedId ->
            // 记录当前选中的支付方式
            selectedPayType = checkedId
            // 清除所有按钮的选中图标
            viewBinding.rgPayment.children.forEach { view ->
                if (view is RadioButton) {
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.ic_wechat_pay,
                        0,
                        0,
                        0
                    )
                }
            }
        }

        // 默认选中第一个支付方式并设置选中图标
        if (viewBinding.rgPayment.childCount > 0) {
            (viewBinding.rgPayment.getChildAt(0) as RadioButton).apply {
                // Checking the button fires the group listener, which clears the drawables, so the
                // selected mark on the next line has to be set after this.
                isChecked = true
                selectedPayType = id
                setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_wechat_pay,
                    0,
                    R.mipmap.ic_pay_selected,
                    0
                )

                Glide.with(this@VipActivity).load(appConfig?.pay_config?.get(0)?.icon).into(
                    FirstPayWayIconTarget(this)
                )

            }
        }
    }

    private fun initObservers() {
        // 观察套餐列表数据
        viewModel.goodsList.observe(this) { goodsList ->
            viewBinding.layoutPackages.removeAllViews()
            goodsList.forEachIndexed { index, goods ->
                val view = createPackageView(goods, index)
                // Zero width with weight 1 gives each card an equal share of the row; only the
                // middle card, index 1, gets 8dp margins on both sides.
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                    if (index == 1) {
                        marginStart = resources.getDimensionPixelSize(R.dimen.dp_8)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.dp_8)
                    }
                }
                viewBinding.layoutPackages.addView(view, params)
            }
            // 默认选中第一个套餐
            if (goodsList.isNotEmpty()) {
                // The first package becomes the default. updateSelectedPackage then sets the
                // backgrounds again, overriding the middle-card highlight that createPackageView
                // drew.
                selectedGoodsId = goodsList[0].id
                updateSelectedPackage()
                updatePayAmount(goodsList[0].price.toDoubleOrNull() ?: 0.0)


                selectGoodsBean = goodsList[0]
            }
        }

        // 观察加载状态
        viewModel.loading.observe(this) { loading ->
            viewBinding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }

        // 观察错误信息
        viewModel.error.observe(this) { error ->
            error?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }

        // 观察订单创建结果
        viewModel.orderCreated.observe(this) { order ->
            viewBinding.progressBar.visibility = View.GONE
            // The progress bar is hidden before this check, so a null order still clears the
            // spinner that startPay showed.
            order ?: return@observe
            when (selectedPayType) {
                2 -> { // 微信支付
                    startWechatPay(order.sn)
                }

                3 -> { // 支付宝
                    // The Alipay path takes two steps: this request fills payParams, and that
                    // observer starts the SDK.
                    viewModel.getAlipayParams(order.sn)
                }
            }
        }

        // 观察支付参数
        viewModel.payParams.observe(this) { payParams ->
            if (!payParams.isNullOrEmpty()) {
                startAlipay(payParams)
            }
        }
    }

    private fun updateSelectedPackage() {
        // Highlights card i when selectedGoodsId equals i + 1. With ids 1, 2, 3 in list order,
        // choosing id 2 highlights the second card and resets the others.
        for (i in 0 until viewBinding.layoutPackages.childCount) {
            val packageView = viewBinding.layoutPackages.getChildAt(i)
            val layoutContent =
                packageView.findViewById<LinearLayout>(R.id.layoutContent)
            layoutContent.setBackgroundResource(
                if (selectedGoodsId == i + 1) R.drawable.bg_vip_plan_selected
                else R.drawable.bg_vip_plan_normal
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_COUPON && resultCode == RESULT_OK) {
            data?.getParcelableExtra<CouponBean>("coupon")?.let { coupon ->
                selectedCoupon = coupon
                // Only the displayed hint and the amount change here; the coupon id goes to the
                // server later, in startPay.
                viewBinding.tvCouponHint.text = "- ¥${coupon.money}"

                // If no package has been selected yet the price falls back to 0.0, so the button
                // shows 0.00.
                val doubleValue = selectGoodsBean?.price?.toDoubleOrNull() ?: 0.0
                updatePayAmount(doubleValue)

            }
        }
    }

    private fun updatePayAmount(originalPrice: Double = 0.0) {
        // A coupon amount that is missing or can't be parsed counts as no discount.
        val couponDiscount = selectedCoupon?.money?.toDoubleOrNull() ?: 0.0

        // 更新支付按钮金额
        val finalPaymentAmount = (originalPrice - couponDiscount).coerceAtLeast(0.0)
        viewBinding.btnPay.text = getString(R.string.vip_pay_button, "%.2f".format(finalPaymentAmount))
    }


    private fun startPay() {
        if (!isAgreementChecked) {
            Toast.makeText(this, getString(R.string.vip_agreement_toast), Toast.LENGTH_SHORT).show()
            return
        }
        viewBinding.progressBar.visibility = View.VISIBLE

        if (selectedCoupon == null) {
            // With no coupon an empty string is sent as couponId; otherwise the coupon id is
            // converted to a string.
            viewModel.createOrder(vipId = selectedGoodsId, couponId = "")
        } else {
            viewModel.createOrder(vipId = selectedGoodsId, couponId = selectedCoupon?.id.toString())
        }
    }

    private fun startAlipay(payParams: String) {
        // payV2 blocks until the Alipay flow finishes, so it runs on the IO dispatcher, and the
        // outcome is posted back on the main dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val alipay = PayTask(this@VipActivity)
                // The raw result map can be read through PayResult, which picks out resultStatus,
                // result and memo.
                val result = alipay.payV2(payParams, true)
                withContext(Dispatchers.Main, PayResultMessage(this@VipActivity, result))
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from the SDK call is printed and reported on the main dispatcher
                // rather than ending the coroutine with an error.
                withContext(Dispatchers.Main, PayFailedToast(this@VipActivity, e))
            }
        }
    }

    fun setUserInfo() {
        // Fetches the user again and repeats the profile and membership display from initViews
        // with the new data; the cached userInfo field is left unchanged.
        viewModel.getUserInfo{
            // 用户信息获取成功
            // 更新用户信息
            Log.d("VipActivity", "重新获取到用户信息" + it.toString())
            // Uses baseContext instead of the activity for the avatar load.
            Glide.with(baseContext)
                .load(it.avatar)
                .transform(CircleCrop())
                .into(viewBinding.ivAvatar)
            viewBinding.tvUsername.text = it.nickname
            // 更新会员状态显示
            if (it.isVip == 1) {
                viewBinding.tvVipStatus.text = "已开通会员权益"
                val endTime = formatDate(it.endTime)
                viewBinding.tvVipTime.text = "会员到期时间: $endTime"
            } else {
                viewBinding.tvVipStatus.text = "未开通会员权益"
            }

        }

    }

    private fun startWechatPay(orderSn: String) {
        // TODO: 调用微信支付SDK
        Toast.makeText(this, "微信支付待实现", Toast.LENGTH_SHORT).show()
    }

    private fun createPackageView(goods: GoodsBean, index: Int): View {
        // The item layout's root is cast to FrameLayout for the middle card, so that layout's root
        // must stay a FrameLayout.
        return LayoutInflater.from(this).inflate(R.layout.item_vip_package, null).apply {
            // 添加秒杀图标（仅中间套餐）
            if (index == 1) {
                val seckillView = LayoutInflater.from(this@VipActivity).inflate(R.layout.view_seckill_tag, null)
                (this as FrameLayout).addView(seckillView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The tag sits in the top-start corner, over the card's content.
                    gravity = Gravity.START or Gravity.TOP
                })
            }

            // 点击事件
            setOnClickListener {
                // A tap updates the selected id, the highlight, the stored package and the button
                // amount together, so the existing coupon is applied to the new price.
                selectedGoodsId = goods.id
                updateSelectedPackage()

                selectGoodsBean = goods

                updatePayAmount(goods.price.toDoubleOrNull() ?: 0.0)
            }

            // 套餐信息
            findViewById<TextView>(R.id.tvTitle).text = goods.name
            findViewById<TextView>(R.id.tvPrice).text = "¥${goods.price}"
            findViewById<TextView>(R.id.tvOriginalPrice).text = "¥${goods.maket_price}"
            findViewById<TextView>(R.id.tvSaveAmount).text = "立省¥${calculateSaveAmount(goods)}"

            // 设置背景
            findViewById<LinearLayout>(R.id.layoutContent).setBackgroundResource(
                if (index == 1) R.drawable.bg_vip_plan_selected
                else R.drawable.bg_vip_plan_normal
            )
        }
    }

    private fun calculateSaveAmount(goods: GoodsBean): String {
        val originalAmount = goods.maket_price.toDoubleOrNull() ?: 0.0
        val actualAmount = goods.price.toDoubleOrNull() ?: 0.0
        // Example: maket_price "199" and price "99" give "100.00". A value that can't be parsed
        // counts as 0, so "abc" and "99" give "-99.00".
        return "%.2f".format(originalAmount - actualAmount)
    }

    private fun formatDate(dateStr: String): String {
        try {
            val date =
                java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateStr)
            return DateFormat.format("yyyy.MM.dd", date).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // If parsing fails, the input string is shown unchanged instead of an error.
            return dateStr
        }
    }

    /**
     * 支付结果对象。
     */
    class PayResult(rawResult: Map<String, String?>) {
        /**
         * 结果状态码。
         */
        var resultStatus: String? = null


        /**
         * 对处理结果的详情描述。
         */
        var memo: String? = null

        /**
         * 处理结果数据。
         */
        var result: String? = null

        init {
            // Only the three known keys are copied and any other key is skipped; a key that is
            // missing leaves its field null.
            for (entry in rawResult.entries) {
                if (TextUtils.equals(entry.key, "resultStatus")) {
                    resultStatus = entry.value
                } else if (TextUtils.equals(entry.key, "result")) {
                    result = entry.value
                } else if (TextUtils.equals(entry.key, "memo")) {
                    memo = entry.value
                }
            }
        }
    }

}
