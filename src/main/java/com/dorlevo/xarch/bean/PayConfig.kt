/*
 * Holds one payment method's name, ids, scene, default and status flags, and icon.
 */
package com.dorlevo.xarch.bean

data class PayConfig(
    val pay_way_name: String,
    val id: Int,
    val pay_config_id: Int,
    val scene: Int,
    val is_default: Int,
    val status: Int,
    val icon: String
)
