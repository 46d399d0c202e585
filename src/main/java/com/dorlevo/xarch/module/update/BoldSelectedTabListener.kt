/*
 * Tab listener that sets bold type on a tab's title when it is selected and resets it when it is
 * deselected. Reselecting changes nothing.
 */
package com.dorlevo.xarch.module.update

import android.graphics.Typeface
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.dorlevo.xarch.R

/**
 * 自定义 Tab 扩展，使选中的 Tab 更粗
 */
class BoldSelectedTabListener internal constructor() : TabLayout.OnTabSelectedListener {
    /**
     * 设置选中的 Tab 变粗体
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The title is looked up by R.id.title inside the tab's view. If no such view is found,
        // the safe call makes this do nothing.
        val tabTextView = tab.view.findViewById<TextView>(R.id.title)
        tabTextView?.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * 设置未选中的 Tab 变非粗体
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tabTextView = tab.view.findViewById<TextView>(R.id.title)
        // Going back to the default typeface undoes the bold set on selection.
        tabTextView?.typeface = Typeface.DEFAULT
    }

    /**
     * 再次选中时无需处理
     */
    override fun onTabReselected(tab: TabLayout.Tab) { }
}
