/*
 * Main screen with four bottom tabs, each backed by a fragment found by its tab id tag. initTabs
 * inflates one indicator per tab into the tab host, and clicks go to selectTab. selectTab hides
 * every other tab's fragment, shows or creates the chosen one, and updates the indicators. It then
 * sends pause and resume calls to the two fragments. currentIndex is shared by all of these and
 * decides whether a call does anything.
 */
package com.dorlevo.xarch.module.main

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.dorlevo.xarch.R
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.base.BaseFragment
import com.dorlevo.xarch.bean.Tab
import com.dorlevo.xarch.databinding.ActivityMainBinding
import com.dorlevo.xarch.databinding.ViewTabIndicatorBinding
import com.dorlevo.xarch.module.home.HomeFragment
import com.dorlevo.xarch.module.message.MessageFragment
import com.dorlevo.xarch.module.mine.MineFragment
import com.dorlevo.xarch.module.update.UpdateFragment

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * List order is the tab index used by selectTab and navigateToUpdate. Each id doubles as the
     * fragment tag.
     */
    private val tabs = listOf(
        Tab("home", "首页", R.mipmap.ic_tab_home, HomeFragment::class),
        Tab("update", "记录", R.mipmap.ic_tab_update, UpdateFragment::class),
        Tab("message", "教程", R.mipmap.ic_tab_message, MessageFragment::class),
        Tab("mine", "我的", R.mipmap.ic_tab_mine, MineFragment::class)
    )
    /**
     * Filled in tabs order, so position i matches tabs[i].
     */
    private val indicators = mutableListOf<ViewTabIndicatorBinding>()
    /**
     * Starts at -1 so that the first selectTab(0) is not skipped as a repeat.
     */
    private var currentIndex = -1

    override fun getInflater(): (LayoutInflater) -> ActivityMainBinding {
        return ActivityMainBinding::inflate
    }

    override fun getPageName(): String = "main"

    // 首页不支持侧滑返回
    override fun swipeBackEnable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTabs()
        selectTab(0)
    }

    private fun initTabs() {
        tabs.forEachIndexed { index, tab ->
            val indicator = ViewTabIndicatorBinding.inflate(layoutInflater, viewBinding.fragmentTabHost, true)
            indicator.tabIcon.setImageResource(tab.icon)
            indicator.tabTitle.text = tab.title
            // Each listener keeps its own index, so clicking the third indicator calls
            // selectTab(2).
            indicator.root.setOnClickListener { selectTab(index) }
            indicators.add(indicator)
        }
    }

    /** 切换到记录页 */
    fun navigateToUpdate() {
        // Index 1 is the "update" tab in the list above.
        selectTab(1)
    }

    private fun selectTab(index: Int) {
        // Picking the current tab again does nothing, including firing no lifecycle calls.
        if (index == currentIndex) return
        val fm = supportFragmentManager
        val left = if (currentIndex >= 0) fm.findFragmentByTag(tabs[currentIndex].id) else null
        val tab = tabs[index]
        val existing = fm.findFragmentByTag(tab.id)
        // A new fragment is built by reflection, which needs a public no-argument constructor on
        // each fragment class.
        val shown = existing ?: tab.fragmentClz.java.getDeclaredConstructor().newInstance()
        val transaction = fm.beginTransaction()
        // 隐藏其他页（也包括重建后恢复的页）
        tabs.filter { it.id != tab.id }.forEach { other ->
            fm.findFragmentByTag(other.id)?.let { transaction.hide(it) }
        }
        if (existing == null) {
            transaction.add(R.id.flContainer, shown, tab.id)
        } else {
            transaction.show(shown)
        }
        // commitNow applies the change at once, so the indicator updates and callbacks below see
        // the new fragment state.
        transaction.commitNow()

        indicators.forEachIndexed { i, indicator ->
            indicator.root.isSelected = i == index
            indicator.tabTitle.setTextColor(
                ContextCompat.getColor(this, if (i == index) R.color.blue else R.color.gray)
            )
        }
        currentIndex = index
        // On the first selection there is no previous tab, so neither callback fires.
        if (left != null) {
            (left as? BaseFragment<*>)?.onFragmentPause()
            (shown as? BaseFragment<*>)?.onFragmentResume()
        }
    }
}
