/*
 * A suspend function object that, when invoked, hands the progress value fixed at construction to
 * the callback given with it.
 */
package com.dorlevo.xarch.util

import kotlinx.coroutines.CoroutineScope

/** 通知下载进度 */
internal class YoutubeVideoProgress(
    private val onProgress: (Int) -> Unit,
    private val progress: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onProgress(progress)
    }
}
