/*
 * Yields the ViewModelStore of the owner held in ownerLazy; the first call forces that Lazy, and
 * later calls reuse its value.
 */
package com.dorlevo.xarch.module.update

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * viewModels() 默认实现
 */
class UpdateFragmentViewModelStoreProducer(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () ->
ViewModelStore {
    override fun invoke() = ownerLazy.value.viewModelStore
}
