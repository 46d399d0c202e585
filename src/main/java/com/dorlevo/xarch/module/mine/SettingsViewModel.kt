/*
 * Fetches update information for the settings screen in viewModelScope and publishes it through
 * LiveData: a successful response goes to updateInfo, and a failure goes to the inherited
 * errorMessage.
 */
package com.dorlevo.xarch.module.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorlevo.xarch.base.BaseViewModel
import com.dorlevo.xarch.bean.VersionBean
import com.dorlevo.xarch.network.NetworkApi
import kotlinx.coroutines.launch

class SettingsViewModel : BaseViewModel() {

    private val _updateInfo = MutableLiveData<VersionBean>()
    val updateInfo: LiveData<VersionBean> = _updateInfo

    override fun getPageName(): String = "settings"

    fun checkUpdate() {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                NetworkApi.getAppUpdate()
                    .onSuccess { bean ->
                        _updateInfo.value = bean
                    }
                    .onFailure { error ->
                        _errorMessage.value = error.message ?: "检查更新失败"
                    }
            } finally {
                // Clearing the loading flag in finally resets it even if the request throws or the
                // coroutine is cancelled.
                _isLoading.value = false
            }
        }
    }
}
