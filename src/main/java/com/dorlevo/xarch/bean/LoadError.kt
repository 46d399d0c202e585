/*
 * Defines one shared ArrayList of BaseViewData that every reference sees, since it is a Kotlin
 * object. Each override just calls the ArrayList version, so it behaves like a plain list.
 */
package com.dorlevo.xarch.bean

import com.dorlevo.xarch.base.list.base.BaseViewData

object LoadError : ArrayList<BaseViewData<*>>() {
    override val size: Int
        get() = super.size

    override fun contains(element: BaseViewData<*>): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: BaseViewData<*>): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: BaseViewData<*>): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): BaseViewData<*> {
        return super.removeAt(index)
    }

    override fun remove(element: BaseViewData<*>): Boolean {
        return super.remove(element)
    }
}
