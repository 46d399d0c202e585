/*
 * Activity-scoped view model for account management; it supplies only a page name.
 */
package com.dorlevo.xarch.module.mine

import com.dorlevo.xarch.base.BaseViewModel

class AccountManagerViewModel : BaseViewModel() {
    override fun getPageName(): String = "AccountManagerViewModel"
}
