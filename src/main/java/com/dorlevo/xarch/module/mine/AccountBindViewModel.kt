package com.dorlevo.xarch.module.mine

import com.dorlevo.xarch.base.BaseViewModel

class AccountBindViewModel : BaseViewModel() {
    override val pageName: String
        get() = "AccountBindViewModel"
}
