/*
 * Suspend block run after a failed download; it touches the UI only while the fragment is added
 * and not detached.
 */
package com.dorlevo.xarch.module.update

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

/** 下载失败时隐藏进度并提示错误信息。 */
internal class VideoDownloadError(
    private val fragment: UpdateFragment,
    private val e: Exception,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returning early keeps requireContext() from throwing once the fragment has left.
        if (!fragment.isAdded || fragment.isDetached) return
        fragment.hideDownloadProgress()
        Toast.makeText(fragment.requireContext(), "下载出错：${e.message}", Toast.LENGTH_SHORT).show()
    }
}
