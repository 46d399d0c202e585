/*
 * Wraps an owner-producing function as its own function type. Each call runs ownerProducer again
 * and returns its result.
 */
package com.dorlevo.xarch.module.home

import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentCouponViewModelOwnerInitializer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
