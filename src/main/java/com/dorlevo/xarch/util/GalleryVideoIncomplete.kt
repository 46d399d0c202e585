/*
 * Suspend block that reports through onComplete, with false, that the downloaded file came up
 * short.
 */
package com.dorlevo.xarch.util

import kotlinx.coroutines.CoroutineScope

internal class GalleryVideoIncomplete(
    val onComplete: (Boolean, String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onComplete(false, "下载文件不完整")
    }
}
