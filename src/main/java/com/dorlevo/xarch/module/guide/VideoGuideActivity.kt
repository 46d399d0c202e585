/*
 * Activity that only hosts the video guide fragment. On first creation it places a fragment of the
 * video type into its container.
 */
package com.dorlevo.xarch.module.guide

import android.os.Bundle
import android.view.LayoutInflater
import com.dorlevo.xarch.R
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.databinding.ActivityVideoGuideBinding
import unnamed.VideoGuideFragment

/**
 * 视频教程页
 */
class VideoGuideActivity : BaseActivity<ActivityVideoGuideBinding>() {

    override fun getInflater(): (LayoutInflater) -> ActivityVideoGuideBinding {
        return ActivityVideoGuideBinding::inflate
    }

    override fun getPageName(): String = "video_guide"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself. Adding it again only
        // when there is no saved state keeps a second copy from being stacked.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flContainer, VideoGuideFragment.newInstance(VideoGuideFragment.TYPE_VIDEO))
                .commit()
        }
    }
}
