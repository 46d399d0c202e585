/*
 * Message record with a list of Content items; its times stay unparsed strings.
 */
package com.dorlevo.xarch.bean.exception

import com.dorlevo.xarch.bean.Content

data class Message(
    val content: List<Content>,
    val createTime: String,
    val description: String,
    val id: Int,
    val openType: String,
    val openValue: String,
    val title: String,
    val type: String,
    val updateTime: String,
)
