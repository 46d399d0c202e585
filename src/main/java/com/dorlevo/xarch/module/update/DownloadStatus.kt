/*
 * Download states: a single Started object, and Success or Error carrying a message.
 */
package com.dorlevo.xarch.module.update

sealed class DownloadStatus {
    object Started : DownloadStatus()
    data class Success(val message: String) : DownloadStatus()
    data class Error(val message: String) : DownloadStatus()
}
