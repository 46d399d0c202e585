/*
 * Holds the paged history lists for record types 1, 2 and 3. Each type keeps its own page number
 * and has-more flag, and getRecordList requests pages of 20 and either replaces or extends that
 * type's list. getDownloadUrl looks up a resource by id and routes it. Weibo and YouTube videos
 * are downloaded here through ResourceDownloadUtil, with callback objects that receive this view
 * model. Plain videos and image sets are published on downloadUrl for the observer to handle.
 * Audio download and deletion run as task objects launched in viewModelScope.
 */
package com.dorlevo.xarch.module.update

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mobile.auth.gatewayauth.utils.ReflectionUtils
import com.dorlevo.xarch.base.BaseViewModel
import com.dorlevo.xarch.bean.RecordBean
import com.dorlevo.xarch.bean.RecordRequestBean
import com.dorlevo.xarch.bean.exception.NetworkException
import com.dorlevo.xarch.network.NetworkApi
import com.dorlevo.xarch.util.ResourceDownloadUtil
import kotlinx.coroutines.launch

class UpdateViewModel : BaseViewModel() {
	// 视频记录
	private val _videoRecords = MutableLiveData<List<RecordBean>>()
	
	val videoRecords: LiveData<List<RecordBean>> = _videoRecords
	
	// 图片记录
	private val _imageRecords = MutableLiveData<List<RecordBean>>()
	
	val imageRecords: LiveData<List<RecordBean>> = _imageRecords
	
	// 文章记录
	private val _articleRecords = MutableLiveData<List<RecordBean>>()
	
	val articleRecords: LiveData<List<RecordBean>> = _articleRecords
	
	// 每种类型的当前页码与是否还有更多
	private val currentPages = mutableMapOf<Int, Int>()
	
	/**
	 * Once a type's flag turns false, getRecordList does nothing for that type until a refresh
	 * resets it.
	 */
	private val hasMoreData = mutableMapOf<Int, Boolean>()
	
	// 下载进度
	internal val _downloadProgress = MutableLiveData<Int>()
	
	val downloadProgress: LiveData<Int> = _downloadProgress
	
	// 下载状态
	internal val _downloadStatus = MutableLiveData<DownloadStatus>()
	
	val downloadStatus: LiveData<DownloadStatus> = _downloadStatus
	
	// 资源地址 1=视频；2=图片;type:1,2
	private val _downloadUrl = MutableLiveData<Pair<Int, Any>>()
	
	// 刷新/加载更多进行中的状态
	private val _isListLoading = MutableLiveData<Boolean>()
	
	val isListLoading: LiveData<Boolean> = _isListLoading
	
	/**
	 * The first value tells observers how to cast the second: 1 carries a URL string, 2 carries an
	 * array of image entries.
	 */
	val downloadUrl: LiveData<Pair<Int, Any>> = _downloadUrl
	
	/**
	 * Only types 1 to 3 get entries, so for any other type getRecordList returns early unless
	 * isRefresh is set.
	 */
	init {
		// 初始化每种类型的首页
		listOf(1, 2, 3).forEach { type ->
			currentPages[type] = 1
			hasMoreData[type] = true
		}
	}
	
	/**
	 * 分页获取指定类型的历史记录
	 */
	fun getRecordList(type: Int = 1, isRefresh: Boolean = false) {
		// The reset runs before the has-more check, so a refresh always fetches page 1 again, even
		// after the list ran out.
		if (isRefresh) {
			currentPages[type] = 1
			hasMoreData[type] = true
		}
		// 如果本类型没有更多，直接返回
		if (!(hasMoreData[type] ?: false)) {
			return
		}
		val currentPage = currentPages[type] ?: 1
		viewModelScope.launch {
			_isListLoading.value = true
			try {
				val result = NetworkApi.getRecord(RecordRequestBean(type, currentPage, 20))
				// An empty first page publishes an empty list and stops paging for that type.
				result.onSuccess { records ->
					if (currentPage == 1 && records.isEmpty()) {
						// 空状态特殊处理
						when (type) {
							1 -> _videoRecords.value = emptyList()
							2 -> _imageRecords.value = emptyList()
							3 -> _articleRecords.value = emptyList()
						}
						hasMoreData[type] = false
					} else {
						// 合并或更新数据
						val oldList = when (type) {
							1 -> _videoRecords.value ?: emptyList()
							2 -> _imageRecords.value ?: emptyList()
							3 -> _articleRecords.value ?: emptyList()
							else -> emptyList()
						}
						// A refresh replaces the list, while load-more appends the new page to
						// what is already shown.
						val newList = if (isRefresh) records else oldList + records
						when (type) {
							1 -> _videoRecords.value = newList
							2 -> _imageRecords.value = newList
							3 -> _articleRecords.value = newList
						}
						// 判断本类型是否还有更多
						hasMoreData[type] = records.size >= 20
						// A full page of 20 moves the page from 2 to 3, for example. A page of 19
						// marks the end and leaves the page number unchanged.
						if (hasMoreData[type] == true) {
							currentPages[type] = currentPage + 1
						}
					}
				}
				// NetworkException messages come from the server and are shown as they are.
				result.onFailure { error ->
					_errorMessage.value = when (error) {
						is NetworkException -> error.message // 直接显示接口返回的提示
						else -> error.toString()
					}
				}
			} catch (e: Exception) {
				// Catches exceptions thrown by the call itself, as opposed to failures carried in
				// the Result.
				_errorMessage.value = e.message ?: "发生未知错误"
			} finally {
				_isListLoading.value = false
			}
		}
	}
	
	fun canLoadMore(type: Int): Boolean = hasMoreData[type] ?: false
	
	/**
	 * 获取下载地址
	 * @param id 资源id
	 */
	fun getDownloadUrl(id: String) {
		viewModelScope.launch {
			_isLoading.value = true
			try {
				val result = NetworkApi.getDownloadResource(id)
				result.onSuccess { resource ->
					if (resource.type == 1) {//1=视频
						// The Weibo flag is checked first, so it wins if both flags are 1.
						if (resource.isweibo == 1) {
							//微博视频
							Log.d("download", "微博视频")
							downloadWeiboVideo(resource.realUrl)
						} else if (resource.isyoutube == 1) {
							//youtube视频
							Log.d("download", "youtube视频")
							downloadYoutubeVideo(resource.realUrl)
						} else {
							Log.d("download", "普通视频")
							//普通视频
							_downloadUrl.value = Pair(1, resource.realUrl)
						}
					} else if (resource.type == 2) { //type为2是图片
						val realImages = resource.images
						// A null or empty image list publishes nothing.
						if (!realImages.isNullOrEmpty()) {
							_downloadUrl.value = Pair(2, realImages.toTypedArray())
						}
					}
				}
				result.onFailure { error ->
					_errorMessage.value = error.message ?: "获取下载地址失败"
				}
			} finally {
				// This clears only the lookup spinner. Weibo and YouTube downloads run on in their
				// own coroutines and report through downloadStatus instead.
				_isLoading.value = false
			}
		}
	}
	
	/**
	 * 下载微博视频
	 */
	private fun downloadWeiboVideo(url: String) {
		viewModelScope.launch {
			// Started is posted before the download begins, so observers see it ahead of any
			// progress.
			_downloadStatus.value = DownloadStatus.Started
			ResourceDownloadUtil.downloadVideoToGallery(
				context = ReflectionUtils.getApplication(),
				videoUrl = url,
				fileName = "weibo_video_${System.currentTimeMillis()}.mp4",
				onLoadingChange = WeiboVideoLoadingCallback(this@UpdateViewModel),
				onProgress = WeiboVideoProgressCallback(this@UpdateViewModel),
				onComplete = WeiboVideoResultCallback(this@UpdateViewModel)
			)
		}
	}
	
	/**
	 * 下载youtube视频
	 */
	private fun downloadYoutubeVideo(url: String) {
		val appContext = ReflectionUtils.getApplication()
		viewModelScope.launch {
			_downloadStatus.value = DownloadStatus.Started
			ResourceDownloadUtil.downloadYoutubeVideo(
				context = appContext,
				videoUrl = url,
				fileName = "youtube_video_${System.currentTimeMillis()}.mp4",
				onLoadingChange = YoutubeVideoLoadingCallback(this@UpdateViewModel),
				onProgress = YoutubeVideoProgressCallback(this@UpdateViewModel),
				onComplete = YoutubeVideoResultCallback(this@UpdateViewModel)
			)
		}
		
		
	}
	
	
	//下载音频
	fun downAudio(url: String) {
		val application = ReflectionUtils.getApplication()
		// DownAudioTask is the coroutine body itself and receives this view model.
		viewModelScope.launch(block = DownAudioTask(application, url, this))
	}
	
	
	//删除
	fun deleteRecords(ids: String, callback: (Boolean, String?) -> Unit) {
		// The caller's callback is handed to the task, which decides when it is invoked.
		viewModelScope.launch(block = DeleteRecordsTask(ids, this, callback))
	}
	
	override fun getPageName(): String = "update"
	
}
