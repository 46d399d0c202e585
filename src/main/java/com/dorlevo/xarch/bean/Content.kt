/*
 * Holds a type string and a content string, compared by value.
 */
package com.dorlevo.xarch.bean

data class Content(
    val type: String,
    val content: String
)
