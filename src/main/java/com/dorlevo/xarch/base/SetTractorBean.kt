/*
 * Immutable pair of tractor id and type id; data class equality compares both.
 */
package com.dorlevo.xarch.base

data class SetTractorBean(
    val tractorId: Int,
    val typeId: Int
)
