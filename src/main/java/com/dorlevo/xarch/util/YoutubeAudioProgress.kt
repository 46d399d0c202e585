/*
 * A suspend function object that, when invoked, forwards the progress value fixed at construction
 * to its callback.
 */
package com.dorlevo.xarch.util

import kotlinx.coroutines.CoroutineScope

internal class YoutubeAudioProgress(
  private val onProgress: (Int) -> Unit,
  private val progress: Int
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    onProgress(progress)
  }
}
