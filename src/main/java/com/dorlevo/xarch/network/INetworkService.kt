/*
 * Describes the app's HTTP API to Retrofit: each suspend function maps to one server path taken
 * from a ServerUrl constant, and Retrofit builds the implementation from these annotations. A
 * request object passed as @Body, or a multipart file part, goes out to the server, and the reply
 * comes back as a BaseResponse wrapping the typed payload. The calls cover app configuration,
 * version checks, SMS and one-key login, user info, coupons, goods and orders, Alipay payment
 * parameters, link parsing, download resources and records, feedback and bank cards.
 */
package com.dorlevo.xarch.network

import com.dorlevo.xarch.bean.BankCardRequestBean
import com.dorlevo.xarch.bean.ConfigResponse
import com.dorlevo.xarch.bean.CouponBean
import com.dorlevo.xarch.bean.CreateOrderRequestBean
import com.dorlevo.xarch.bean.DownloadRecordRequestBean
import com.dorlevo.xarch.bean.DownloadRecordResponseBean
import com.dorlevo.xarch.bean.DownloadResourceBean
import com.dorlevo.xarch.bean.FeedbackRequestBean
import com.dorlevo.xarch.bean.GoodsBean
import com.dorlevo.xarch.bean.HandleUrlRequestBean
import com.dorlevo.xarch.bean.HandleUrlResponseBean
import com.dorlevo.xarch.bean.ImgUploadBean
import com.dorlevo.xarch.bean.LoginResultBean
import com.dorlevo.xarch.bean.OneKeyLoginBean
import com.dorlevo.xarch.bean.OrderBean
import com.dorlevo.xarch.bean.PayParamsRequestBean
import com.dorlevo.xarch.bean.PayParamsResponseBean
import com.dorlevo.xarch.bean.RecordBean
import com.dorlevo.xarch.bean.RecordRequestBean
import com.dorlevo.xarch.bean.SendSmsBean
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.bean.UserLoginBean
import com.dorlevo.xarch.bean.VersionBean
import com.dorlevo.xarch.network.base.BaseResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import unnamed.CouponRequestBean
import unnamed.DownloadRequestBean
import unnamed.GetCouponRequestBean

interface INetworkService {

    @POST(ServerUrl.CONFIG)
    suspend fun appConfig(): BaseResponse<ConfigResponse>

    /**
     * 版本更新
     */
    @POST(ServerUrl.APP_UPDATE)
    suspend fun appUpdate():BaseResponse<VersionBean>


    /**
     * 登录
     */
    @POST(ServerUrl.SMS_LOGIN)
    suspend fun login(@Body userLoginBean: UserLoginBean): BaseResponse<LoginResultBean>

    /**
     * 上传图片
     */
    @Multipart
    @POST(ServerUrl.UPLOAD_FILE)
    suspend fun uploadImg(@Part file: MultipartBody.Part): BaseResponse<ImgUploadBean>

    /**
     * 发送验证码
     */
    @POST(ServerUrl.SEND_SMS)
    suspend fun getSmsCode(@Body smsBean: SendSmsBean): BaseResponse<String>


    /**
     * 一键登录
     */
    @POST(ServerUrl.USER_LOGIN)
    suspend fun userLogin(@Body accessToken: OneKeyLoginBean): BaseResponse<LoginResultBean>

    /**
     * 获取奖券列表
     */
    @POST(ServerUrl.COUPON_LIST)
    suspend fun getCouponList(): BaseResponse<List<CouponBean>>

    /**
     * 获取用户vip套餐
     */
    @POST(ServerUrl.GOODS_LIST)
    suspend fun getGoodsList(): BaseResponse<List<GoodsBean>>

    /**
     * 创建订单
     */
    @POST(ServerUrl.CREATE_ORDER)
    suspend fun createOrder(@Body request: CreateOrderRequestBean): BaseResponse<OrderBean>

    /**
     * 生成支付宝支付参数
     */
    @POST(ServerUrl.GET_ALIPAY_PARAMS)
    suspend fun getAlipayParams(@Body request: PayParamsRequestBean): BaseResponse<PayParamsResponseBean>

    /**
     *  用户信息
     */
    @GET(ServerUrl.USER_INFO)
    suspend fun userInfo(): BaseResponse<User>

    /**
     * 解析链接
     */
    @POST(ServerUrl.HANDLE_VIDEO_URL)
    suspend fun handleUrl(@Body url: HandleUrlRequestBean): BaseResponse<HandleUrlResponseBean>

    /**
     * 获取下载资源
     */
    @POST(ServerUrl.DOWNLOAD_URL)
    suspend fun getResource(@Body id: DownloadRequestBean): BaseResponse<DownloadResourceBean>

    /**
     * 记录列表
     */
    @POST(ServerUrl.RECORD)
    suspend fun record(@Body recordRequestBean: RecordRequestBean): BaseResponse<List<RecordBean>>

    /**
     * 反馈
     */
    @POST(ServerUrl.FEED_BACK)
    suspend fun feedback(@Body request: FeedbackRequestBean): BaseResponse<String>

    /**
     * 删除下载记录
     */
    @POST(ServerUrl.DELETE_RECORD)
    suspend fun deleteRecord(@Body id: DownloadRequestBean): BaseResponse<String>

    /**
     * 获取用户奖券列表
     */
    @POST(ServerUrl.USER_COUPON)
    suspend fun getUserCouponList(@Body request: CouponRequestBean): BaseResponse<List<CouponBean>>

    /**
     * 领取奖券
     */
    @POST(ServerUrl.GET_COUPON)
    suspend fun getUserCoupon(@Body ids: GetCouponRequestBean): BaseResponse<String>

    /**
     * 获取下载列表
     */
    @POST(ServerUrl.DOWNLOAD_RECORD)
    suspend fun getUserDownload(@Body request: DownloadRecordRequestBean): BaseResponse<List<DownloadRecordResponseBean>>

    /**
     * 绑定银行卡
     */
    @POST(ServerUrl.ADD_BANK)
    suspend fun saveBank(@Body request: BankCardRequestBean): BaseResponse<String>

}
