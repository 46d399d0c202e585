/*
 * Pairs a mobile number with a scene string for sending an SMS.
 */
package com.dorlevo.xarch.bean

data class SendSmsBean(
    val scene: String,
    val mobile: String
)
