/*
 * A suspend function object that, when invoked in any coroutine scope, reports loading as started
 * by passing true.
 */
package com.dorlevo.xarch.util

import kotlinx.coroutines.CoroutineScope

internal class YoutubeAudioLoadingStarted(
    private val onLoadingChange: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onLoadingChange(true)
    }
}
