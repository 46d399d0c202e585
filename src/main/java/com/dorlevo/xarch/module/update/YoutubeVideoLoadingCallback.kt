/*
 * Uses postValue, so any thread may call it; observers get the value later on the main thread.
 */
package com.dorlevo.xarch.module.update

// 回调方法：处理加载状态变化
internal class YoutubeVideoLoadingCallback(private val viewModel: UpdateViewModel) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        viewModel._isLoading.postValue(isLoading)
    }
}
