/*
 * Suspend block that toasts a save-to-gallery-failed text followed by the exception's message;
 * requireContext() throws unless the fragment is attached when it runs.
 */
package com.dorlevo.xarch.module.update

import android.widget.Toast

import kotlinx.coroutines.CoroutineScope

internal class SaveToGalleryFailedToast(private val fragment: UpdateFragment, private val
e: Exception) : suspend (CoroutineScope) -> Unit {
    /**
     * 显示保存到相册失败的 Toast
     */
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(fragment.requireContext(), "保存到相册失败：${e.message}",
            Toast.LENGTH_SHORT).show()
    }
}
