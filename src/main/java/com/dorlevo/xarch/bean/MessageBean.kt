/*
 * Holds one page of items with its page number, page size and overall total.
 */
package com.dorlevo.xarch.bean

data class MessageBean(
    val data: Any,
    val items: List<Item>,
    val page: Int,
    val size: Int,
    val total: Int
)
