package com.dorlevo.xarch.network

//获取用户信息
internal suspend fun getUserInfo() = NetworkApi.service.userInfo()
