/*
 * Returns the fragment passed at construction, the same instance on every call.
 */
package com.dorlevo.xarch.module.update

import androidx.fragment.app.Fragment

/**
 * viewModels() 默认实现
 */
class UpdateFragmentViewModelOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
