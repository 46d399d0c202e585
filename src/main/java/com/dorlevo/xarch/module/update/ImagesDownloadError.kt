/*
 * Suspend task that reports a failed image download: it hides the progress display and shows a
 * toast with the exception message. It does this only if the fragment is still attached.
 */
package com.dorlevo.xarch.module.update

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

internal class ImagesDownloadError(
    private val fragment: UpdateFragment,
    private val e: Exception
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // takeIf returns null for a fragment that is no longer attached, so nothing is shown then.
        // requireContext is only called when the fragment is added.
        fragment.takeIf { it.isAdded && !it.isDetached }?.apply {
            hideDownloadProgress()
            Toast.makeText(
                requireContext(),
                "下载出错：${e.message}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
