/*
 * Shows a swipeable gallery of image URLs handed over in the launching intent, opened at a chosen
 * index, with a "current/total" indicator and a back button. start packs the list and index into
 * the intent. onCreate reads them back, installs the pager adapter and jumps to the index without
 * animation. A page-change callback then keeps the indicator in step. The nested adapter gives
 * each page a full-size ImageView and has Glide load that page's URL.
 */
package com.dorlevo.xarch.module.update.tabs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.databinding.ActivityImagePreviewBinding

class ImagePreviewActivity : BaseActivity<ActivityImagePreviewBinding>() {
    override fun getPageName(): String {
        return "image pre"
    }

    override fun getInflater(): (LayoutInflater) -> ActivityImagePreviewBinding {
        return ActivityImagePreviewBinding::inflate
    }

    companion object {
        private const val EXTRA_IMAGES = "extra_images"
        private const val EXTRA_POSITION = "extra_position"

        /**
         * Callers must use this so both extras are set under the keys that onCreate reads.
         */
        fun start(activity: Activity, images: ArrayList<String>, position: Int) {
            val intent = Intent(activity, ImagePreviewActivity::class.java).apply {
                putStringArrayListExtra(EXTRA_IMAGES, images)
                putExtra(EXTRA_POSITION, position)
            }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the list extra, onCreate stops right after super, so neither the adapter nor the
        // back-button listener is installed.
        val images = intent.getStringArrayListExtra(EXTRA_IMAGES) ?: return
        val position = intent.getIntExtra(EXTRA_POSITION, 0)

        // 设置ViewPager2适配器
        viewBinding.viewPager.adapter = ImagePreviewAdapter(images)

        // 设置初始位置
        viewBinding.viewPager.setCurrentItem(position, false)

        // 初始化指示器
        updateIndicator(position + 1, images.size)

        // 监听页面变化
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // ViewPager2 positions are zero-based, so the third of five pages shows "3/5".
            override fun onPageSelected(position: Int) {
                updateIndicator(
                    current = position + 1,
                    total = images.size,
                )
            }
        })

        // 返回按钮点击事件
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun updateIndicator(current: Int, total: Int) {
        viewBinding.tvIndicator.text = "$current/$total"
    }

    /**
     * Holds no state beyond the list, so each bind depends only on the position.
     */
    private class ImagePreviewAdapter(private val images: List<String>) : RecyclerView.Adapter<ImagePreviewAdapter.ViewHolder>() {
        class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val imageView = ImageView(parent.context).apply {
                // ViewPager2 requires every page to fill the pager and throws if a page's layout
                // params are not MATCH_PARENT.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            return ViewHolder(imageView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Binding to the view lets Glide cancel the earlier request when a recycled ImageView
            // is reused for another page.
            Glide.with(holder.imageView)
                .load(images[position]) // 从images列表中获取对应位置的URL
                .into(holder.imageView)
        }

        override fun getItemCount(): Int = images.size
    }
}
