package com.dorlevo.xarch.module.mine

import com.dorlevo.xarch.base.BaseViewModel

class AccountManagerViewModel : BaseViewModel() {
    override val pageName: String
        get() = "AccountManagerViewModel"
}
