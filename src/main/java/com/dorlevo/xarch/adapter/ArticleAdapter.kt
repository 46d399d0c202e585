/*
 * Shows a fixed list of RecordBean rows with title and desc. In edit mode a tap toggles the row's
 * position in the caller-owned selectedItems set and rebinds that row, whose check image appears
 * only when selected. isEditMode is fixed at construction, so changing the mode needs a new
 * adapter.
 */
package com.dorlevo.xarch.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlevo.xarch.R
import com.dorlevo.xarch.bean.RecordBean

/**
 * 文案记录列表：标题与文案，编辑模式下点击切换选中
 */
class ArticleAdapter(
    private val list: List<RecordBean>,
    private val isEditMode: Boolean,
    private val selectedItems: MutableSet<Int>
) : RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_article, parent, false)
        return ArticleViewHolder(view)
    }

    inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        private val checkbox: ImageView = itemView.findViewById(R.id.checkbox)

        fun bind(article: RecordBean, position: Int) {
            tvTitle.text = article.title
            tvContent.text = article.desc
            // Outside edit mode the check stays hidden even when the position is in the set.
            checkbox.visibility =
                if (isEditMode && selectedItems.contains(position)) View.VISIBLE else View.GONE

            itemView.setOnClickListener {
                if (isEditMode) {
                    if (selectedItems.contains(position)) {
                        selectedItems.remove(position)
                    } else {
                        selectedItems.add(position)
                    }
                    // Only this row is rebound, which updates its check visibility.
                    notifyItemChanged(position)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        holder.bind(list[position], position)
    }

    override fun getItemCount() = list.size
}
