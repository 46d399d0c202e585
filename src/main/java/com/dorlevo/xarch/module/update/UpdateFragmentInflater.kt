package com.dorlevo.xarch.module.update

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorlevo.xarch.databinding.FragmentUpdateBinding

/**
 * 指向 FragmentUpdateBinding.inflate 的函数引用
 */
internal object UpdateFragmentInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentUpdateBinding {
    /**
     * 通过 FragmentUpdateBinding.inflate 创建视图绑定
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        FragmentUpdateBinding.inflate(inflater, parent, attachToParent)
}
