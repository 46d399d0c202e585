/*
 * Device update result: version, download URL and an attached Message.
 */
package com.dorlevo.xarch.bean.exception

data class DeviceUpdateBean(
    val isUpdate: Boolean,
    val message: Message,
    val messageId: Int,
    val version: String,
    val versionNo: Int,
    val versionUrl: String,
)
