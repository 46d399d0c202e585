/*
 * Suspend block showing a short save-failed toast; the fragment must be attached when it runs,
 * since requireContext() throws otherwise.
 */
package com.dorlevo.xarch.module.update

import android.widget.Toast

import kotlinx.coroutines.CoroutineScope

internal class SaveFailedToast(private val fragment: UpdateFragment) :
    suspend (CoroutineScope) -> Unit {
    /**
     * 显示保存失败的 Toast
     */
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(fragment.requireContext(), "保存失败",
            Toast.LENGTH_SHORT).show()
    }
}
