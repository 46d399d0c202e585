package com.dorlevo.xarch.util

internal object ResourceDownloadUtilDownloadFileWithProgressClosure : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
