package com.dorlevo.xarch.bean

import com.google.gson.annotations.SerializedName

/**
 * 下载记录响应数据实体类
 */
data class DownloadRecordResponseBean(
    // 记录ID
    val id: Int,
    // 用户ID
    @SerializedName("user_id")
    val userId: Int,
    // 类型
    val type: Int,
    // 源URL
    @SerializedName("source_url")
    val sourceUrl: String,
    // 真实URL
    @SerializedName("real_url")
    val realUrl: String,
    // 缩略图URL
    val thumb: String,
    // 描述，可能为null
    val desc: String?,
    // 状态
    val status: Int,
    // 排序
    val sort: Int,
    // 创建时间
    @SerializedName("create_time")
    val createTime: String,
    // 删除时间
    @SerializedName("del_time")
    val delTime: Int,
    // 标题
    val title: String,
    // 图片URL
    val imgs: String,
    // 是否下载
    @SerializedName("is_download")
    val isDownload: Int
)
