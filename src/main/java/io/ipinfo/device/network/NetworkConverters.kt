/*
 * Provides one shared Retrofit converter factory that encodes and decodes JSON bodies with
 * kotlinx.serialization, pretty-printing what it writes.
 */
package io.ipinfo.device.network

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter
import retrofit2.converter.kotlinx.serialization.asConverterFactory

object NetworkConverters {

    val converterFactory: Converter.Factory =
        Json { prettyPrint = true }.asConverterFactory("application/json; charset=utf-8".toMediaType())
}
