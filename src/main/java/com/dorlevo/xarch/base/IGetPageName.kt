/*
 * Lets BaseActivity and BaseViewModel subclasses each report a page name.
 */
package com.dorlevo.xarch.base

interface IGetPageName {
    fun getPageName():String
}
