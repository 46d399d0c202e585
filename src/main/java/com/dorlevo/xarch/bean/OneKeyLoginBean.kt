/*
 * Carries an access token, empty by default, and a terminal code that defaults to "6".
 */
package com.dorlevo.xarch.bean

data class OneKeyLoginBean(
    val accessToken: String = "",// accesstoken
    val terminal: String = "6"// 登陆类型
)
