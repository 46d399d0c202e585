/*
 * Immutable coupon record: id, amount, title, validity text, used flag.
 */
package com.dorlevo.xarch.module.mine

data class CouponItem(
    val id: String,
    val amount: Int,
    val title: String,
    val validDate: String,
    val isUsed: Boolean
)
