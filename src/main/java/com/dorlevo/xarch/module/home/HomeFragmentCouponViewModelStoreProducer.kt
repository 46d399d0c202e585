/*
 * Gives the ViewModelStore of the owner held by the Lazy.
 */
package com.dorlevo.xarch.module.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentCouponViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // 从 owner 获取 ViewModelStore
        return ownerDelegate.value.viewModelStore
    }
}
