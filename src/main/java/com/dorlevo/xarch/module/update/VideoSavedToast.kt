/*
 * Suspend block with no attach check: requireContext() throws if the fragment has left, so run it
 * only while the fragment is attached.
 */
package com.dorlevo.xarch.module.update

import android.widget.Toast

import kotlinx.coroutines.CoroutineScope

internal class VideoSavedToast(private val fragment: UpdateFragment) :
    suspend (CoroutineScope) -> Unit {
    /**
     * 显示视频已保存到相册的 Toast
     */
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(fragment.requireContext(), "视频已保存到相册",
            Toast.LENGTH_SHORT).show()
    }
}
