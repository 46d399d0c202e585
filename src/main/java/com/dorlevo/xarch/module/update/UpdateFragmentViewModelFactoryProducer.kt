/*
 * Resolves the owner through ownerLazy only when invoked, then falls back to the fragment itself
 * when that owner is a plain ViewModelStoreOwner without default-factory support.
 */
package com.dorlevo.xarch.module.update

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * 优先使用 owner 的默认 Factory，否则使用 Fragment 的 defaultViewModelProviderFactory
 */
class UpdateFragmentViewModelFactoryProducer(private val fragment: Fragment,
                               private val ownerLazy: Lazy<ViewModelStoreOwner>) : () ->
        ViewModelProvider.Factory {
    /**
     * A null default factory from the owner also falls through to the fragment's factory, since
     * the elvis operator catches both the failed cast and a null result.
     */
    override fun invoke() = (ownerLazy.value as?
    HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
    fragment.defaultViewModelProviderFactory
}
