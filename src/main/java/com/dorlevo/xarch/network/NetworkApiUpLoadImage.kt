package com.dorlevo.xarch.network

import okhttp3.MultipartBody

//上传图片
internal suspend fun upLoadImage(file: MultipartBody.Part) = NetworkApi.service.uploadImg(file)
