package com.dorlevo.xarch.bean

/**
 * 登录成功后的数据
 */
data class LoginResultBean(
    var token: String,
    var avatar: String,
    var mobile: String,
    var sn: String,
    var nickname: String
)
