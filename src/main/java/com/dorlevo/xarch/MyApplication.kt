/*
 * Keeps the running Application in a companion field for global access and initializes MMKV
 * storage at startup.
 */
package com.dorlevo.xarch

import android.app.Application
import com.tencent.mmkv.MMKV

class MyApplication : Application() {

    companion object {
        lateinit var instance: MyApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // 初始化键值存储
        MMKV.initialize(this)
    }
}
