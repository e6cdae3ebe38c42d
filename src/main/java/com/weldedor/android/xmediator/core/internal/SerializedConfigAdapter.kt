package com.weldedor.android.xmediator.core.internal

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Writes a serialized config through the plain Gson it is given (which has no adapter for it). */
internal class SerializedConfigAdapter(
    private val gson: Gson,
) : JsonSerializer<SerializedConfig> {
    override fun serialize(src: SerializedConfig, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        gson.toJsonTree(src)
}
