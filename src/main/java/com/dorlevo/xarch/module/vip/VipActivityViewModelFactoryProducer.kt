/*
 * Always hands back the activity's default ViewModelProvider.Factory; no custom factory is
 * considered.
 */
package com.dorlevo.xarch.module.vip

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class VipActivityViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
