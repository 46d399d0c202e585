/*
 * Suspend block reporting through onComplete(false, …) that copying the video into the gallery
 * failed.
 */
package com.dorlevo.xarch.util

import kotlinx.coroutines.CoroutineScope

internal class GalleryVideoSaveFailed(
    val onComplete: (Boolean, String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onComplete(false, "保存到相册失败")
    }
}
