/*
 * Fragment base that inflates its ViewBinding through the subclass's function and returns its
 * root; the resume and pause hooks are empty.
 */
package com.dorlevo.xarch.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding> : Fragment(), FragmentLifecycle, IGetPageName {
    protected lateinit var viewBinding: T

    // 抽象方法，子类必须提供这个实现
    protected abstract fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // viewBinding exists only from here on; attach is false because the fragment manager adds
        // the returned view.
        viewBinding = getInflater()(inflater, container, false)
        return viewBinding.root
    }

    override fun onFragmentResume() {
    }

    override fun onFragmentPause() {
    }
}
