package com.dorlevo.xarch.bean

data class ConfigResponse(
    val index_share_title: String, //首页分享文案
    val other_share_title: String, //页面分享文案
    val other_share_image: String, //页面分享海报图片，不能动态获得二维码，广告海报
    val default_avatar: String, //默认头像
    val pop_img: String, //弹窗图片
    val home_share_image: String, //首页分享图片，海报图片，其他页面也使用这张海报
    val guide: List<String>, //新手引导
    val index_dialog: String, //首页弹窗
    val register_license: String, //注册协议
    val about_us: String, //关于我们文案
    val private_license: String, //隐私政策
    val user_license: String, //用户政策
    val video_url: String, //新手视频引导
    val video_thumb: String, //新手视频引导封面
    val service_license: String, //微信客服号码
    val pay_config: List<PayConfig>
)
