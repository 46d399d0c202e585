/*
 * Lists the user's coupons under three tabs (unused, used, expired) and returns a tapped coupon to
 * the caller as the activity result. A tab change sets the adapter's type and asks the view model
 * to filter by the same index. Observers on the view model's list, error and loading data drive
 * the list, an empty view, toasts and a progress bar. Loading starts at the end of view setup, and
 * the observers registered afterwards still get the latest values once the activity starts.
 */
package com.dorlevo.xarch.module.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.dorlevo.xarch.R
import com.dorlevo.xarch.adapter.CouponAdapter
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.databinding.ActivityCouponBinding

class CouponActivity : BaseActivity<ActivityCouponBinding>() {
    private val viewModel: CouponViewModel by viewModels()
    private lateinit var adapter: CouponAdapter
    private var emptyView: android.view.View? = null
    private var selectedCouponId: String? = null

    override fun getInflater(): (LayoutInflater) -> ActivityCouponBinding = ActivityCouponBinding::inflate

    override fun getPageName(): String = "coupon"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initObserve()
    }

    private fun initView() {
        selectedCouponId = intent.getStringExtra("selectedCouponId")
        emptyView = findViewById(R.id.emptyView)
        val tabs = listOf("未使用", "已使用", "已过期")
        val tabLayout = viewBinding.tabLayout
        tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(it)) }
        // Tab 0 is selected before the listener is attached, so no callback can run while the
        // lateinit adapter is still unassigned.
        tabLayout.getTabAt(0)?.select()
        
        // 添加 Tab 选择监听器
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position is the coupon type: 0 unused, 1 used, 2 expired. A null tab or
                // any other position is ignored.
                when (tab?.position) {
                    0 -> {
                        adapter.type = 0
                        viewModel.filterByType(0)
                    }
                    1 -> {
                        adapter.type = 1
                        viewModel.filterByType(1)
                    }
                    2 -> {
                        adapter.type = 2
                        viewModel.filterByType(2)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 不需要处理
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 不需要处理
            }
        })
        
        adapter = CouponAdapter()
        adapter.type = 0
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        
        // Tapping a coupon puts it in the result intent under the key "coupon" and closes the
        // screen with RESULT_OK, so a caller that started this screen for a result receives the
        // chosen item.
        adapter.setOnItemClickListener { coupon ->
            val intent = Intent().apply {
                putExtra("coupon", coupon)
            }
            setResult(RESULT_OK, intent)
            finish()
        }

        viewModel.loadData()
    }

    private fun initObserve() {
        viewModel.couponList.observe(this) { coupons ->
            adapter.submitList(coupons)
            // An empty list hides the recycler view and shows the empty view. When findViewById
            // found no empty view, only the list is hidden.
            if (coupons.isEmpty()) {
                viewBinding.recyclerView.visibility = android.view.View.GONE
                emptyView?.visibility = android.view.View.VISIBLE
            } else {
                viewBinding.recyclerView.visibility = android.view.View.VISIBLE
                emptyView?.visibility = android.view.View.GONE
            }
        }

        viewModel.errorMessage.observe(this) { error ->
            error?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.isLoading.observe(this) { isLoading ->
            viewBinding.progressBar.visibility = if (isLoading) android.view.View.VISIBLE else android.view.View.GONE
        }
    }
}
