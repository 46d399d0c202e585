/*
 * Shows a list of records from a view model shared with the parent fragment, with pull-to-refresh,
 * load-more on scroll and an edit mode that selects rows by position. A swipe or a scroll near the
 * end calls getRecordList(3, ...). Each articleRecords emission clears the loading flags, rebuilds
 * the adapter while keeping the scroll position, and switches between the list and the empty view.
 * Selections are list positions kept in selectedItems, a set that every new adapter receives.
 * getSelectedItems maps those positions back to records.
 */
package com.dorlevo.xarch.module.update.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlevo.xarch.R
import com.dorlevo.xarch.adapter.ArticleAdapter
import com.dorlevo.xarch.bean.RecordBean
import com.dorlevo.xarch.databinding.FragmentArticleBinding
import com.dorlevo.xarch.module.update.EditableFragment
import com.dorlevo.xarch.module.update.UpdateViewModel

class ArticleFragment : Fragment(), EditableFragment {
    private var _binding: FragmentArticleBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the parent fragment, so sibling tabs share one view model and its LiveData.
     */
    private val viewModel: UpdateViewModel by viewModels({ requireParentFragment() })
    private var adapter: ArticleAdapter? = null

    private var articleList: List<RecordBean> = emptyList()

    private var isEditMode = false
    /**
     * Holds positions in articleList, not records, so it only makes sense against the current
     * list.
     */
    private val selectedItems = mutableSetOf<Int>()

    /**
     * Stops repeated load-more requests while one is pending; both observers reset it.
     */
    private var isLoadingMore = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentArticleBinding.inflate(inflater, container, false)
        return binding.root
    }

    private var emptyView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emptyView = view.findViewById(R.id.emptyView)
        initViews()
        setupRefreshLayout()
        setupLoadMore()
        initObserve()
    }

    private fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        updateAdapter()
    }

    private fun updateAdapter() {
        // Each call builds a fresh adapter that gets the current list, mode and the same selection
        // set.
        adapter = ArticleAdapter(articleList, isEditMode, selectedItems)
        binding.recyclerView.adapter = adapter
    }

    fun updateRecords(records: List<RecordBean>) {
        articleList = records
        // 新的一页到来时保持滚动位置
        val scrollState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        // Replacing the adapter resets scrolling, which is why the state is saved before and
        // restored after.
        updateAdapter()
        binding.recyclerView.layoutManager?.onRestoreInstanceState(scrollState)
    }

    private fun setupRefreshLayout() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.getRecordList(3, true)
        }
    }

    private fun setupLoadMore() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger a load, and only when no load is already
                // pending.
                if (!isLoadingMore && dy > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount

                    // With 20 items, position 17 or later triggers a load and position 16 does
                    // not.
                    if (lastVisibleItem >= totalItemCount - 3) {
                        if (viewModel.canLoadMore(3)) {
                            isLoadingMore = true
                            viewModel.getRecordList(3, false)
                        }
                    }
                }
            }
        })
    }

    private fun initObserve() {
        viewModel.articleRecords.observe(viewLifecycleOwner) { records ->
            binding.swipeRefreshLayout.isRefreshing = false
            isLoadingMore = false
            updateRecords(records)
            // An empty list hides the RecyclerView and shows emptyView instead.
            if (records.isEmpty()) {
                binding.recyclerView.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            }
        }
        // Errors also clear both flags so the user can retry; a null message only clears them.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            binding.swipeRefreshLayout.isRefreshing = false
            isLoadingMore = false
            if (message != null) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so nothing points at the destroyed view hierarchy.
        emptyView = null
        _binding = null
    }

    // 实现 EditableFragment 接口
    override fun selectAll(isSelected: Boolean) {
        // Selecting all adds every index from 0 to size-1.
        if (isSelected) {
            // 全选
            articleList.forEachIndexed { index, _ ->
                selectedItems.add(index)
            }
        } else {
            // 取消全选
            selectedItems.clear()
        }
        adapter?.notifyDataSetChanged()
    }

    override fun enterEditMode() {
        isEditMode = true
        // Entering edit mode always starts with nothing selected.
        selectedItems.clear()
        updateAdapter()
    }

    override fun exitEditMode() {
        isEditMode = false
        selectedItems.clear()
        updateAdapter()
    }

    fun clearSelection() {
        selectedItems.clear()
        adapter?.notifyDataSetChanged()
    }

    fun getSelectedItems(): List<RecordBean> {
        // With three records and selectedItems {0, 2}, this returns the first and third records.
        return articleList.filterIndexed { index, _ ->
            selectedItems.contains(index)
        }
    }
}
