/*
 * Suspend task that downloads audio from a URL into a file named downloaded_audio.mp3. It passes
 * the download's loading state, progress and final status into the view model's LiveData.
 */
package com.dorlevo.xarch.module.update

import android.app.Application
import android.util.Log
import com.dorlevo.xarch.util.ResourceDownloadUtil
import kotlinx.coroutines.CoroutineScope

internal class DownAudioTask(
    private val appContext: Application,
    private val url: String,
    private val viewModel: UpdateViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ResourceDownloadUtil.downloadYoutubeAudio(
            appContext,
            url,
            "downloaded_audio.mp3",
            // 回调方法：处理加载状态变化
            { isLoading ->
                viewModel._isLoading.postValue(isLoading)
                Log.d("download","downAudio on LoadingChange: $isLoading")
            },
            // 回调方法：处理下载进度更新
            { progress ->
                viewModel._downloadProgress.postValue(progress)
                Log.d("download","downAudio下载进度: $progress")
            },
            // 回调方法：处理下载状态变化
            { success, message ->
                if (success) {
                    // Success and failure are both wrapped as DownloadStatus, each with the
                    // message from the download.
                    viewModel._downloadStatus.postValue(DownloadStatus.Success(message))
                } else {
                    viewModel._downloadStatus.postValue(DownloadStatus.Error(message))
                }
            }
        )
    }
}
