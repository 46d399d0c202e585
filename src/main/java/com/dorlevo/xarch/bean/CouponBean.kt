/*
 * Holds one user's coupon and lets it be passed between Android components through a Parcel. The
 * parcel constructor reads fields in the same order and types that writeToParcel writes them, and
 * CREATOR builds instances through that constructor. isUsed and isExpired work out the coupon's
 * state from status, order_id and is_invalid.
 */
package com.dorlevo.xarch.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 优惠券基础信息
 */
data class CouponBean(
    var id: Int, // 优惠券id
    val user_id: Int, // 用户id
    val coupon_id: Int, // 优惠券id
    val type: String, // 优惠券类型
    val money: String, // 优惠券金额
    val limit_money: String, // 优惠券使用金额
    val create_time: String, // 优惠券领取时间
    val limit_time: String, // 优惠券领取时间
    val end_time: String, // 优惠券失效时间
    val status: Int = 0, // 优惠券状态: 0未使用 1已使用
    val order_id: Int = 0, // 订单id（状态为已使用有值）
    val use_time: Long = 0, // 使用时间
    val is_invalid: Int = 0, // 优惠券是否失效 1失效
) : Parcelable {
    /**
     * Reads must match the order and types in writeToParcel exactly; swapping two reads would
     * shift every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(user_id)
        parcel.writeInt(coupon_id)
        parcel.writeString(type)
        parcel.writeString(money)
        parcel.writeString(limit_money)
        parcel.writeString(create_time)
        parcel.writeString(limit_time)
        parcel.writeString(end_time)
        parcel.writeInt(status)
        parcel.writeInt(order_id)
        parcel.writeLong(use_time)
        parcel.writeInt(is_invalid)
    }

    // 是否已使用
    fun isUsed(): Boolean {
        // Counts as used when either the status is 1 or an order id is set; status 0 with order_id
        // 12 is still used.
        return this.status == 1 || this.order_id > 0
    }

    // 是否已过期
    fun isExpired(): Boolean {
        // Only is_invalid equal to 1 means expired; end_time is not compared here.
        return this.is_invalid == 1
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponBean> {
        override fun createFromParcel(parcel: Parcel): CouponBean {
            return CouponBean(parcel)
        }

        override fun newArray(size: Int): Array<CouponBean?> {
            return arrayOfNulls(size)
        }
    }
}
