/*
 * Holds one goods entry's id, name, price and maket_price, each with a default.
 */
package com.dorlevo.xarch.bean

data class GoodsBean(
    val id: Int = 0,
    val name: String = "",
    val price: String = "0.00",
    val maket_price: String = "0.00",
)
