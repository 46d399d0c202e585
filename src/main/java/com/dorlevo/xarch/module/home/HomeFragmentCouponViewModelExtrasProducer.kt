/*
 * Supplies CreationExtras for a view model lookup by trying three sources in turn. The owner is
 * read through a Lazy, so it is resolved only on the first call.
 */
package com.dorlevo.xarch.module.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class HomeFragmentCouponViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // 优先使用自定义的 extras producer
        return extrasProducer?.invoke()
        // 其次尝试从 owner 获取默认的 CreationExtras
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            // 最后返回空的 extras
            ?: CreationExtras.Empty
    }
}
