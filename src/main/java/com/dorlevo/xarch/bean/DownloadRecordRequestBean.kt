package com.dorlevo.xarch.bean

/**
 * 获取下载记录请求参数
 * @param type 统计类型：1-本月，2-上月
 * @param page 页码
 * @param pageSize 每页大小
 */
data class DownloadRecordRequestBean(
    val type: Int,
    val page: Int,
    val pageSize: Int
) {
    companion object {
        const val TYPE_CURRENT_MONTH = 1  // 本月
        const val TYPE_LAST_MONTH = 2     // 上月
    }
}
