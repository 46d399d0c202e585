/*
 * Loads the user's download records one page at a time through NetworkApi.getUserDownload and
 * exposes the accumulated list as LiveData. loadData either restarts at page 1 and replaces the
 * list, or appends the next page to it. filterByMonth changes the month type and then forces a
 * refresh. Every request reads the page counter and the month type held here.
 */
package com.dorlevo.xarch.module.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorlevo.xarch.base.BaseViewModel
import com.dorlevo.xarch.bean.DownloadRecordRequestBean
import com.dorlevo.xarch.bean.DownloadRecordResponseBean
import com.dorlevo.xarch.network.NetworkApi
import kotlinx.coroutines.launch

/**
 * 下载记录ViewModel
 */
class DownloadRecordViewModel : BaseViewModel() {
    
    /**
     * Holds every record loaded so far; a non-refresh load appends the new page to this value.
     */
    private val _downloadRecords = MutableLiveData<List<DownloadRecordResponseBean>>()
    val downloadRecords: LiveData<List<DownloadRecordResponseBean>> = _downloadRecords
    
    private var currentPage = 1
    private val pageSize = 20
    
    // 过滤类型：1-本月，2-上月
    private var currentType = DownloadRecordRequestBean.TYPE_CURRENT_MONTH
    
    override fun getPageName(): String = "download_record"
    
    /**
     * 加载数据
     */
    fun loadData(isRefresh: Boolean = true) {
        if (isRefresh) {
            currentPage = 1
        }
        
        viewModelScope.launch {
            // The loading flag is cleared in finally, so it resets even when the request throws.
            _isLoading.value = true
            
            try {
                val result = NetworkApi.getUserDownload(
                    DownloadRecordRequestBean(
                        type = currentType,
                        page = currentPage,
                        pageSize = pageSize
                    )
                )
                
                result.onSuccess { records ->
                    val currentList = if (isRefresh) {
                        records
                    } else {
                        (_downloadRecords.value ?: emptyList()) + records
                    }
                    _downloadRecords.value = currentList
                    
                    // A full page (20 or more) advances currentPage for the next append; a shorter
                    // page leaves it unchanged.
                    if (records.size >= pageSize) {
                        currentPage++
                    }
                }.onFailure { error ->
                    _errorMessage.value = error.message ?: "加载失败"
                }
            } finally {
                _isLoading.value = false
            }
        }
    }
    
    /**
     * 按月份过滤
     * @param isLastMonth true-上月，false-本月
     */
    fun filterByMonth(isLastMonth: Boolean) {
        currentType = if (isLastMonth) DownloadRecordRequestBean.TYPE_LAST_MONTH else DownloadRecordRequestBean.TYPE_CURRENT_MONTH
        loadData(isRefresh = true)
    }
}
