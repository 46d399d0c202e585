/*
 * Holds one item record, with openValue typed Any so its shape can vary.
 */
package com.dorlevo.xarch.bean

data class Item(
    val createTime: String,
    val description: String,
    val id: Int,
    val openType: String,
    val openValue: Any,
    val title: String,
    val type: String,
    val updateTime: String
)
