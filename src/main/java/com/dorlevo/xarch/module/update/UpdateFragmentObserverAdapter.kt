package com.dorlevo.xarch.module.update

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * 把函数适配为 LiveData 的 Observer
 */
internal class UpdateFragmentObserverAdapter<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    /**
     * 对应 LiveData 发生数据变化时，调用 function()
     */
    override fun onChanged(value: T) = function(value)
    /**
     * 返回 function()
     */
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * 包装同一个函数的适配器视为相等
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }
    /**
     * 计算 function 的 hash 值
     */
    override fun hashCode() = getFunctionDelegate().hashCode()
}
