/*
 * Holds one app version record; @SerializedName maps JSON keys like is_force and version_code onto
 * these camelCase properties when Gson parses it.
 */
package com.dorlevo.xarch.bean

import com.google.gson.annotations.SerializedName

data class VersionBean(
    val id: Int,
    val version: String,
    val platform: Int,//平台标识
    val info: String,//更新内容
    val url: String,//下载地址
    @SerializedName("is_force")
    val isForce: Int,//是否强制更新
    @SerializedName("is_new")
    val isNew: Int,//是否为最新版本
    @SerializedName("is_del")
    val isDel: Int,//是否删除
    @SerializedName("add_time")
    val addTime: Long,//添加时间
    @SerializedName("version_code")
    val versionCode: Long,//版本号
)
