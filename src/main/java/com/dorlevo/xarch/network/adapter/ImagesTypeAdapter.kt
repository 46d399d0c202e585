/*
 * Converts an image field between JSON and a string array using Gson's streaming reader and
 * writer. Writing emits a JSON array, or null for a null value. Reading accepts either an array,
 * keeping only its string elements, or one comma-separated string. A JSON null and every other
 * token become an empty array, so read never returns null.
 */
package com.dorlevo.xarch.network.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ImagesTypeAdapter : TypeAdapter<Array<String>?>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Array<String>?) {
        if (value == null) {
            out.nullValue()
            return
        }

        out.beginArray()
        value.forEach { out.value(it) }
        out.endArray()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Array<String>? {
        return when (reader.peek()) {
            JsonToken.STRING -> {
                val stringImages = reader.nextString()
                // A blank string gives an empty array, while "a,b" gives two items; parts are not
                // trimmed, so "a, b" keeps the leading space.
                if (stringImages.isBlank()) arrayOf() else stringImages.split(",").toTypedArray()
            }
            JsonToken.BEGIN_ARRAY -> {
                val images = mutableListOf<String>()
                reader.beginArray()
                while (reader.hasNext()) {
                    when (reader.peek()) {
                        JsonToken.STRING -> {
                            images.add(reader.nextString())
                        }
                        else -> {
                            // Non-string elements are skipped whole, so the reader stays in step
                            // for the next element.
                            reader.skipValue()
                        }
                    }
                }
                reader.endArray()
                images.toTypedArray()
            }
            JsonToken.NULL -> {
                reader.nextNull()
                arrayOf()
            }
            else -> {
                reader.skipValue()
                arrayOf()
            }
        }
    }
}
