/*
 * Lists video records (type 1) from the parent UpdateFragment's view model, with pull-to-refresh,
 * paging on scroll, an edit mode for selecting records, and downloads limited to VIP users. Each
 * new list from videoRecords goes through updateRecords, which builds a fresh VideoAdapter while
 * keeping the scroll position. Entering or leaving edit mode also builds a fresh adapter.
 * Selections are kept as indices into videoList. isLoadingMore blocks repeat page requests until
 * records or an error come back. A video download asks the view model for a URL, which returns
 * through downloadUrl and is passed to the parent.
 */
package com.dorlevo.xarch.module.update.tabs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlevo.xarch.R
import com.dorlevo.xarch.adapter.VideoAdapter
import com.dorlevo.xarch.bean.RecordBean
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.databinding.FragmentVideoBinding
import com.dorlevo.xarch.module.update.EditableFragment
import com.dorlevo.xarch.module.update.UpdateFragment
import com.dorlevo.xarch.module.update.UpdateViewModel
import com.dorlevo.xarch.module.vip.VipActivity
import com.dorlevo.xarch.persistence.XKeyValue

class VideoFragment : Fragment(), EditableFragment {
    private var emptyView: View? = null

    /**
     * The host must be an UpdateFragment, or this cast throws. The view model is first resolved in
     * initObserve.
     */
    private val viewModel: UpdateViewModel by lazy {
        (requireParentFragment() as UpdateFragment).viewModel
    }

    private var _binding: FragmentVideoBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Outside that window this throws.
     */
    private val binding get() = _binding!!
    private var adapter: VideoAdapter? = null
    private var videoList: List<RecordBean> = emptyList()
    private var isEditMode = false
    /**
     * Holds positions in videoList, not record ids. This same set instance is passed to every
     * VideoAdapter that gets built.
     */
    private val selectedItems = mutableSetOf<Int>()
    private var userInfo: User? = null
    private var isLoadingMore = false

    init {
        // With no stored user the default text "null" parses through Gson to null, which the
        // download paths treat as not VIP. This runs once, at construction.
        val userStr = XKeyValue.from("user_info").decodeString("user_info", "null")!!
        userInfo = XKeyValue.gson.fromJson(userStr, User::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.emptyView)
        setupRecyclerView()
        setupRefreshLayout()
        setupLoadMore()
        initObserve()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        updateAdapter()
    }

    private fun updateAdapter() {
        adapter = VideoAdapter(
            videoList,
            isEditMode,
            selectedItems,
            onDownloadClick = { record -> startDownload(record) },
            onAudioDownloadClick = { record -> startAudioDownload(record) }
        )
        binding.recyclerView.adapter = adapter
    }

    fun updateRecords(records: List<RecordBean>) {
        videoList = records
        // 新的一页到来时保持滚动位置
        val scrollState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        updateAdapter()
        binding.recyclerView.layoutManager?.onRestoreInstanceState(scrollState)
    }

    override fun selectAll(isSelected: Boolean) {
        if (isSelected) {
            selectedItems.clear()
            // Selects every index, e.g. 5 records give {0, 1, 2, 3, 4}.
            selectedItems.addAll(videoList.indices)
        } else {
            selectedItems.clear()
        }
        adapter?.notifyDataSetChanged()

        // 通知父 Fragment 更新全选按钮状态
        (requireParentFragment() as? UpdateFragment)?.updateSelectAllState(selectedItems.size == videoList.size)
    }

    override fun enterEditMode() {
        isEditMode = true
        selectedItems.clear()
        // Stops a refresh from replacing videoList while selected indices point into it.
        binding.swipeRefreshLayout.isEnabled = false
        updateAdapter()
    }

    override fun exitEditMode() {
        isEditMode = false
        selectedItems.clear()
        binding.swipeRefreshLayout.isEnabled = true
        updateAdapter()
    }

    fun getSelectedItems(): List<RecordBean> {
        // A mutableSetOf keeps insertion order, so records come back in the order they were
        // selected.
        return selectedItems.map { videoList[it] }
    }

    fun clearSelection() {
        selectedItems.clear()
        adapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the fragment leaves the foreground.
        adapter?.releaseAllPlayers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        emptyView = null
        // The observers are tied to viewLifecycleOwner, so they stop before the binding is cleared
        // here.
        _binding = null
    }

    private fun setupRefreshLayout() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            if (!isEditMode) {
                viewModel.getRecordList(type = 1, isRefresh = true)
            } else {
                // Clears the spinner so that a swipe made in edit mode does not leave it running.
                binding.swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    private fun setupLoadMore() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // dy <= 0 skips upward scrolls and layout passes with no downward movement.
                if (isEditMode || isLoadingMore || dy <= 0) return

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount

                // Loads when one of the last three items is visible. With 20 items, a last visible
                // position of 17 triggers it, as 17 >= 20 - 3.
                if (lastVisiblePosition >= totalItemCount - 3 && viewModel.canLoadMore(1)) {
                    // Set before the request. Only the videoRecords and errorMessage observers
                    // clear it.
                    isLoadingMore = true
                    viewModel.getRecordList(type = 1, isRefresh = false)
                }
            }
        })
    }

    private fun initObserve() {

        viewModel.videoRecords.observe(viewLifecycleOwner) { records ->
            binding.swipeRefreshLayout.isRefreshing = false
            isLoadingMore = false

            updateRecords(records)

            // 更新UI状态
            if (records.isEmpty()) {
                binding.recyclerView.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            binding.swipeRefreshLayout.isRefreshing = false
            isLoadingMore = false

            message?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }

        // first is the record type and second is the URL, which is checked as a String before use.
        viewModel.downloadUrl.observe(viewLifecycleOwner) {
            val type = it.first
            val url = it.second
            when (type) {
                // Only type 1 (video) with a non-empty String URL starts a download; other types are
                // ignored.
                1 -> if (url is String && url.isNotEmpty()) {
                    (parentFragment as? UpdateFragment)?.startVideoDownload(url)
                }
            }
        }
    }

    private fun startDownload(record: RecordBean) {
        // Only isVip == 1 allows a download. A null user or any other value opens VipActivity
        // instead.
        if (userInfo != null && userInfo!!.isVip == 1) {
            viewModel.getDownloadUrl(record.id.toString())
        } else {
            startActivity(Intent(requireContext(), VipActivity::class.java))
        }
    }

    private fun startAudioDownload(record: RecordBean) {
        if (userInfo != null && userInfo!!.isVip == 1) {
            // Audio uses the record's own audioUrl, so it skips the downloadUrl round trip.
            viewModel.downAudio(record.audioUrl)
        } else {
            startActivity(Intent(requireContext(), VipActivity::class.java))
        }
    }
}
