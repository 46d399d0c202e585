/*
 * Returns the activity's own ViewModelStore, so ViewModels kept there live as long as that store.
 */
package com.dorlevo.xarch.module.vip

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class VipActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
