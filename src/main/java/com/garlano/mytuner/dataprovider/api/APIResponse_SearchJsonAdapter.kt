/*
 * Converts APIResponse.Search to and from a JSON object with search_results, search_uuid,
 * error_code and error_message. fromJson reads keys in any order into locals and skips unknown
 * ones. It then creates a default Search and assigns only the fields whose keys appeared.
 * search_results is decoded as a list whose elements go through whatever adapter Moshi resolves
 * for APIResponse.SearchResult. toJson writes all four keys each time.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class APIResponse_SearchJsonAdapter(moshi: Moshi) : JsonAdapter<APIResponse.Search>() {
    override fun fromJson(reader: JsonReader): APIResponse.Search {
        reader.beginObject()
        // These two flags separate a key sent as null from a missing key: an explicit null still
        // overwrites the field, while absence keeps the default.
        var searchResultsSet = false
        var searchUuidSet = false
        var searchResults: List<APIResponse.SearchResult>? = null
        var searchUuid: String? = null
        var errorCode: Int? = null
        var errorMessage: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    searchResults = searchResultsAdapter.fromJson(reader)
                    searchResultsSet = true
                }
                1 -> {
                    searchUuid = searchUuidAdapter.fromJson(reader)
                    searchUuidSet = true
                }
                // A null error_code or error_message throws via Util.unexpectedNull instead of
                // being stored.
                2 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode", "error_code", reader)
                3 -> errorMessage = errorMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage", "error_message", reader)
                else -> Unit
            }
        }
        reader.endObject()
        // Creating the object only after the loop lets the assignments below skip fields that the
        // JSON never mentioned.
        val search = APIResponse.Search()
        if (searchResultsSet) {
            search.searchResults = searchResults
        }
        if (searchUuidSet) {
            search.searchUuid = searchUuid
        }
        // The elvis fallback means a missing error_code leaves whatever value Search initialises
        // it with.
        search.errorCode = errorCode ?: search.errorCode
        search.errorMessage = errorMessage ?: search.errorMessage
        return search
    }

    override fun toJson(writer: JsonWriter, value_: APIResponse.Search?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("search_results")
        this.searchResultsAdapter.toJson(writer, value_.searchResults)
        writer.name("search_uuid")
        this.searchUuidAdapter.toJson(writer, value_.searchUuid)
        writer.name("error_code")
        // errorCode is boxed so the primitive value can pass through the JsonAdapter<Int>
        // delegate.
        this.errorCodeAdapter.toJson(writer, Integer.valueOf(value_.errorCode))
        writer.name("error_message")
        this.errorMessageAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }

    private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "errorCode")
    private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    private val options: JsonReader.Options = JsonReader.Options.of("search_results", "search_uuid", "error_code", "error_message")
    /**
     * Types.newParameterizedType builds List<SearchResult> as a reflective type, so Moshi picks a
     * collection adapter that uses the matching element adapter.
     */
    private val searchResultsAdapter: JsonAdapter<List<APIResponse.SearchResult>?> = moshi.adapter(Types.newParameterizedType(List::class.java, APIResponse.SearchResult::class.java), emptySet(), "searchResults")
    private val searchUuidAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "searchUuid")

    override fun toString(): String {
        return "GeneratedJsonAdapter(APIResponse.Search)"
    }
}
