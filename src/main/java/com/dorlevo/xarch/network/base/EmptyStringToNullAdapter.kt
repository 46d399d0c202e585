/*
 * Gson deserializer that turns an exactly empty JSON string into null, so a field sent as "" reads
 * as absent. Any other element, including whitespace, is passed to the context for the requested
 * type, and a null context yields null.
 */
package com.dorlevo.xarch.network.base

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class EmptyStringToNullAdapter<T> : JsonDeserializer<T> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): T? {
        // 如果是空字符串，返回null
        return if (json != null && json.isJsonPrimitive && json.asJsonPrimitive.isString && json.asString.isEmpty()) {
            null
        } else {
            // 否则就用默认的反序列化器进行处理
            context?.deserialize(json, typeOfT)
        }
    }
}
