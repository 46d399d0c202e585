package com.dorlevo.xarch.network

import com.dorlevo.xarch.bean.ConfigResponse
import com.dorlevo.xarch.bean.CouponBean
import com.dorlevo.xarch.bean.DownloadRecordRequestBean
import com.dorlevo.xarch.bean.DownloadRecordResponseBean
import com.dorlevo.xarch.bean.DownloadResourceBean
import com.dorlevo.xarch.bean.GoodsBean
import com.dorlevo.xarch.bean.HandleUrlResponseBean
import com.dorlevo.xarch.bean.ImgUploadBean
import com.dorlevo.xarch.bean.LoginResultBean
import com.dorlevo.xarch.bean.OrderBean
import com.dorlevo.xarch.bean.PayParamsResponseBean
import com.dorlevo.xarch.bean.RecordBean
import com.dorlevo.xarch.bean.RecordRequestBean
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.bean.VersionBean
import com.dorlevo.xarch.network.base.BaseNetworkApi

import okhttp3.MultipartBody

import unnamed.CouponRequestBean

object NetworkApi : BaseNetworkApi<INetworkService>("https://api.app.example/api/") {

    /**
     * 获取配置信息
     */
    suspend fun getConfig() = getResult { service.getConfigRequest() }

    /**
     * 获取验证码
     */
    suspend fun getSmsCode(channel: String, phone: String) = getResult { service.getSmsCodeRequest(channel, phone) }

    /**
     * 验证码登录
     */
    suspend fun smsLogin(phone: String, verifyCode: String) = getResult { service.smsLoginRequest(phone, verifyCode) }

    /**
     * 一键登录
     */
    suspend fun oneKeyLogin(accessToken: String) = getResult { service.oneKeyLoginRequest(accessToken) }

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo() = getResult { service.getUserInfoRequest() }

    /**
     * 获取记录
     */
    suspend fun getRecord(record: RecordRequestBean) = getResult { service.getRecordRequest(record) }

    /**
     * 处理链接
     */
    suspend fun handleUrl(url: String) = getResult { service.handleUrlRequest(url) }

    /**
     * 图片上传
     */
    suspend fun upLoadImage(file: MultipartBody.Part) = getResult { service.upLoadImageRequest(file) }

    /**
     * 获取优惠券列表
     */
    suspend fun getCouponList() = getResult { service.getCouponListRequest() }

    /**
     * 获取用户优惠券列表
     */
    suspend fun getUserCouponList(requestBean: CouponRequestBean) = getResult { service.getUserCouponListRequest(requestBean) }

    /**
     * 领取优惠券
     */
    suspend fun getUserCoupon(ids: String) = getResult { service.getUserCouponRequest(ids) }

    /**
     * 下载资源
     */
    suspend fun getDownloadResource(id: String) = getResult { service.getDownloadResourceRequest(id) }

    /**
     * 下载记录
     */
    suspend fun getUserDownload(request: DownloadRecordRequestBean) = getResult { service.getUserDownloadRequest(request) }

    /**
     * 获取商品列表
     */
    suspend fun getGoodsList() = getResult { service.getGoodsListRequest() }

    /**
     * 创建支付订单
     */
    suspend fun createOrder(vipId: Int, couponId: String) = getResult { service.createOrderRequest(vipId, couponId) }

    /**
     * 获取支付宝支付参数
     */
    suspend fun getAlipayParams(orderSn: String) = getResult { service.getAlipayParamsRequest(orderSn) }

    /**
     * 检查更新
     */
    suspend fun getAppUpdate() = getResult { service.getAppUpdateRequest() }

    /**
     * 问题反馈
     */
    suspend fun feedback(
        type: Int,
        desc: String,
        images: String = "",
        link: String = ""
    ) = getResult { service.feedbackRequest(type, desc, images, link) }

    /**
     * 删除记录
     */
    suspend fun deleteRecords(ids: String) = getResult { service.deleteRecordsRequest(ids) }
}
