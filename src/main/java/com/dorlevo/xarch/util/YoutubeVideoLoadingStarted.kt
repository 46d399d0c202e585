/*
 * A suspend function object that, when invoked in any scope, passes true to the loading callback
 * given at construction.
 */
package com.dorlevo.xarch.util

import kotlinx.coroutines.CoroutineScope

/** 通知开始下载（显示 loading） */
internal class YoutubeVideoLoadingStarted(
    private val onLoadingChange: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onLoadingChange(true)
    }
}
