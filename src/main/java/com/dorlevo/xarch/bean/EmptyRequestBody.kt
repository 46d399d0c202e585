package com.dorlevo.xarch.bean

/**
 * 空请求体实体类
 */
data class EmptyRequestBody(
    // 占位字段
    val dummy: String = ""
)
