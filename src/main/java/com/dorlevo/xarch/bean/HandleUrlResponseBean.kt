/*
 * Models the reply for a handled URL, with Gson mapping snake_case keys, reading real_url through
 * RealUrlTypeAdapter and reading images through ImagesDeserializer, so either an array or a string
 * fits.
 */
package com.dorlevo.xarch.bean

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.dorlevo.xarch.network.adapter.RealUrlTypeAdapter

data class HandleUrlResponseBean(
    val type: Int,
    @SerializedName("source_url")
    val sourceUrl: String,
    @SerializedName("real_url")
    @JsonAdapter(RealUrlTypeAdapter::class)
    val realUrl: String = "",
    val thumb: String,
    val title: String,
    @SerializedName("is_download")
    val isDownload: Int,
    @SerializedName("images")
    @JsonAdapter(ImagesDeserializer::class)
    val images: List<String>?
)
