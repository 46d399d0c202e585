/*
 * Shows the picked feedback images in a RecyclerView, followed by one add tile while fewer than
 * maxImages are shown. Positions below the list size are images, and the position equal to the
 * size is the add tile. updateImages replaces the whole list, and addImage appends until the limit
 * is reached. The delete button removes the image here first and then passes the same index to
 * onDeleteClick, so the owner can drop it too. Every change redraws the whole list.
 */
package com.dorlevo.xarch.module.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorlevo.xarch.R

class ImagePickerAdapter(
    private val maxImages: Int = 3,
    private val onAddClick: () -> Unit,
    private val onDeleteClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_IMAGE = 0
        private const val VIEW_TYPE_ADD = 1
    }

    private val imageList = mutableListOf<String>()

    fun updateImages(newImages: List<String>) {
        imageList.clear()
        imageList.addAll(newImages)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list rather than a copy, so later edits show through to the
     * caller.
     */
    fun getImages(): List<String> {
        return imageList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_IMAGE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_feedback_image, parent, false)
            ImageViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_feedback_add_image, parent, false)
            AddImageViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> {
                holder.bind(imageList[position], position)
            }
            is AddImageViewHolder -> {
                holder.bind()
            }
        }
    }

    // One extra slot for the "add" item while below the limit
    override fun getItemCount(): Int {
        // With maxImages 3, two images give three items, the last being the add tile, while three
        // images give three items and no add tile.
        return imageList.size + if (imageList.size < maxImages) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // With two images, positions 0 and 1 are images and position 2 is the add tile.
        return if (position < imageList.size) VIEW_TYPE_IMAGE else VIEW_TYPE_ADD
    }

    fun addImage(imagePath: String) {
        // An image added past the limit is silently dropped.
        if (imageList.size < maxImages) {
            imageList.add(imagePath)
            notifyDataSetChanged()
        }
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        private val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)

        fun bind(imagePath: String, position: Int) {
            Glide.with(itemView.context)
                .load(imagePath)
                .centerCrop()
                .into(ivImage)

            ivDelete.setOnClickListener {
                // The position is the one captured at bind time, and it stays correct because the
                // full redraw rebinds every row. For example, deleting index 0 of [a, b] leaves b
                // rebound at index 0.
                imageList.removeAt(position)
                notifyDataSetChanged()
                onDeleteClick(position)
            }
        }
    }

    inner class AddImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            itemView.setOnClickListener { onAddClick() }
        }
    }
}
