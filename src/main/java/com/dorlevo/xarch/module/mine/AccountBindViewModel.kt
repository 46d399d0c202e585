/*
 * Activity-scoped view model for account binding; it supplies only a page name.
 */
package com.dorlevo.xarch.module.mine

import com.dorlevo.xarch.base.BaseViewModel

class AccountBindViewModel : BaseViewModel() {
    override fun getPageName(): String = "AccountBindViewModel"
}
