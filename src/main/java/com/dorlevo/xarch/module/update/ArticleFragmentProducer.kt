/*
 * Builds a new ArticleFragment on every call.
 */
package com.dorlevo.xarch.module.update

import com.dorlevo.xarch.module.update.tabs.ArticleFragment

/**
 * 创建文章 Tab 对应的 Fragment
 */
internal object ArticleFragmentProducer : () -> ArticleFragment {
    override fun invoke() = ArticleFragment()
}
