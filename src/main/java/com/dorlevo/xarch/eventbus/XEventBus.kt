/*
 * In-app event bus. Each string key gets its own lazily created LiveData channel. post delivers a
 * value on the main thread. observe binds a callback to an owner's lifecycle and skips the value
 * held when it registered.
 */
package com.dorlevo.xarch.eventbus

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * 应用内事件总线：按 key 分发事件，观察者随其 LifecycleOwner 的生命周期自动解除
 */
object XEventBus {
    private val channels = mutableMapOf<String, MutableLiveData<Any>>()

    /**
     * Creates the channel on first use, from either post or observe.
     */
    private fun channel(key: String) = channels.getOrPut(key) { MutableLiveData() }

    /**
     * The default value is the current time, so each plain post sends a new object that passes the
     * identity check in observe.
     */
    fun post(key: String, value: Any = System.currentTimeMillis()) {
        // The value is set through a main-thread Handler, so post can be called from any thread
        // and the channel is written only on the main thread.
        Handler(Looper.getMainLooper()).post { channel(key).value = value }
    }

    fun observe(owner: LifecycleOwner, key: String, block: (Any) -> Unit) {
        observe<Any>(owner, key, block)
    }

    @JvmName("observeTyped")
    fun <T> observe(owner: LifecycleOwner, key: String, block: (T) -> Unit) {
        val live = channel(key)
        // 只接收注册之后发送的事件
        val stale = live.value
        @Suppress("UNCHECKED_CAST")
        live.observe(owner) { value ->
            if (value !== stale) block(value as T)
        }
    }
}
