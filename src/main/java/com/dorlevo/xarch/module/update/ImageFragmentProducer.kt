/*
 * Builds a new ImageFragment on every call.
 */
package com.dorlevo.xarch.module.update

import com.dorlevo.xarch.module.update.tabs.ImageFragment

internal object ImageFragmentProducer : () -> ImageFragment {
    override fun invoke() = ImageFragment()
}
