/*
 * Builds the request body and URL for reporting a session's ads. p() serializes ltvAds with Gson,
 * registering a List serializer whose filter drops -1 numbers and empty arrays from each ad
 * object. It then adds the session fields from ltvMetaData, the ad count and a fixed schema
 * version, and returns what ap's a method makes of that object. q() joins "https:" with two
 * configurable path values read through h.a.
 */
package com.mibefen.sdk.network.endpoints

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.features.ltv.LtvAd
import com.mibefen.sdk.engine.features.ltv.LtvMetaData
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import org.json.JSONArray
import org.json.JSONObject

import p.haeg.w.ap
import p.haeg.w.g5
import p.haeg.w.h

class LtvEndpoint<T>(
    val ltvMetaData: LtvMetaData,
    val ltvAds: List<LtvAd>,
) : g5<T>() {

    override fun p(): JSONObject {
        val adsArrayString: String =
            GsonBuilder().registerTypeAdapter(List::class.java, createSerializer()).create()
                .toJsonTree(ltvAds, JsonArrayType().type).toString()
        val apiRequest = ap(null as String?, null as AdSdk?)
        val json = JSONObject()
        json.put("start_session", ltvMetaData.start_session)
        json.put("end_session", ltvMetaData.end_session)
        json.put("duration", ltvMetaData.duration)
        json.put("threshold_time", ltvMetaData.threshold_time)
        json.put("number_of_ads", ltvAds.size)
        json.put("schema_ver", "1.2.0")
        // The Gson text is parsed again into an org.json JSONArray so "ads" nests as an array, not
        // as a quoted string.
        json.put("ads", JSONArray(adsArrayString))
        return apiRequest.a(false, false, false, "json", json)
    }

    /**
     * Nothing is inserted between the three parts, so a configured apiUrl must start with "//" and
     * end with "/" for the paths to join.
     */
    override fun q(): String =
        h.a.let {
            "https:" +
                it.d().a("apiUrl", "//gateway.example/api/") +
                it.d().a("ltvEndpoint", "v1/sdkltv")
        }

    private class JsonArrayType : TypeToken<List<LtvAd>>()

    private companion object {
        // Serializes the ads and strips numeric -1 values and empty sets from every ad object
        fun serializeAds(
            list: List<*>,
            type: Type,
            jsonSerializationContext: JsonSerializationContext,
        ): JsonElement? {
            val jsonResult = jsonSerializationContext.serialize(list)
            // Gson throws if the result is not an array or if any ad did not serialize to a JSON
            // object; removeAll on entrySet edits each ad object in place.
            for (jsonObjJsonElement in jsonResult.asJsonArray) {
                jsonObjJsonElement.asJsonObject.entrySet()
                    .removeAll(EmptyValueFilter)
            }
            return jsonResult
        }

        object EmptyValueFilter : Function1<Map.Entry<String?, JsonElement?>, Boolean> {
            /**
             * Returns true for entries to drop. Example: {"slot":-1,"tags":[],"price":-1.0,"id":0}
             * keeps only price and id, since a -1 held as a Double matches neither case.
             */
            override fun invoke(entry: Map.Entry<String?, JsonElement?>): Boolean {
                val value = entry.value
                return if (value is JsonPrimitive && value.isNumber) {
                    when (val number: Number = value.asNumber) {
                        is Int -> number == -1
                        is Long -> number == -1L
                        else -> false
                    }
                } else {
                    value is JsonArray && value.size() == 0
                }
            }
        }

    }

    fun createSerializer(): JsonSerializer<List<LtvAd>> {
        return JsonSerializer { list, type, jsonSerializationContext ->
            serializeAds(list, type, jsonSerializationContext)
        }
    }
}
