package com.dorlevo.xarch.bean

/**
 * 绑定银行卡请求参数
 */
data class BankCardRequestBean(
    val bank_name: String,
    val card_no: String,
    val name: String,
    val mobile: String
)
