/*
 * Default loading callback for downloadVideoToGallery; it discards every value.
 */
package com.dorlevo.xarch.util

internal object IgnoreVideoLoadingChange : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
