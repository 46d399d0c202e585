/*
 * Names an order for a payment-parameters request; pay_way and from default to 2 and "order".
 */
package com.dorlevo.xarch.bean

data class PayParamsRequestBean(val order_id: String, val pay_way: Int = 2, val from: String = "order")
