package com.dorlevo.xarch.network

import com.dorlevo.xarch.bean.CouponBean
import com.dorlevo.xarch.bean.ConfigResponse
import com.dorlevo.xarch.bean.CreateOrderRequestBean
import com.dorlevo.xarch.bean.DownloadResourceBean
import com.dorlevo.xarch.bean.FeedbackRequestBean
import com.dorlevo.xarch.bean.GoodsBean
import com.dorlevo.xarch.bean.OrderBean
import com.dorlevo.xarch.bean.PayParamsRequestBean
import com.dorlevo.xarch.bean.RecordBean
import com.dorlevo.xarch.bean.RecordRequestBean
import com.dorlevo.xarch.bean.SendSmsBean
import com.dorlevo.xarch.bean.VersionBean
import com.dorlevo.xarch.network.base.BaseResponse

import unnamed.DownloadRequestBean

object NetworkApi {

    private val service by lazy { SingletonUtil.instance(INetworkService::class.java) }

    suspend fun getAppUpdate(): BaseResponse<VersionBean> = service.appUpdate()
    suspend fun getSmsCode(channel: String, phone: String): BaseResponse<String> {
        return service.getSmsCode(
            bean = SendSmsBean(
                channel,
                phone
            )
        )
    }

    suspend fun getConfig(): BaseResponse<ConfigResponse> = service.appConfig()

    suspend fun feedback(
        type: Int,
        desc: String,
        images: String,
        link: String
    ) = service.feedback(
        FeedbackRequestBean(
            type, desc, images, link
        )
    )

    suspend fun getCouponList(): BaseResponse<List<CouponBean>> {
        return service.getCouponList()
    }

    suspend fun getGoodsList(): BaseResponse<List<GoodsBean>> {
        return service.getGoodsList()
    }

    suspend fun createOrder(vipId: Int, couponId: String): BaseResponse<OrderBean> {
        return service.createOrder(CreateOrderRequestBean(vipId, couponId))
    }

    suspend fun getAlipayParams(orderSn: String) =
        service.getAlipayParams(PayParamsRequestBean(orderSn, 3, "order"))

    suspend fun getRecord(record: RecordRequestBean): BaseResponse<List<RecordBean>> {
        return service.record(record)
    }

    suspend fun getDownloadResource(id: String): BaseResponse<DownloadResourceBean> {
        return service.getResource(DownloadRequestBean(id))
    }

    suspend fun deleteRecords(ids:String):BaseResponse<String>{
        return service.deleteRecord(DownloadRequestBean(ids))
    }

}
