/*
 * DiffUtil callback for download records. Items with the same id are treated as one entry. Their
 * contents count as equal only when the objects are equal.
 */
package com.dorlevo.xarch.module.mine

import androidx.recyclerview.widget.DiffUtil
import com.dorlevo.xarch.bean.DownloadRecordResponseBean

class DownloadRecordDiffCallback : DiffUtil.ItemCallback<DownloadRecordResponseBean>() {
    override fun areItemsTheSame(oldItem: DownloadRecordResponseBean, newItem: DownloadRecordResponseBean) =
        oldItem.id == newItem.id

    /**
     * Uses the bean's equals, so any differing field makes the row redraw.
     */
    override fun areContentsTheSame(oldItem: DownloadRecordResponseBean, newItem: DownloadRecordResponseBean) =
        oldItem == newItem
}
