/*
 * Dialog that lists coupons and claims them all with one call. setCouponList stores the list and
 * builds one row per coupon. The claim button joins the stored coupon ids and passes them to the
 * view model. The view model's callback then either closes the dialog on success or shows the
 * error.
 */
package com.dorlevo.xarch.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.dorlevo.xarch.R
import com.dorlevo.xarch.bean.CouponBean
import com.dorlevo.xarch.module.mine.CouponViewModel

/**
 * 领取优惠券对话框
 */
class CouponDialog(
    context: Context,
    private val couponViewModel: CouponViewModel
) : Dialog(context, R.style.DialogTheme) {

    /**
     * Starts empty. Claim sends whatever list setCouponList last stored.
     */
    private var couponList: List<CouponBean> = emptyList()

    init {
        setContentView(R.layout.dialog_coupon)
        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.btnClaim).setOnClickListener {
            claimCoupons()
        }
    }

    fun setCouponList(list: List<CouponBean>) {
        couponList = list
        val container = findViewById<LinearLayout>(R.id.layoutCouponList)
        // Clearing first lets setCouponList be called again without doubling the rows.
        container.removeAllViews()
        list.forEach { coupon ->
            val item = LayoutInflater.from(context).inflate(R.layout.item_dialog_coupon, container, false)
            item.findViewById<TextView>(R.id.tvMoney).text = "¥${coupon.money}"
            item.findViewById<TextView>(R.id.tvLimit).text = "满${coupon.limit_money}元可用"
            container.addView(item)
        }
    }

    private fun claimCoupons() {
        // Ids are joined with commas. Coupons with ids 3 and 7 give "3,7".
        val ids = couponList.joinToString(",") { it.id.toString() }
        couponViewModel.getUserCoupon(ids) { success, message ->
            if (success) {
                Toast.makeText(context, "领取成功", Toast.LENGTH_SHORT).show()
                dismiss()
            } else {
                Toast.makeText(context, message ?: "领取失败", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
