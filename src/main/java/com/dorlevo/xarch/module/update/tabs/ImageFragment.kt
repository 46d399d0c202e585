/*
 * Shows this tab's image records, with type 2, from an UpdateViewModel shared with the parent
 * UpdateFragment, in a two-column grid with pull-to-refresh, paging near the end, and an edit mode
 * for selecting items. Refreshing and scrolling ask the view model for pages, and the imageRecords
 * observer replaces the list and builds a new adapter. Tapping a download first checks the stored
 * VIP flag, then asks the view model for a URL. The downloadUrl observer hands type-2 URL arrays
 * to the parent. Selected positions live in one set that is passed to each adapter, and the
 * all-selected state is reported to the parent.
 */
package com.dorlevo.xarch.module.update.tabs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlevo.xarch.R
import com.dorlevo.xarch.adapter.ImageAdapter
import com.dorlevo.xarch.bean.RecordBean
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.databinding.FragmentImageBinding
import com.dorlevo.xarch.module.update.EditableFragment
import com.dorlevo.xarch.module.update.UpdateFragment
import com.dorlevo.xarch.module.update.UpdateViewModel
import com.dorlevo.xarch.module.vip.VipActivity
import com.dorlevo.xarch.persistence.XKeyValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ImageFragment : Fragment(), EditableFragment {

    private var _binding: FragmentImageBinding? = null
    private val binding get() = _binding!!
    private var adapter: ImageAdapter? = null
    private var isEditMode = false
    /**
     * Holds positions into imageList, not record ids, so the indexes refer to whatever list is
     * current.
     */
    private val selectedItems = mutableSetOf<Int>()
    /**
     * The cast fails on first use if this fragment is not hosted inside an UpdateFragment.
     */
    private val updateFragment by lazy { requireParentFragment() as UpdateFragment }
    /**
     * Scoped to the parent fragment, so this view model is the parent's instance rather than one
     * private to this tab.
     */
    private val viewModel: UpdateViewModel by viewModels({ requireParentFragment() })
    private var emptyView: View? = null
    /**
     * Blocks further page requests until either the records observer or the error observer clears
     * it.
     */
    private var isLoadingMore = false
    private var downloadJob: Job? = null

    // A missing entry decodes to the JSON literal "null", which Gson maps to a null user
    private var userInfo: User? = XKeyValue.gson.fromJson(
        XKeyValue.from("user_info").decodeString("user_info", "null")!!,
        User::class.java
    )

    private var imageList: List<RecordBean> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.emptyView)
        initViews()
        setupRefreshLayout()
        setupLoadMore()
        initObserve()
    }

    private fun initViews() {
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        updateAdapter()
    }

    private fun updateAdapter() {
        adapter = ImageAdapter(
            imageList,
            isEditMode,
            selectedItems,
            { item -> startDownload(item) },
            {
                // Compares counts only. For example, 6 items with 6 selected positions reports
                // true.
                val isAllSelected = selectedItems.size == imageList.size
                updateFragment.updateSelectAllState(isAllSelected)
            }
        )
        binding.recyclerView.adapter = adapter
    }

    private fun setupRefreshLayout() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The true flag asks for a refresh. The 2 matches the type that the downloadUrl
            // observer accepts.
            viewModel.getRecordList(2, true)
        }
    }

    private fun setupLoadMore() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging.
                if (!isLoadingMore && dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount
                    
                    // With 20 items, a page is requested once the last visible position reaches
                    // 16, which is the last two grid rows.
                    if (lastVisibleItemPosition >= totalItemCount - 4 && 
                        viewModel.canLoadMore(2)) {
                        isLoadingMore = true
                        viewModel.getRecordList(2, false)
                    }
                }
            }
        })
    }

    private fun initObserve() {
        viewModel.imageRecords.observe(viewLifecycleOwner) { records ->
            binding.swipeRefreshLayout.isRefreshing = false
            isLoadingMore = false
            updateRecords(records)
            if (records.isEmpty()) {
                binding.recyclerView.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            }
        }

        // Also clears the loading flags, so a failed page can be requested again by scrolling.
        viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            binding.swipeRefreshLayout.isRefreshing = false
            isLoadingMore = false
            error?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.downloadUrl.observe(viewLifecycleOwner) { urls ->
            val (type, imageUrls) = urls
            // downloadUrl is shared through the view model, so only pairs tagged with type 2 and
            // carrying an array are handled here.
            if (type == 2 && imageUrls is Array<*>) {
                @Suppress("UNCHECKED_CAST")
                updateFragment.startImagesDownload(imageUrls as Array<String>)
            }
        }
    }

    /**
     * Keeps the current edit mode and selection set when it builds the new adapter; selectedItems
     * is not cleared when the list changes.
     */
    fun updateRecords(records: List<RecordBean>) {
        imageList = records
        // 新的一页到来时保持滚动位置
        val scrollState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        adapter = ImageAdapter(
            imageList,
            isEditMode,
            selectedItems,
            { item -> startDownload(item) },
            {
                val isAllSelected = selectedItems.size == imageList.size
                updateFragment.updateSelectAllState(isAllSelected)
            }
        )
        binding.recyclerView.adapter = adapter
        // Reapplies the layout state that was captured before the adapter swap.
        binding.recyclerView.layoutManager?.onRestoreInstanceState(scrollState)
    }

    override fun selectAll(isSelected: Boolean) {
        if (isSelected) {
            // Clearing first leaves the set holding exactly 0 to size-1.
            selectedItems.clear()
            for (i in imageList.indices) {
                selectedItems.add(i)
            }
            println("Selected items count: ${selectedItems.size}, Total items: ${imageList.size}")
        } else {
            selectedItems.clear()
        }
        // Rebinds every cell so each one shows its new checked state.
        adapter?.notifyDataSetChanged()

        // With 5 items, selecting gives 5 == 5, which is true, and clearing gives 0 == 5, which is
        // false.
        val isAllSelected = selectedItems.size == imageList.size
        updateFragment.updateSelectAllState(isAllSelected)
    }

    override fun enterEditMode() {
        isEditMode = true
        // Edit mode always starts with nothing selected.
        selectedItems.clear()
        // Disable swipe-to-refresh in edit mode
        binding.swipeRefreshLayout.isEnabled = false
        adapter?.enterEditMode()
    }

    override fun exitEditMode() {
        isEditMode = false
        selectedItems.clear()
        // Re-enable swipe-to-refresh when exiting edit mode
        binding.swipeRefreshLayout.isEnabled = true
        adapter?.exitEditMode()
    }

    private fun startDownload(record: RecordBean) {
        // Cancelling the earlier job means only the most recent tap proceeds.
        downloadJob?.cancel()
        downloadJob = lifecycleScope.launch {
            // Only an isVip value of exactly 1 passes. A missing user or any other value opens
            // VipActivity instead.
            if (userInfo?.isVip != 1) {
                startActivity(Intent(requireContext(), VipActivity::class.java))
                return@launch
            }

            // The URL is not returned here; it arrives through the downloadUrl observer.
            viewModel.getDownloadUrl(record.id.toString())
        }
    }

    override fun onDestroyView() {
        // Cancelled before the binding is released, so a pending job does not run against a
        // destroyed view.
        downloadJob?.cancel()
        downloadJob = null
        super.onDestroyView()
        emptyView = null
        _binding = null
    }

    /**
     * Returns null before the first adapter exists.
     */
    fun getSelectedItems(): List<RecordBean>? {
        return adapter?.getSelectedItems()
    }
}
