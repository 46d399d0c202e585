/*
 * Shows a guide screen where a thumbnail turns into a fullscreen video player on tap, using the
 * video and thumbnail URLs from the stored app configuration. initViews wires the play button to
 * playVideo, which swaps the thumbnail and button for the player and starts playback fullscreen.
 * Each of these two methods reads the configuration on its own. The type argument only decides
 * whether the helper button opens an external link. Pausing releases this player, and destroying
 * the view releases every player the video manager holds.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bumptech.glide.Glide
import com.dorlevo.xarch.R
import com.dorlevo.xarch.base.BaseFragment
import com.dorlevo.xarch.bean.ConfigResponse
import com.dorlevo.xarch.databinding.FragmentVideoGuideBinding
import com.dorlevo.xarch.persistence.XKeyValue
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class VideoGuideFragment : BaseFragment<FragmentVideoGuideBinding>() {

    /**
     * Looked up by id in onViewCreated, and null if the layout lacks that view, so every use goes
     * through safe calls.
     */
    private var videoPlayer: StandardGSYVideoPlayer? = null

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoGuideBinding {
        return FragmentVideoGuideBinding::inflate
    }

    companion object {
        const val TYPE_VIDEO = 1
        const val TYPE_IMAGE = 2
        private const val ARG_TYPE = "arg_type"

        fun newInstance(type: Int): VideoGuideFragment {
            return VideoGuideFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TYPE, type)
                }
            }
        }
    }

    /**
     * Falls back to TYPE_VIDEO only when arguments is null; a bundle without the key yields 0,
     * which matches neither type.
     */
    private val type: Int by lazy { arguments?.getInt(ARG_TYPE) ?: TYPE_VIDEO }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化视频播放器
        videoPlayer = view.findViewById(R.id.videoPlayer)
        initViews()
    }

    private fun initViews() {
        // 设置播放按钮点击事件
        viewBinding.ivPlay.setOnClickListener {
            playVideo()
        }

        // The default string "null" parses through Gson to a null config, so with nothing stored
        // there is no thumbnail URL and setUp below is skipped.
        val config: ConfigResponse? = XKeyValue.from("app_config")
            .decodeString("app_config", "null")!!
            .let {
                XKeyValue.gson.fromJson(
                    it,
                    ConfigResponse::class.java
                )
            }

        Glide.with(requireContext())
            .load(config?.video_thumb)
            .into(viewBinding.ivThumbnail)

        // 默认显示缩略图
        viewBinding.ivThumbnail.visibility = View.VISIBLE

        // 配置播放器
        videoPlayer?.apply {
            setHideKey(true)
            titleTextView.visibility = View.GONE
            backButton.visibility = View.GONE
            fullscreenButton.visibility = View.VISIBLE
            fullscreenButton.setOnClickListener {
                // Ignores taps while already fullscreen, so fullscreen is entered only from the
                // normal view.
                if (!isIfCurrentIsFullscreen) {
                    startWindowFullscreen(requireContext(), true, true)
                }
            }
            if (config != null) {
                setUp(config.video_url, false, "")
            }
        }

        if (type == TYPE_VIDEO) {
            viewBinding.btnAddHelper.setOnClickListener {
                // Starting the external view can throw when nothing handles the intent; the catch
                // shows a short toast instead of crashing.
                try {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://work.weixin.qq.com/ca/example-helper"))
                    startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), "打开链接失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun playVideo() {
        // Re-reads the stored configuration at tap time rather than reusing the one from
        // initViews.
        val config: ConfigResponse? = XKeyValue.from("app_config")
            .decodeString("app_config", "null")!!
            .let {
                XKeyValue.gson.fromJson(
                    it,
                    ConfigResponse::class.java
                )
            }
        // 显示播放器，隐藏缩略图和播放按钮
        videoPlayer?.visibility = View.VISIBLE
        viewBinding.ivThumbnail.visibility = View.GONE
        viewBinding.ivPlay.visibility = View.GONE

        // 开始播放
        videoPlayer?.setUp(config?.video_url, false, "")
        // Plays the source passed to setUp on the line above.
        videoPlayer?.startPlayLogic()
        // 全屏播放
        videoPlayer?.startWindowFullscreen(requireContext(), true, true)
    }

    private fun releasePlayer() {
        videoPlayer?.release()
    }

    private fun releaseAllPlayers() {
        GSYVideoManager.releaseAllVideos()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseAllPlayers()
    }

    /**
     * Releases only this fragment's player; onDestroyView later clears every player the manager
     * holds.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        releasePlayer()
    }

    override fun getPageName(): String {
        return "VideoGuideFragment"
    }
}
