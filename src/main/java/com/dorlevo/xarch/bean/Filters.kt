package com.dorlevo.xarch.bean

// 分类筛选项
data class Filters(
    val type: String,    // 类型
    val typeList: List<String>    // 二级筛选
)
