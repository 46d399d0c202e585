/*
 * Suspend block that ends an image batch download: it hides the fragment's download progress and
 * shows a long toast with the success and failure counts read from two shared atomic references.
 */
package com.dorlevo.xarch.module.update

import android.widget.Toast
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class ImagesDownloadSummary(
    private val fragment: UpdateFragment,
    private val successCount: AtomicReference<Int?>,
    private val failureCount: AtomicReference<Int?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing once the fragment is not added or is detached, because requireContext()
        // would throw then.
        fragment.takeIf { it.isAdded && !it.isDetached }?.apply {
            hideDownloadProgress()
            Toast.makeText(
                requireContext(),
                "下载完成：成功${successCount.get()}张，失败${failureCount.get()}张",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
