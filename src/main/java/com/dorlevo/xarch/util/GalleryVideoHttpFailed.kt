/*
 * Suspend block reporting a failed HTTP download through onComplete with false and a text that
 * carries the response status code.
 */
package com.dorlevo.xarch.util

import kotlinx.coroutines.CoroutineScope
import okhttp3.Response

internal class GalleryVideoHttpFailed(
    val onComplete: (Boolean, String) -> Unit,
    val response: Response
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onComplete(false, "下载失败: ${response.code}")
    }
}
