/*
 * Loading-state callback that discards every value it receives.
 */
package com.dorlevo.xarch.util

internal object IgnoreFileLoadingChange : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
