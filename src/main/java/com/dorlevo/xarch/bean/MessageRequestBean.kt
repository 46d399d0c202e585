/*
 * Request body that pairs filters with a page number and a page size.
 */
package com.dorlevo.xarch.bean

data class MessageRequestBean(
    val filters: Filters,
    val pageNo: Int,
    val pageSize: Int
)
