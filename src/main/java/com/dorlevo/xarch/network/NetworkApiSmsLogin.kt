package com.dorlevo.xarch.network

import com.dorlevo.xarch.bean.UserLoginBean

//验证码登录，第二个参数使用默认值
internal suspend fun smsLogin(phone:String,verifyCode:String) = NetworkApi.service.login(UserLoginBean(phone, code = verifyCode, scene = "2", terminal = "6"))
