/*
 * Download step that fetches one URL into a temporary directory, sends progress to the fragment
 * and records the outcome in two atomic references for a later step to read.
 */
package com.dorlevo.xarch.module.update

import com.dorlevo.xarch.util.ResourceDownloadUtil
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class VideoFileDownload(
    private val url: String,
    private val tempDir: File,
    private val fragment: UpdateFragment,
    private val downloadSuccess: AtomicReference<Boolean?>,
    private val filePath: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ResourceDownloadUtil.downloadFileWithProgress(
            url = url,
            targetDir = tempDir,
            onProgress = { progress ->
                scope.launch(Dispatchers.Main) {
                    if (fragment.isAdded && !fragment.isDetached) {
                        fragment.showDownloadProgress(progress)
                    }
                }
            },
            onComplete = { success, path ->
                downloadSuccess.set(success)
                filePath.set(path)
            }
        )
    }
}
