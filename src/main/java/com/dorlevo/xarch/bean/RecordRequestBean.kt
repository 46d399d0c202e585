/*
 * Paging request whose defaults ask for type 1, page 1, with 20 items per page.
 */
package com.dorlevo.xarch.bean

data class RecordRequestBean(
    val type: Int = 1,
    val page: Int = 1,
    val pageSize: Int = 20
)
