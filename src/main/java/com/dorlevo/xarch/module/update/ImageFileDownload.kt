/*
 * Suspend task that downloads one image into a temporary directory. Progress goes to the fragment,
 * and the outcome is handed back through two shared atomic references.
 */
package com.dorlevo.xarch.module.update

import com.dorlevo.xarch.util.ResourceDownloadUtil
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * The caller creates the two references and reads them after the download. Both stay unset until
 * onComplete runs.
 */
internal class ImageFileDownload(
    private val imageUrl: String,
    private val tempDir: File,
    private val fragment: UpdateFragment,
    private val downloadSuccess: AtomicReference<Boolean?>,
    private val filePath: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ResourceDownloadUtil.downloadFileWithProgress(
            url = imageUrl,
            targetDir = tempDir,
            onProgress = ImageDownloadProgress(scope, fragment),
            onComplete = { success, path ->
                // Hand the result back to the caller through the shared references
                downloadSuccess.set(success)
                filePath.set(path)
            }
        )
    }
}
