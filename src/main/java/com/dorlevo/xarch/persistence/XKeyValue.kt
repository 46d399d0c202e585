/*
 * putString adds each key's name to a set in the default instance before writing, and clearAllMMKV
 * walks that set to wipe every per-key instance and then the default one. putObject stores values
 * as Gson JSON text.
 */
package com.dorlevo.xarch.persistence

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * 键值存储：每个键存放在同名的 MMKV 实例中
 */
object XKeyValue {
    private const val KEY_IDS = "xkeyvalue_ids"

    val gson = Gson()

    fun from(id: String): MMKV = MMKV.mmkvWithID(id)

    fun putObject(key: String, value: Any?) {
        putString(key, gson.toJson(value))
    }

    fun putString(key: String, value: String) {
        // 记录用过的实例，便于全部清除
        val ids = MMKV.defaultMMKV().decodeStringSet(KEY_IDS, emptySet())!!
        // Writing the same key again adds nothing new, since the record is a set.
        MMKV.defaultMMKV().encode(KEY_IDS, ids + key)
        from(key).encode(key, value)
    }

    /**
     * A missing key yields an empty string, never null.
     */
    fun getString(key: String): String = from(key).decodeString(key, "") ?: ""

    fun clearAllMMKV() {
        MMKV.defaultMMKV().decodeStringSet(KEY_IDS, emptySet())!!.forEach { from(it).clearAll() }
        MMKV.defaultMMKV().clearAll()
    }
}
