package com.dorlevo.xarch.util

internal object ResourceDownloadUtilDownloadVideoToGalleryClosure2 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
