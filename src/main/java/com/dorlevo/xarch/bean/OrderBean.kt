/*
 * Order record whose snake_case fields all have defaults, so OrderBean() builds an empty order.
 */
package com.dorlevo.xarch.bean

/**
 * Amounts are strings such as "0.00", and only transaction_id may be null.
 */
data class OrderBean(
    val id: Int=0,
    val user_id: Int=0,
    val sn: String="",
    val order_amount: String="0.00",
    val pay_status: Int=0,
    val pay_type: Int=0,
    val pay_time: Long=0,
    val pay_no: String="",
    val create_time: String="",
    val update_time: String="",
    val status: Int=0,
    val pay_way: Int=2,
    val transaction_id: String? = null,
    val order_terminal: Int=1,
    val coupon_money: String="0.00",
    val user_coupon_id: Int=0,
    val vip_id: Int=0,
)
