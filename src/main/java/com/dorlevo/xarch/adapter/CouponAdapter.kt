/*
 * Binds CouponBean rows for a ListAdapter, which diffs submitted lists through DiffCallback. Each
 * row shows the money, the minimum spend and the end time, with a status text set by the single
 * type field shared by all rows. A tap passes the coupon to the listener given to
 * setOnItemClickListener.
 */
package com.dorlevo.xarch.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dorlevo.xarch.R
import com.dorlevo.xarch.bean.CouponBean

/**
 * 我的优惠券列表，type：0未使用 1已使用 2已过期
 */
class CouponAdapter : ListAdapter<CouponBean, CouponAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Setting this does not rebind rows that are already shown; 0 or any unknown value shows the
     * unused text.
     */
    var type: Int = 0
    private var onItemClickListener: ((CouponBean) -> Unit)? = null

    fun setOnItemClickListener(listener: (CouponBean) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_coupon, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvAmount: TextView = itemView.findViewById(R.id.tvAmount)
        private val tvLimit: TextView = itemView.findViewById(R.id.tvLimit)
        private val tvEndTime: TextView = itemView.findViewById(R.id.tvEndTime)
        private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)

        fun bind(item: CouponBean) {
            tvAmount.text = "¥${item.money}"
            tvLimit.text = "满${item.limit_money}可用"
            tvEndTime.text = "有效期至 ${item.end_time}"
            // Type 1 shows the used text, 2 the expired text, and anything else the unused text.
            tvStatus.text = when (type) {
                1 -> "已使用"
                2 -> "已过期"
                else -> "未使用"
            }
            // The listener is read at tap time, so one set after binding still applies; with none
            // set, a tap does nothing.
            itemView.setOnClickListener { onItemClickListener?.invoke(item) }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<CouponBean>() {
        /**
         * Rows match by id, while areContentsTheSame relies on CouponBean's equals.
         */
        override fun areItemsTheSame(oldItem: CouponBean, newItem: CouponBean): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CouponBean, newItem: CouponBean): Boolean =
            oldItem == newItem
    }
}
