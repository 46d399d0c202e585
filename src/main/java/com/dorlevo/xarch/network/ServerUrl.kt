/*
 * Keeps the server's base address and the relative paths of its endpoints as compile-time
 * constants, grouped by topic.
 */
package com.dorlevo.xarch.network

//服务器地址
object ServerUrl {
    const val BASEURL = "https://app-server.example/api/"

    //验证码登录
    const val CONFIG = "index/config/"
    const val SEND_SMS = "sms/sendCode"
    const val SMS_LOGIN = "login/login"
    const val USER_LOGIN = "index/onekeyLogin"

    //用户相关
    const val USER_INFO = "user/info"
    const val GOODS_LIST = "index/vipList"
    const val CREATE_ORDER = "user/createOrder"


    const val RECORD = "user/recordList"
    const val DOWNLOAD_RECORD = "user/downloadList"

    const val HANDLE_VIDEO_URL = "user/changeUrl"

    const val UPLOAD_FILE = "upload/image"
    const val FEED_BACK = "user/feedback"

    const val COUPON_LIST = "index/couponList"
    const val USER_COUPON = "user/couponList"

    //绑定银行卡
    const val BANK_LIST = "user/bankList"
    const val ADD_BANK = "user/saveBank"

    //获取优惠券
    const val GET_COUPON = "user/getCoupon"


    //获取支付宝参数
    const val GET_ALIPAY_PARAMS = "pay/prepay"


    const val DOWNLOAD_URL = "user/download"

    const val APP_UPDATE = "index/appUpdate"

    //删除记录
    const val DELETE_RECORD = "user/delRecord"
}
