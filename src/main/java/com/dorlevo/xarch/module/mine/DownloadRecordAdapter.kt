/*
 * Binds download records to a RecyclerView list, each row showing a cover image loaded by Glide
 * and the record's title. As a ListAdapter, it takes whole lists through submitList and uses
 * DownloadRecordDiffCallback to work out which rows changed.
 */
package com.dorlevo.xarch.module.mine

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorlevo.xarch.bean.DownloadRecordResponseBean
import com.dorlevo.xarch.databinding.ItemDownloadRecordBinding

class DownloadRecordAdapter : ListAdapter<DownloadRecordResponseBean, DownloadRecordAdapter.ViewHolder>(DownloadRecordDiffCallback()) {

    companion object {
        private const val TAG = "DownloadRecordAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDownloadRecordBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder(private val binding: ItemDownloadRecordBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DownloadRecordResponseBean) {
            // Errors while binding one row are logged and swallowed, so a bad record leaves that
            // row partly filled instead of crashing the list.
            try {
                // 加载封面图片
                Glide.with(binding.root.context)
                    .load(item.thumb)
                    .centerCrop()
                    .into(binding.ivCover)

                // 描述
                binding.tvDescription.text = item.title
                // Logs the full record every time a row is bound, including while scrolling.
                Log.d(TAG, "bind: item=$item" )
            } catch (e: Exception) {
                Log.e(TAG, "bind error", e)
            }
        }
    }
}
