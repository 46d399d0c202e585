package com.dorlevo.xarch.bean

/**
 * @Description：登录信息
 */
data class UserLoginBean(
    val account: String = "",//账号
    val password: String = "",//密码
    val code: String = "",//验证码
    val scene: String = "",//场景
    val terminal: String = ""//终端
)
