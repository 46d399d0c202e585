package com.dorlevo.xarch.module.update

import com.dorlevo.xarch.module.update.tabs.ImageFragment

internal object UpdateFragmentImageFragmentClosure2 : () -> ImageFragment {
    override fun invoke() = ImageFragment()
}
