/*
 * Describes one downloadable resource read from JSON, with snake_case keys mapped by Gson
 * annotations; every field has a default, so it can be built with no arguments.
 */
package com.dorlevo.xarch.bean

import com.google.gson.annotations.SerializedName

data class DownloadResourceBean(
    val type: Int = 0,
    val title: String = "",
    val thumb: String = "",
    @SerializedName("source_url")
    val sourceUrl: String = "",
    @SerializedName("real_url")
    val realUrl: String = "",
    @SerializedName("is_download")
    val isDownload: String = "",
    val images: List<String> = emptyList(),
    val isweibo:Int = 0 ,//是否微博
    val isyoutube:Int = 0  // 是否youtube
)
