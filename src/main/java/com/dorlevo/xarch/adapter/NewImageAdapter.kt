/*
 * Shows each URL in urls as one image, loaded by Glide with the context passed to the constructor.
 */
package com.dorlevo.xarch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorlevo.xarch.R

/**
 * 教程图片列表
 */
class NewImageAdapter(
    private val context: Context,
    private val urls: List<String>
) : RecyclerView.Adapter<NewImageAdapter.ImageViewHolder>() {

    class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_new_image, parent, false)
        /**
         * The root of item_new_image must itself be an ImageView, or this cast throws
         * ClassCastException.
         */
        return ImageViewHolder(view as ImageView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        Glide.with(context).load(urls[position]).into(holder.imageView)
    }

    override fun getItemCount(): Int = urls.size
}
