/*
 * Suspend block that hands one downloaded image file to the fragment's saveImageToGallery, on
 * whatever dispatcher runs the block.
 */
package com.dorlevo.xarch.module.update

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class SaveDownloadedImage(
    private val fragment: UpdateFragment,
    private val imageFile: File
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.saveImageToGallery(imageFile)
    }
}
