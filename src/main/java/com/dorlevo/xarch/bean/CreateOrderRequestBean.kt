/*
 * Carries the chosen vip_id and a coupon id, which is null when no coupon applies.
 */
package com.dorlevo.xarch.bean

data class CreateOrderRequestBean(
    val vip_id: Int,
    val coupon_id: String? = null,
)
