/*
 * Holds a config string returned together with a pay_way code.
 */
package com.dorlevo.xarch.bean

data class PayParamsResponseBean(
    val config: String,
    val pay_way: Int
)
