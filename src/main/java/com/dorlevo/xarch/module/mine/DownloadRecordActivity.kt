/*
 * Shows download records for last month or this month, chosen with two tabs, and supports
 * pull-to-refresh. Changing tabs calls filterByMonth, the swipe gesture calls loadData(true), and
 * one loadData runs on creation. The view model's LiveData then drives the list, the refresh
 * spinner and error toasts. initView runs before initObserve, which does no harm because LiveData
 * hands its latest value to an observer when it becomes active.
 */
package com.dorlevo.xarch.module.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.databinding.ActivityDownloadRecordBinding

/**
 * 下载记录页面
 */
class DownloadRecordActivity : BaseActivity<ActivityDownloadRecordBinding>() {

    private val viewModel: DownloadRecordViewModel by viewModels()
    private lateinit var adapter: DownloadRecordAdapter

    override fun getInflater(): (LayoutInflater) -> ActivityDownloadRecordBinding = ActivityDownloadRecordBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        initObserve()
    }

    private fun initView() {
        // 初始化 TabLayout：默认选中「本月」（position=1）
        viewBinding.tabLayout.apply {
            // 动态添加 Tab
            addTab(newTab().setText("上月"))
            addTab(newTab().setText("本月"))
            // 设置默认选中「本月」
            getTabAt(1)?.select()



            // The listener is added only after tab 1 is selected, so that default selection does
            // not call filterByMonth. The first load therefore comes from loadData alone, not from
            // both.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // position=0 为「上月」，其余为「本月」
                    val isLastMonth = tab?.position == 0
                    // A null tab counts as this month, since null == 0 is false.
                    viewModel.filterByMonth(isLastMonth)
                }

                // Reselecting the current tab does nothing; refreshing is left to the swipe
                // gesture.
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }

        adapter = DownloadRecordAdapter()
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter

        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadData(true)
        }

        // 初始化加载数据
        viewModel.loadData()
    }

    private fun initObserve() {
        viewModel.downloadRecords.observe(this) { list ->
            adapter.submitList(list)
        }
        viewModel.isLoading.observe(this) { viewBinding.swipeRefreshLayout.isRefreshing = it }
        viewModel.errorMessage.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getPageName(): String = "download_record"
}
