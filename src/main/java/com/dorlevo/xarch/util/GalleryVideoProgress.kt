/*
 * Suspend block that forwards one captured progress value to onProgress on whatever dispatcher
 * runs it.
 */
package com.dorlevo.xarch.util

import kotlinx.coroutines.CoroutineScope

internal class GalleryVideoProgress(
    val onProgress: (Int) -> Unit,
    val progress: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onProgress(progress)
    }
}
