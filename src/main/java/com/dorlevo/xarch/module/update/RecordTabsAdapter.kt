/*
 * Supplies ViewPager2 pages from the owner fragment's fragments list, which is read on every call,
 * so position indexes that list directly.
 */
package com.dorlevo.xarch.module.update

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class RecordTabsAdapter internal constructor(private val owner: UpdateFragment) :
    FragmentStateAdapter(owner) {
    override fun getItemCount() = owner.fragments.size
    override fun createFragment(position: Int): Fragment = owner.fragments[position] as Fragment
}
