package com.dorlevo.xarch.network

import com.dorlevo.xarch.bean.HandleUrlRequestBean

//处理链接
internal suspend fun handleUrl(url: String) = NetworkApi.service.handleUrl(HandleUrlRequestBean(url))
