/*
 * Supplies "home" as the page name by overriding getPageName from BaseViewModel.
 */
package com.dorlevo.xarch.module.main

import com.dorlevo.xarch.base.BaseViewModel

class MainViewModel : BaseViewModel() {
    override fun getPageName() = "home"
}
