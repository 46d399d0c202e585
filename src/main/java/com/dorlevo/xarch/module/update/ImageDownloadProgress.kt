/*
 * Progress callback that shows download progress on the fragment from the main thread.
 */
package com.dorlevo.xarch.module.update

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ImageDownloadProgress(private val scope: CoroutineScope,
                                        private val fragment: UpdateFragment) : (Int) -> Unit {
    /**
     * 在主线程中更新下载进度
     */
    override fun invoke(progress: Int) {
        // Each update starts a coroutine on the main dispatcher of the given scope, so the
        // callback can be called from any thread.
        scope.launch(Dispatchers.Main) {
            // 检查 Fragment 是否仍然附加到 Activity
            if (fragment.isAdded && !fragment.isDetached) {
                fragment.showDownloadProgress(progress)
            }
        }
    }
}
