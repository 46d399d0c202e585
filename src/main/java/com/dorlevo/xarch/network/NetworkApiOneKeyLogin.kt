package com.dorlevo.xarch.network

import com.dorlevo.xarch.bean.OneKeyLoginBean

//一键登录
internal suspend fun oneKeyLogin(accessToken: String) = NetworkApi.service.userLogin(OneKeyLoginBean(accessToken))
