/*
 * Wraps a single data string, empty unless set.
 */
package com.dorlevo.xarch.bean

data class SmsCodeResponse(
    val data: String = ""
)
