/*
 * Describes one record with its source and real URLs, thumbnail, audio, title, description,
 * timestamps and image list; every constructor parameter has a default of zero, empty string or
 * empty list.
 */
package com.dorlevo.xarch.bean

import com.google.gson.annotations.SerializedName

data class RecordBean(
    val id: Int = 0,
    @SerializedName("user_id") val userId: Int = 0,
    val type: Int = 0,
    @SerializedName("source_url") val sourceUrl: String = "",
    @SerializedName("real_url") val realUrl: String = "",
    val thumb: String = "",
    val desc: String? = null,
    val status: Int = 0,
    val sort: Int = 0,
    @SerializedName("create_time") val createTime: String = "",
    @SerializedName("audio_url") val audioUrl: String = "",
    @SerializedName("del_time") val delTime: Int = 0,
    val title: String = "",
    val images: List<String> = emptyList()
)
