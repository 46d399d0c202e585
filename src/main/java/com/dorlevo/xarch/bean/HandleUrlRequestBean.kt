/*
 * Holds a single url string in a value-compared data class.
 */
package com.dorlevo.xarch.bean

data class HandleUrlRequestBean(
    val url: String
)
