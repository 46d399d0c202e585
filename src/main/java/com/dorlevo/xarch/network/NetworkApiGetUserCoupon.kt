package com.dorlevo.xarch.network

import unnamed.GetCouponRequestBean

//获取优惠券
internal suspend fun getUserCoupon(ids: String)= NetworkApi.service.getUserCoupon(GetCouponRequestBean(ids))
