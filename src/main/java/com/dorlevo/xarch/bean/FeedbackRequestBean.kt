package com.dorlevo.xarch.bean

import com.google.gson.annotations.SerializedName

/**
 * 意见反馈请求参数
 * @param type 反馈的类型：1-功能报错，2-产品建议，3-其他
 * @param desc 反馈的描述
 * @param images 反馈的图片
 * @param link 链接，非必需参数
 */
data class FeedbackRequestBean(
    val type: Int,
    val desc: String,
    @SerializedName("imgs")
    val images: String,
    val link: String = ""
) {
    companion object {
        const val TYPE_FUNCTION_ERROR = 1  // 功能报错
        const val TYPE_PRODUCT_SUGGESTION = 2  // 产品建议
        const val TYPE_OTHER = 3  // 其他
    }
}
