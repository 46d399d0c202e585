/*
 * Contract for views that enter or exit edit mode and select or clear all items.
 */
package com.dorlevo.xarch.module.update

interface EditableFragment {
    fun enterEditMode()
    fun exitEditMode()
    fun selectAll(isSelected: Boolean)
}
