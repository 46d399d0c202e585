/*
 * Suspend task that deletes records by id through NetworkApi and reports the result to callback. A
 * failed result or a thrown exception also sets the view model's error message. The callback gets
 * a message only when an exception was caught.
 */
package com.dorlevo.xarch.module.update

import com.dorlevo.xarch.network.NetworkApi
import kotlinx.coroutines.CoroutineScope

internal class DeleteRecordsTask(
    private val ids:String,
    private val viewModel: UpdateViewModel,
    private val callback: (Boolean,String?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result = NetworkApi.deleteRecords(ids)

            // A successful result reports true. A failed result has a non-null exception and
            // reports false.
            if (result.isSuccess) {
                callback(true,null)
            }
            result.exceptionOrNull()?.let {
                viewModel._errorMessage.value = it.message
                callback(false,null)
            }
        } catch (e: Exception) {
            viewModel._errorMessage.value = e.message
            // A thrown exception reports false along with its message, unlike the failed-result
            // path, which sends null.
            callback(false, e.message)
        }
    }
}
