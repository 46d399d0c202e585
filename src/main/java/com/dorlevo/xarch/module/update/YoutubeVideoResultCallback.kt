/*
 * Maps success to DownloadStatus.Success and failure to Error, both carrying the message, and
 * posts the result through postValue so a background thread may report it.
 */
package com.dorlevo.xarch.module.update

// 回调方法：处理下载状态变化
internal class YoutubeVideoResultCallback(private val viewModel: UpdateViewModel) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        if (success) {
            viewModel._downloadStatus.postValue(DownloadStatus.Success(message))
        } else {
            viewModel._downloadStatus.postValue(DownloadStatus.Error(message))
        }
    }
}
