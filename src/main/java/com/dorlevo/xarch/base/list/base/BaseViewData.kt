/*
 * Wraps one value of any type; the class can be subclassed.
 */
package com.dorlevo.xarch.base.list.base

open class BaseViewData<T>(val value: T)
