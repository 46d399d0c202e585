/*
 * Chooses the view model factory for a lookup. It uses the owner's default factory when the owner
 * supplies one, and otherwise the fragment's own.
 */
package com.dorlevo.xarch.module.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // 优先使用 owner 提供的 factory
        val owner = ownerDelegate.value
        // The safe cast yields null for owners without a default factory, which sends the lookup
        // to the fragment below.
        val ownerWithFactory = (owner as? HasDefaultViewModelProviderFactory)
        return ownerWithFactory?.defaultViewModelProviderFactory
        // 回退到 Fragment 的默认 factory
            ?: fragment.defaultViewModelProviderFactory
    }
}
