/*
 * Returns whatever ownerProducer gives, calling it anew on every invoke; it caches nothing.
 */
package com.dorlevo.xarch.module.update

import androidx.lifecycle.ViewModelStoreOwner

/**
 * viewModels() 默认实现
 */
class UpdateFragmentViewModelOwnerInitializer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
