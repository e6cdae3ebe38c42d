package com.weldedor.android.xmediator.core.internal

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Writes serialized extras with a plain Gson, so this adapter is not reached again. */
internal class SerializedExtrasAdapter : JsonSerializer<SerializedExtras> {
    override fun serialize(src: SerializedExtras, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        Gson().toJsonTree(src)
}
