package com.dorlevo.xarch.network

import com.dorlevo.xarch.bean.DownloadRecordRequestBean

//查询下载信息 /user/downloadList
internal suspend fun getUserDownload(request: DownloadRecordRequestBean) =
    NetworkApi.service.getUserDownload(request)
