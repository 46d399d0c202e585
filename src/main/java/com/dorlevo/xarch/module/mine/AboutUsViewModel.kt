/*
 * Activity-scoped view model for the about screen; it supplies only a page name.
 */
package com.dorlevo.xarch.module.mine

import com.dorlevo.xarch.base.BaseViewModel

class AboutUsViewModel : BaseViewModel() {
    override fun getPageName(): String = "AboutUsViewModel"
}
