/*
 * Suspend block reporting success through onComplete(true, …) with a video-saved message.
 */
package com.dorlevo.xarch.util

import kotlinx.coroutines.CoroutineScope

internal class GalleryVideoSaved(
    val onComplete: (Boolean, String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onComplete(true, "视频已保存到相册")
    }
}
