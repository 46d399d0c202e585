/*
 * Picks CreationExtras for a ViewModel: the explicit producer's result if one is given, else the
 * owner's default extras when it has a default factory, else CreationExtras.Empty.
 */
package com.dorlevo.xarch.module.update

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

/**
 * viewModels() 默认实现
 */
class UpdateFragmentViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
                             private val ownerLazy: Lazy<ViewModelStoreOwner>) : () ->
CreationExtras {
    /**
     * Reading ownerLazy.value here resolves the owner, but only when no explicit producer is
     * given.
     */
    override fun invoke() = extrasProducer?.invoke() ?: (ownerLazy.value as?
    HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?:
    CreationExtras.Empty
}
