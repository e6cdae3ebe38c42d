/*
 * Maps one search hit, APIResponse.SearchResult, to and from a JSON object with artist_name, id,
 * artwork_url, name and type. fromJson gathers values into nullable locals, skipping unknown keys.
 * It then fills a default-constructed SearchResult, overwriting only fields whose keys were
 * present. Because every present value must be non-null, no separate set flags are needed. toJson
 * writes all five keys in a fixed order, using one shared String delegate for the four text fields
 * and a long delegate for id.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class APIResponse_SearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<APIResponse.SearchResult>() {
    override fun fromJson(reader: JsonReader): APIResponse.SearchResult {
        var id: Long?
        var artistName: String?
        var artworkUrl: String?
        var name: String?
        var type: String?
        reader.beginObject()
        // Every local starts as null, and null after the loop means the key never appeared, since
        // a present null throws.
        artistName = null
        id = null
        artworkUrl = null
        name = null
        type = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key replaces the earlier value, while a JSON null for any of
                    // these keys throws via Util.unexpectedNull.
                    artistName = artistNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artistName", "artist_name", reader)
                }
                1 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    artworkUrl = artistNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artworkUrl", "artwork_url", reader)
                }
                3 -> {
                    name = artistNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                4 -> {
                    type = artistNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                else -> Unit
            }
        }
        reader.endObject()
        // The object is constructed after parsing so the class initialisers cover absent keys; for
        // example, a body with only id 7 yields id 7 with the other four fields at their defaults.
        val searchResult = APIResponse.SearchResult()
        searchResult.artistName = artistName ?: searchResult.artistName
        searchResult.id = id ?: searchResult.id
        searchResult.artworkUrl = artworkUrl ?: searchResult.artworkUrl
        searchResult.name = name ?: searchResult.name
        searchResult.type = type ?: searchResult.type
        return searchResult
    }

    override fun toJson(writer: JsonWriter, value_: APIResponse.SearchResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("artist_name")
        this.artistNameAdapter.toJson(writer, value_.artistName)
        writer.name("id")
        this.idAdapter.toJson(writer, value_.id)
        writer.name("artwork_url")
        this.artistNameAdapter.toJson(writer, value_.artworkUrl)
        writer.name("name")
        this.artistNameAdapter.toJson(writer, value_.name)
        writer.name("type")
        this.artistNameAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * This delegate is declared nullable, but every read result is checked for null at its call
     * site.
     */
    private val artistNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "artistName")
    /**
     * id is read and written through Moshi's adapter for the primitive long type.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val options: JsonReader.Options = JsonReader.Options.of("artist_name", "id", "artwork_url", "name", "type")

    override fun toString(): String {
        return "GeneratedJsonAdapter(APIResponse.SearchResult)"
    }
}
