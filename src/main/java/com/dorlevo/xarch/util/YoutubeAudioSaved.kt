/*
 * A suspend function object that, when invoked, reports success to its completion callback as true
 * with a fixed message.
 */
package com.dorlevo.xarch.util

import kotlinx.coroutines.CoroutineScope

internal class YoutubeAudioSaved(
    private val onComplete: (Boolean, String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onComplete(true, "音频已保存到相册")
    }
}
