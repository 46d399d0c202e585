package com.dorlevo.xarch.bean

import com.google.gson.annotations.SerializedName

/**
 * 图片上传后的服务器返回数据
 */
data class ImgUploadBean(
    val id: Int,
    val cid: Int,
    val type: Int,
    val name: String,
    val uri: String,
    @SerializedName("url")
    val path: String
)
