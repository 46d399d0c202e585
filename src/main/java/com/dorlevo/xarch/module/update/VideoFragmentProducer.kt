/*
 * Creates a new VideoFragment on every call and never reuses an instance.
 */
package com.dorlevo.xarch.module.update

import com.dorlevo.xarch.module.update.tabs.VideoFragment

/** 创建视频 Fragment 实例。 */
internal object VideoFragmentProducer : () -> VideoFragment {
    override fun invoke(): VideoFragment = VideoFragment()
}
