/*
 * Supplies "message" as the page name, the same name MessageFragment reports.
 */
package com.dorlevo.xarch.module.message

import com.dorlevo.xarch.base.BaseViewModel

class MessageViewModel : BaseViewModel() {
    override fun getPageName() = "message"
}
