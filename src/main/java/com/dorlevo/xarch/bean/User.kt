/*
 * Describes a user record that Gson can build from JSON; SerializedName maps snake_case keys such
 * as real_name onto camelCase properties.
 */
package com.dorlevo.xarch.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; keys absent from
 * the JSON then keep these defaults, for example userMoney stays "0.00".
 */
data class User(
    val id: Int = 0,
    val sn: Int = 0,
    val sex: String = "未知",
    val account: String = "",
    val nickname: String = "",
    @SerializedName("real_name")
    val realName: String = "",
    val avatar: String = "",
    val mobile: String = "",
    @SerializedName("create_time")
    val createTime: String = "",
    @SerializedName("user_money")
    val userMoney: String = "0.00",
    @SerializedName("has_coupon")
    val hasCoupon: Int = 0,
    @SerializedName("is_vip")
    val isVip: Int = 0,
    @SerializedName("end_time")
    val endTime: String = "",
    @SerializedName("download_count")
    val downloadCount: Int = 0,
    @SerializedName("stream_count")
    val streamCount: Int = 0,
    val pid: Int = 0,
    @SerializedName("has_password")
    val hasPassword: Boolean = false,
    @SerializedName("has_auth")
    val hasAuth: Boolean = false,
    val version: String = "",
    @SerializedName("coupon_count")
    val couponCount: Int = 0,
    @SerializedName("month_stream")
    val monthStream: Int = 0,
    @SerializedName("month_download")
    val monthDownload: Int = 0,
    @SerializedName("get_coupon")
    val getCoupon: Int = 0

)
