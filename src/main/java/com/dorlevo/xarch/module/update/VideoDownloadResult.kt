/*
 * Final step of a single-file video download: it reads the success flag and the path that an
 * earlier step stored in shared atomic references, then saves the file to the gallery or shows a
 * failure dialog. Nothing happens if the fragment is not added or is detached.
 */
package com.dorlevo.xarch.module.update

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VideoDownloadResult(
    private val fragment: UpdateFragment,
    private val downloadSuccess: AtomicReference<Boolean?>,
    private val filePath: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.takeIf { it.isAdded && !it.isDetached }?.apply {
            hideDownloadProgress()
            // A null flag or a null path, as when the download step never completed, leads to the
            // failure dialog, which then shows its unknown-error text.
            if (downloadSuccess.get() == true && filePath.get() != null) {
                val file = File(filePath.get()!!)
                if (file.exists()) {
                    // Saving runs on the IO dispatcher, so copying the file stays off the calling
                    // thread.
                    withContext(Dispatchers.IO) {
                        saveToGallery(file)
                    }
                } else {
                    // Success was reported, but the file at that path is gone by now.
                    Toast.makeText(requireContext(), "文件不存在", Toast.LENGTH_SHORT).show()
                }
            } else {
                // On failure the path reference carries the error message
                AlertDialog.Builder(requireContext())
                    .setTitle("下载失败")
                    .setMessage(filePath.get() ?: "未知错误")
                    .setPositiveButton("确定", null)
                    .show()
            }
        }
    }
}
