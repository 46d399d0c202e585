package com.dorlevo.xarch.network

import unnamed.CouponRequestBean

//查询用户的优惠券列表
internal suspend fun getUserCouponList(requestBean: CouponRequestBean) = NetworkApi.service.getUserCouponList(requestBean)
