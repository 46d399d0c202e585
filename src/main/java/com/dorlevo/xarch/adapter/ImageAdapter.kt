/*
 * Shows RecordBean thumbnails loaded with Glide. Outside edit mode a tap opens
 * ImagePreviewActivity on the record's images from index 0, and the download button hands the
 * record to onDownload. In edit mode, taps toggle the position in the caller's selectedItems,
 * rebind the row and call onSelectionChanged, and the download button is hidden. enterEditMode and
 * exitEditMode switch the mode and rebind every row; getSelectedItems maps the stored positions
 * back to records.
 */
package com.dorlevo.xarch.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorlevo.xarch.R
import com.dorlevo.xarch.bean.RecordBean
import com.dorlevo.xarch.module.update.tabs.ImagePreviewActivity

/**
 * 图片记录列表：缩略图与下载按钮；点击预览，编辑模式下点击切换选中
 */
class ImageAdapter(
    private val list: List<RecordBean>,
    private var isEditMode: Boolean,
    private val selectedItems: MutableSet<Int>,
    private val onDownload: (RecordBean) -> Unit,
    private val onSelectionChanged: () -> Unit
) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
        return ImageViewHolder(view)
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val checkbox: ImageView = itemView.findViewById(R.id.checkbox)
        private val btnDownload: TextView = itemView.findViewById(R.id.imageDownloadBtn)

        fun bind(record: RecordBean, position: Int) {
            Glide.with(itemView.context).load(record.thumb).into(ivThumbnail)

            checkbox.visibility =
                if (isEditMode && selectedItems.contains(position)) View.VISIBLE else View.GONE
            btnDownload.visibility = if (isEditMode) View.GONE else View.VISIBLE

            itemView.setOnClickListener {
                if (isEditMode) {
                    if (selectedItems.contains(position)) {
                        selectedItems.remove(position)
                    } else {
                        selectedItems.add(position)
                    }
                    notifyItemChanged(position)
                    onSelectionChanged()
                } else {
                    // The cast requires the item view's context to be an Activity; the images are
                    // copied into a new ArrayList for the call.
                    ImagePreviewActivity.start(itemView.context as Activity, ArrayList(record.images), 0)
                }
            }

            btnDownload.setOnClickListener {
                // A click that arrives after the mode has switched to edit does nothing.
                if (!isEditMode) {
                    onDownload(record)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(list[position], position)
    }

    override fun getItemCount() = list.size

    fun enterEditMode() {
        isEditMode = true
        // Every row is rebound because each row's checkbox and button visibility depends on the
        // mode.
        notifyDataSetChanged()
    }

    fun exitEditMode() {
        isEditMode = false
        // selectedItems is not cleared, so the positions survive leaving edit mode.
        notifyDataSetChanged()
    }

    fun getSelectedItems(): List<RecordBean> {
        // The order follows the set's iteration order, and every stored position must still be
        // within list.
        return selectedItems.map { list[it] }
    }
}
