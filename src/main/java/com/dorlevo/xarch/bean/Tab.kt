/*
 * Holds a tab's id, title, icon value and fragment class.
 */
package com.dorlevo.xarch.bean

import com.dorlevo.xarch.base.BaseFragment
import kotlin.reflect.KClass

/**
 * fragmentClz accepts any BaseFragment subclass, whatever its type argument.
 */
data class Tab(val id: String, val title: String, val icon: Int, val fragmentClz: KClass<out BaseFragment<*>>)
