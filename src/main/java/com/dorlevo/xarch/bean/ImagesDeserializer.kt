/*
 * Turns the images field into a list. An array gives its strings, a non-blank string gives a
 * one-item list, and null, blank or any other JSON gives null.
 */
package com.dorlevo.xarch.bean

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Gson适配处理images，既可以是一个数组，也可以是字符串（空字符串视为null）
 */
class ImagesDeserializer : JsonDeserializer<List<String>?> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<String>? {
        if (json == null || json.isJsonNull) {
            return null
        }

        if (json.isJsonArray) {
            val jsonArray = json.asJsonArray
            val list = mutableListOf<String>()
            // Elements are read as strings, so numbers in the array come back in string form.
            jsonArray.forEach { element -> element.asString?.let { list.add(it) } }
            return list
        }

        if (json.isJsonPrimitive && json.asJsonPrimitive.isString) {
            // Trimming first means "  " returns null, while " a " becomes ["a"].
            val string = json.asString.trim()
            if (string.isEmpty()) {
                return null
            }
            return listOf(string)
        }

        return null
    }
}
