/*
 * Builds request beans from plain arguments and hands each one to the matching call on service,
 * always wrapped in getResult, so callers use one suspend function per endpoint and must call it
 * from a coroutine. The base URL comes from the system property api.base.url when it is set, and
 * otherwise from the fixed default; it is read once, when the object is first initialized. Several
 * wrappers fill in constant fields the caller cannot change: smsLogin always sets scene and
 * terminal to fixed strings, and getAlipayParams always adds a fixed number and the string
 * "order". The delete call and the resource call both wrap their string argument in the same
 * DownloadRequestBean type.
 */
package com.dorlevo.xarch.network

import com.dorlevo.xarch.bean.BankCardRequestBean
import com.dorlevo.xarch.bean.CreateOrderRequestBean
import com.dorlevo.xarch.bean.DownloadRecordRequestBean
import com.dorlevo.xarch.bean.FeedbackRequestBean
import com.dorlevo.xarch.bean.HandleUrlRequestBean
import com.dorlevo.xarch.bean.OneKeyLoginBean
import com.dorlevo.xarch.bean.PayParamsRequestBean
import com.dorlevo.xarch.bean.RecordRequestBean
import com.dorlevo.xarch.bean.SendSmsBean
import com.dorlevo.xarch.bean.UserLoginBean
import com.dorlevo.xarch.network.base.BaseNetworkApi

import okhttp3.MultipartBody

import unnamed.CouponRequestBean
import unnamed.DownloadRequestBean
import unnamed.GetCouponRequestBean

// 服务器地址可由系统属性 api.base.url 指定
object NetworkApi : BaseNetworkApi<INetworkService>(System.getProperty("api.base.url") ?: "https://api.app.example/api/") {

    /**
     * 获取配置信息
     */
    suspend fun getConfig() = getResult { service.appConfig() }

    /**
     * 获取验证码
     */
    suspend fun getSmsCode(channel: String, phone: String) = getResult {
        // SendSmsBean receives channel and phone by position, and both are Strings. If the bean's
        // constructor order changed, the compiler would not catch it and the two values would be
        // silently swapped.
        service.getSmsCode(
            smsBean = SendSmsBean(
                channel,
                phone
            )
        )
    }

    /**
     * 验证码登录，第二个参数使用默认值
     */
    suspend fun smsLogin(phone: String, verifyCode: String) =
        getResult { service.login(UserLoginBean(phone, code = verifyCode, scene = "2", terminal = "6")) }

    /**
     * 一键登录
     */
    suspend fun oneKeyLogin(accessToken: String) = getResult { service.userLogin(OneKeyLoginBean(accessToken)) }

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo() = getResult { service.userInfo() }

    /**
     * 获取记录
     */
    suspend fun getRecord(record: RecordRequestBean) = getResult { service.record(record) }

    /**
     * 处理链接
     */
    suspend fun handleUrl(url: String) = getResult { service.handleUrl(HandleUrlRequestBean(url)) }

    /**
     * 图片上传
     */
    suspend fun uploadImage(file: MultipartBody.Part) = getResult { service.uploadImg(file) }

    /**
     * 获取优惠券列表
     */
    suspend fun getCouponList() = getResult { service.getCouponList() }

    /**
     * 获取用户优惠券列表
     */
    suspend fun getUserCouponList(requestBean: CouponRequestBean) = getResult { service.getUserCouponList(requestBean) }

    /**
     * 领取优惠券
     */
    suspend fun getUserCoupon(ids: String) = getResult { service.getUserCoupon(GetCouponRequestBean(ids)) }

    /**
     * 下载资源
     */
    suspend fun getDownloadResource(id: String) = getResult { service.getResource(DownloadRequestBean(id)) }

    /**
     * 下载记录 /user/downloadList
     */
    suspend fun getUserDownload(request: DownloadRecordRequestBean) = getResult { service.getUserDownload(request) }

    /**
     * 获取商品列表
     */
    suspend fun getGoodsList() = getResult { service.getGoodsList() }

    /**
     * 创建支付订单
     */
    suspend fun createOrder(vipId: Int, couponId: String?) =
        getResult { service.createOrder(CreateOrderRequestBean(vipId, couponId)) }

    /**
     * 获取支付宝支付参数
     */
    suspend fun getAlipayParams(orderSn: String) =
        getResult { service.getAlipayParams(PayParamsRequestBean(orderSn, 3, "order")) }

    /**
     * 检查更新
     */
    suspend fun getAppUpdate() = getResult { service.appUpdate() }

    /**
     * 问题反馈
     */
    suspend fun feedback(
        type: Int,
        desc: String,
        images: String = "",
        link: String = ""
    ) = getResult {
        // When a caller omits images or link, the bean still receives them as empty strings rather
        // than leaving them out. All four values go to FeedbackRequestBean by position, so this
        // call depends on the constructor order type, desc, images, link. Because images and link
        // are both Strings, a swap there would also compile without error.
        service.feedback(
            FeedbackRequestBean(
                type, desc, images, link
            )
        )
    }

    /**
     * 删除记录
     */
    suspend fun deleteRecords(ids: String) = getResult { service.deleteRecord(DownloadRequestBean(ids)) }

    /**
     * 绑定银行卡
     */
    suspend fun saveBank(bankName: String, cardNumber: String, name: String, phone: String) =
        getResult { service.saveBank(BankCardRequestBean(bankName, cardNumber, name, phone)) }
}
