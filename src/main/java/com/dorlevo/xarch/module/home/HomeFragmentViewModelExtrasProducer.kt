package com.dorlevo.xarch.module.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * CreationExtras 创建器
 * 用于 viewModels 委托的 extrasProducer 参数
 */
class HomeFragmentViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * 调用创建器以获取 CreationExtras
     * 优先使用自定义的 extrasProducer，否则使用 owner 的默认扩展
     */
    override fun invoke(): CreationExtras {
        // 优先使用自定义的 extras producer
        val extrasProducer = extrasProducer
        if (extrasProducer != null) {
            val extras: CreationExtras? = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        // 获取 owner 的默认 CreationExtras
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // 如果 owner 没有提供默认扩展，返回空
            CreationExtras.Empty
        }
    }
}
