/*
 * Posts progress through postValue from any thread; several posts before dispatch collapse, so
 * observers may see only the latest.
 */
package com.dorlevo.xarch.module.update

import android.util.Log

// 回调方法：处理下载进度更新
internal class YoutubeVideoProgressCallback(private val viewModel: UpdateViewModel) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        viewModel._downloadProgress.postValue(progress)
        Log.d("download","YouTube下载进度: $progress")
    }
}
