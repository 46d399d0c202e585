/*
 * Sets _downloadProgress through setValue, which requires the main thread, and logs each value
 * under the download tag.
 */
package com.dorlevo.xarch.module.update

import android.util.Log

// 回调方法：处理下载进度更新
internal class WeiboVideoProgressCallback(private val viewModel: UpdateViewModel) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        viewModel._downloadProgress.value = progress
        Log.d("download",progress.toString())
    }
}
