package com.dorlevo.xarch.network.base

import com.google.gson.annotations.JsonAdapter

/**
 * Base response structure from backend
 */
data class BaseResponse<T>(
    var code: Int = 0,
    var show: Int = 0,
    val msg: String? = null,
    @JsonAdapter(EmptyStringToNullAdapter::class)
    val data: T? = null
)
