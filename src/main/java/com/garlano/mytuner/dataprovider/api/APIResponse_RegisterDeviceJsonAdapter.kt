/*
 * Reads and writes APIResponse.RegisterDevice as a JSON object with device_token, error_code and
 * error_message. fromJson collects the values into locals. It then builds an instance with the
 * no-argument constructor and copies over only what the JSON supplied, so absent keys keep that
 * instance's own defaults. toJson writes all three keys every time.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class APIResponse_RegisterDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<APIResponse.RegisterDevice>() {
    override fun fromJson(reader: JsonReader): APIResponse.RegisterDevice {
        reader.beginObject()
        var deviceToken: String? = null
        var errorMessage: String? = null
        var errorCode: Int? = null
        // This flag records whether device_token appeared at all, because a JSON null for it is
        // accepted and must still overwrite the default.
        var deviceTokenSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceToken = deviceTokenAdapter.fromJson(reader)
                    deviceTokenSet = true
                }
                // error_code and error_message refuse an explicit null, so unlike device_token
                // they cannot be cleared from JSON.
                1 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode", "error_code", reader)
                2 -> errorMessage = errorMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage", "error_message", reader)
                else -> Unit
            }
        }
        reader.endObject()
        // Building the object after the loop makes key order irrelevant, and its own initialisers
        // supply every value the JSON left out.
        val registerDevice = APIResponse.RegisterDevice()
        if (deviceTokenSet) {
            registerDevice.deviceToken = deviceToken
        }
        // The elvis keeps the constructor's value when the key was absent; for example, a body
        // with only device_token leaves errorCode and errorMessage as initialised.
        registerDevice.errorCode = errorCode ?: registerDevice.errorCode
        registerDevice.errorMessage = errorMessage ?: registerDevice.errorMessage
        return registerDevice
    }

    override fun toJson(writer: JsonWriter, value_: APIResponse.RegisterDevice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_token")
        this.deviceTokenAdapter.toJson(writer, value_.deviceToken)
        writer.name("error_code")
        // errorCode is boxed with Integer.valueOf to fit the JsonAdapter<Int> delegate.
        this.errorCodeAdapter.toJson(writer, Integer.valueOf(value_.errorCode))
        writer.name("error_message")
        this.errorMessageAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }

    private val deviceTokenAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "deviceToken")
    private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "errorCode")
    private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    private val options: JsonReader.Options = JsonReader.Options.of("device_token", "error_code", "error_message")

    override fun toString(): String {
        return "GeneratedJsonAdapter(APIResponse.RegisterDevice)"
    }
}
