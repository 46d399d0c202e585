/*
 * Backs a RecyclerView of recorded videos, where each row shows a thumbnail and can play its video
 * inline or be marked as selected. The adapter tracks one playing row by position and releases
 * that row's player before another starts, when the adapter detaches from the list, or when the
 * row leaves the window. Edit mode hides the playback and download controls and turns taps into
 * toggles of row positions in the caller's selectedItems set, which getSelectedItems maps back to
 * records.
 */
package com.dorlevo.xarch.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorlevo.xarch.R
import com.dorlevo.xarch.bean.RecordBean
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * selectedItems is shared with the caller and holds row indices, not records, so it matches the
 * right records only while videos keeps the same order.
 */
class VideoAdapter(
    private val videos: List<RecordBean>,
    private var isEditMode: Boolean,
    private val selectedItems: MutableSet<Int>,
    private val onDownloadClick: (RecordBean) -> Unit,
    private val onAudioDownloadClick: (RecordBean) -> Unit
) :
    RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {
    /**
     * Set only while attached; stopCurrentVideo needs it to find the holder of the playing row.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * -1 means no row is playing.
     */
    private var currentPlayingPosition: Int = -1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        releaseAllPlayers()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
        return VideoViewHolder(view)
    }

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val checkbox: ImageView = itemView.findViewById(R.id.checkbox)
        private val videoPlayer: StandardGSYVideoPlayer = itemView.findViewById(R.id.videoPlayer)
        private val ivPlay: ImageView = itemView.findViewById(R.id.ivPlay)
        private val ivDownload: LinearLayout = itemView.findViewById(R.id.videoDownloadBtn)
        private val ivAudioDownload: LinearLayout = itemView.findViewById(R.id.ivAudioDownload)
        private val lineView: View = itemView.findViewById(R.id.lineView)

        fun bind(video: RecordBean, position: Int) {
            // The thumbnail is loaded again on every bind because holders are recycled between
            // rows.
            Glide.with(itemView.context).load(video.thumb).into(ivThumbnail)

            // The audio download button and its divider show only outside edit mode and only when
            // the record has a non-empty audioUrl.
            if (isEditMode) {
                ivAudioDownload.visibility = View.GONE
                lineView.visibility = View.GONE
            } else {
                if (video.audioUrl.isNotEmpty()) {
                    ivAudioDownload.visibility = View.VISIBLE
                    lineView.visibility = View.VISIBLE
                } else {
                    ivAudioDownload.visibility = View.GONE
                    lineView.visibility = View.GONE
                }
            }

            checkbox.visibility =
                if (isEditMode && selectedItems.contains(position)) View.VISIBLE else View.GONE


            ivPlay.visibility = if (isEditMode) View.GONE else View.VISIBLE
            ivDownload.visibility = if (isEditMode) View.GONE else View.VISIBLE

            // The listener keeps the position from bind time; notifyItemChanged rebinds the row so
            // its other controls redraw for the new selection state.
            itemView.setOnClickListener {
                if (isEditMode) {
                    if (selectedItems.contains(position)) {
                        selectedItems.remove(position)
                    } else {
                        selectedItems.add(position)
                    }
                    checkbox.visibility =
                        if (selectedItems.contains(position)) View.VISIBLE else View.GONE
                    notifyItemChanged(position)
                } else {
                    playVideo(video, position)
                }
            }

            // The standard player's title, back and fullscreen controls are hidden on each bind.
            videoPlayer.titleTextView.visibility = View.GONE
            videoPlayer.backButton.visibility = View.GONE
            videoPlayer.fullscreenButton.visibility = View.GONE

            ivDownload.setOnClickListener {
                if (!isEditMode) {
                    onDownloadClick(video)
                }
            }

            ivAudioDownload.setOnClickListener {
                if (!isEditMode) {
                    onAudioDownloadClick(video)
                }
            }
        }

        /**
         * Tapping a different row stops the old one first, while tapping the same row skips the
         * stop and calls setUp and startPlayLogic again. For example, with row 2 playing, a tap on
         * row 5 releases row 2, plays row 5 and sets currentPlayingPosition to 5.
         */
        private fun playVideo(video: RecordBean, position: Int) {
            if (currentPlayingPosition != position) {
                stopCurrentVideo()
            }
            videoPlayer.visibility = View.VISIBLE
            ivThumbnail.visibility = View.GONE
            ivPlay.visibility = View.GONE

            videoPlayer.setUp(video.realUrl, false, "")
            videoPlayer.startPlayLogic()
            currentPlayingPosition = position
        }

        /**
         * Frees the player and restores the thumbnail and play icon so the row looks idle again.
         */
        fun releasePlayer() {
            videoPlayer.release()
            videoPlayer.visibility = View.GONE
            ivThumbnail.visibility = View.VISIBLE
            ivPlay.visibility = View.VISIBLE
        }
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(videos[position], position)
    }

    override fun getItemCount() = videos.size

    /**
     * If the playing row is not laid out, findViewHolderForAdapterPosition returns null and only
     * the index is reset.
     */
    private fun stopCurrentVideo() {
        if (currentPlayingPosition != -1) {
            val holder = recyclerView?.findViewHolderForAdapterPosition(currentPlayingPosition)
                    as? VideoViewHolder
            holder?.releasePlayer()
            currentPlayingPosition = -1
        }
    }

    /**
     * Releases every GSY player first, then restores the tracked row's views and clears the index.
     */
    fun releaseAllPlayers() {
        GSYVideoManager.releaseAllVideos()
        stopCurrentVideo()
    }

    /**
     * A playing row that is scrolled out of the window is stopped and no longer tracked.
     */
    override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.adapterPosition == currentPlayingPosition) {
            holder.releasePlayer()
            currentPlayingPosition = -1
        }
    }


    fun clearSelection() {
        selectedItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Adds each index from 0 to size minus 1; indices already in the set are ignored.
     */
    fun selectAll() {
        for (i in videos.indices) {
            selectedItems.add(i)
        }
        notifyDataSetChanged()
    }

    /**
     * The result follows the set's iteration order, which matches list order only if the caller's
     * set keeps insertion order.
     */
    fun getSelectedItems(): List<RecordBean> {
        return selectedItems.map { videos[it] }
    }

    fun enterEditMode() {
        isEditMode = true
        notifyDataSetChanged()
    }

    /**
     * clearSelection already empties the set and redraws; the rebind brings back the play and
     * download controls.
     */
    fun exitEditMode() {
        isEditMode = false
        clearSelection()
        notifyDataSetChanged()
    }
}
