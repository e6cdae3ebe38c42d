/*
 * Produces one of thirty values on demand, chosen by the fixed index each instance carries:
 * Bluetooth state, the offset between wall-clock and boot time, encoded preference keys,
 * dispatcher holders, an HTML-like tag and a string map decoded from a bundled raw resource. The
 * companion holds one shared instance per index (0 to 29), which callers call directly or hand to
 * a lazy holder. Nothing is cached here, so each invoke recomputes its value. Index 1 reads the
 * adapter through BluetoothProvider.adapter rather than by calling index 0.
 */
package com.garlano.mytunerlib.config

import android.bluetooth.BluetoothAdapter
import android.os.SystemClock

import com.garlano.mytunerlib.core.HandlerConfig
import com.garlano.mytunerlib.data.preferences.secure.SecureDefaults
import com.garlano.mytunerlib.helpers.remote.client.common.Defaults
import com.garlano.mytunerlib.helpers.remote.client.common.DispatcherHolder
import com.garlano.mytunerlib.resources.RawConfig
import com.garlano.mytunerlib.storage.keys.encoding.KeyEncoder
import com.garlano.mytunerlib.utils.ErrorLogger
import com.google.gson.JsonObject

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Initializers for lazily created values used across the library; [index] selects which value is produced.
 */
class LazyValueProvider(arity: Int, @JvmField val index: Int) : Lambda<Any?>(arity), Function0<Any?> {
    /**
     * Every instance passes arity 0, matching Function0. Each index must stay in step with a
     * branch in invoke, because index 29 and any unknown index fall into the else branch.
     */
    companion object {
        @JvmField val bluetoothAdapter = LazyValueProvider(0, 0)
        @JvmField val bluetoothEnabled = LazyValueProvider(0, 1)
        @JvmField val clockOffset = LazyValueProvider(0, 2)
        @JvmField val clickedPlayStop = LazyValueProvider(0, 3)
        @JvmField val commandOnDisconnected = LazyValueProvider(0, 4)
        @JvmField val cameFromBackground = LazyValueProvider(0, 5)
        @JvmField val okHttpAvailable = LazyValueProvider(0, 6)
        @JvmField val requestBodyAvailable = LazyValueProvider(0, 7)
        @JvmField val favoritesEditType = LazyValueProvider(0, 8)
        @JvmField val osPushToken = LazyValueProvider(0, 9)
        @JvmField val defaultDispatcher = LazyValueProvider(0, 10)
        @JvmField val ioDispatcherA = LazyValueProvider(0, 11)
        @JvmField val ioDispatcherB = LazyValueProvider(0, 12)
        @JvmField val alwaysTrueA = LazyValueProvider(0, 13)
        @JvmField val alwaysTrueB = LazyValueProvider(0, 14)
        @JvmField val htmlTag = LazyValueProvider(0, 15)
        @JvmField val glideLooper = LazyValueProvider(0, 16)
        @JvmField val carMode = LazyValueProvider(0, 17)
        @JvmField val glideContext = LazyValueProvider(0, 18)
        @JvmField val cachedMap = LazyValueProvider(0, 19)
        @JvmField val decryptedConfig = LazyValueProvider(0, 20)
        @JvmField val customRadios = LazyValueProvider(0, 21)
        @JvmField val coroutineValue2 = LazyValueProvider(0, 22)
        @JvmField val coroutineValue12 = LazyValueProvider(0, 23)
        @JvmField val playing = LazyValueProvider(0, 24)
        @JvmField val coroutineValue8 = LazyValueProvider(0, 25)
        @JvmField val coroutineValue3 = LazyValueProvider(0, 26)
        @JvmField val coroutineValue7 = LazyValueProvider(0, 27)
        @JvmField val coroutineValue10 = LazyValueProvider(0, 28)
        @JvmField val coroutineValue6 = LazyValueProvider(0, 29)
    }

    /**
     * The return type is Any?, so each caller must cast to the type its own branch yields, such as
     * Boolean for indexes 1, 6, 7, 13 and 14.
     */
    override fun invoke(): Any? {
        return when (index) {
            // A throw while getting the default adapter is logged and turned into null instead of
            // propagating.
            0 -> runCatching { BluetoothAdapter.getDefaultAdapter() }
                .onFailure { ErrorLogger.log(it) }
                .getOrNull()
            // A missing adapter and a disabled one both give false, so false does not show whether
            // Bluetooth hardware exists.
            1 -> (BluetoothProvider.adapter.value as BluetoothAdapter?)?.isEnabled == true
            // Wall-clock time at boot. For example, currentTimeMillis 1,000,000 minus
            // elapsedRealtime 400,000 gives 600,000, and adding a later elapsedRealtime reading to
            // that gives wall-clock time.
            2 -> System.currentTimeMillis() - SystemClock.elapsedRealtime()
            3 -> KeyEncoder.encode("clicked_play_stop")
            4 -> KeyEncoder.encode("command_on_disconnected")
            5 -> KeyEncoder.encode("came_from_background")
            // Any Throwable from building a client, including a missing class, yields false
            // instead of a crash.
            6 -> runCatching { OkHttpClient() }.isSuccess
            // The extension form is tried first and the static create form second, so true means
            // either one worked. The outer runCatching turns a failure of both into false.
            7 -> runCatching {
                try {
                    "".toRequestBody(null)
                } catch (e: Throwable) {
                    RequestBody.create(null, "")
                }
            }.getOrNull() != null
            8 -> KeyEncoder.encode("favorites_edit_type_tv")
            9 -> KeyEncoder.encode("os_push_token")
            10 -> DispatcherHolder(Dispatchers.Default)
            11 -> DispatcherHolder(Dispatchers.IO)
            12 -> DispatcherHolder(Dispatchers.IO)
            // Indexes 13 and 14 each return a constant true.
            13 -> true
            14 -> true
            // The tag is built only from Defaults pieces in a fixed order, and attributeStart is
            // appended twice. Any change to a Defaults piece changes the string that callers get.
            15 -> {
                val tagStart = Defaults.tagStart
                val separator = Defaults.separator
                val tagName = Defaults.tagName
                val tagQualifier = Defaults.tagQualifier
                val tagEnd = Defaults.tagEnd
                val attributeStart = Defaults.attributeStart
                val attributeName = Defaults.attributeName
                val attributeEnd = Defaults.attributeEnd

                buildString {
                    append("<", tagStart, separator, tagName, separator)
                    append(tagQualifier, tagEnd, separator, " ")
                    append(attributeStart, attributeStart, attributeName, attributeEnd)
                    append(">")
                }
            }
            16 -> com.bumptech.glide.c.l(HandlerConfig.worker).looper
            // A failed encode or an empty result gives null rather than a Regex. A non-empty
            // result is compiled as a pattern, so any regex metacharacters in it take effect.
            17 -> runCatching { KeyEncoder.encode("car_mode") }
                .getOrNull()
                ?.takeIf { it != "" }
                ?.let { Regex(it) }
            // The same call as index 16, but the object itself is returned rather than its looper.
            18 -> com.bumptech.glide.c.l(HandlerConfig.worker)
            19 -> SecureDefaults.values.value
            20 -> {
                val resourceBytes = SecureDefaults.context.resources
                    .openRawResource(RawConfig.resourceId)
                    .use { it.readBytes() }
                // Only the bytes from offset 8629 on are used; the first 32 of them are split off from the rest.
                val usedBytes = resourceBytes.map { it.toInt() }
                    .mapIndexedNotNull { index, value -> if (index >= 8629) value else null }
                    .map { it.toByte() }
                    .toByteArray()
                val bytesCopy = usedBytes.copyOf()
                // subList throws if fewer than 32 bytes remain after the offset. A 10,000-byte
                // resource leaves 1,371 bytes: 32 leading and 1,339 trailing.
                val leadingBytes = bytesCopy.asList().subList(0, 32).toByteArray()
                val trailingBytes = bytesCopy.asList().subList(32, bytesCopy.size).toByteArray()
                val nameBytes = byteArrayOf(65, 69, 83)
                // Classes and methods are looked up by names built from byte codes, so a missing
                // class or method throws out of this branch.
                val targetClass = Class.forName(
                    com.bytedance.ycx.ycx.zb.b.o(106, 97, 118, 97, 120, 46, 99, 114, 121, 112, 116, 111, 46, 67, 105,
                        112, 104, 101, 114)
                )
                val parameterType = Class.forName(
                    com.bytedance.ycx.ycx.zb.b.o(106, 97, 118, 97, 46, 115, 101, 99, 117, 114, 105, 116, 121, 46, 75,
                        101, 121)
                )
                val parameterConstructor = Class.forName(
                    com.bytedance.ycx.ycx.zb.b.o(106, 97, 118, 97, 120, 46, 99, 114, 121, 112, 116, 111, 46, 115, 112,
                        101, 99, 46, 83, 101, 99, 114, 101, 116, 75, 101, 121, 83, 112, 101, 99)
                ).getConstructor(ByteArray::class.java, String::class.java)
                // The parameter combines the 32 leading bytes with the name built from nameBytes,
                // and the same name is the only argument to the factory method below.
                val parameter = parameterConstructor.newInstance(leadingBytes, String(nameBytes, Charsets.UTF_8))
                val factoryMethodName = com.bytedance.ycx.ycx.zb.b.o(103, 101, 116, 73, 110, 115, 116, 97, 110, 99, 101)
                val factoryArgs = arrayOf<Any>(String(nameBytes, Charsets.UTF_8))
                // A String has no primitive type and maps to its own class, so getMethod looks for
                // an overload taking one String.
                val factoryTypes = factoryArgs.map { it::class.javaPrimitiveType ?: it.javaClass }.toTypedArray()
                val instance = targetClass.getMethod(factoryMethodName, *factoryTypes).invoke(null, *factoryArgs)
                // The instance is first set up with integer argument 2 and the parameter, then its
                // processing method is applied to the trailing bytes. A null instance or an output
                // that is not a ByteArray yields an empty array.
                val outputBytes: ByteArray = if (instance != null) {
                    instance.javaClass
                        .getMethod(com.bytedance.ycx.ycx.zb.b.o(105, 110, 105, 116), Int::class.java, parameterType)
                        .invoke(instance, 2, parameter)
                    val processMethodName = com.bytedance.ycx.ycx.zb.b.o(100, 111, 70, 105, 110, 97, 108)
                    val processArgs = arrayOf<Any>(trailingBytes)
                    val processTypes = processArgs.map { it::class.javaPrimitiveType ?: it.javaClass }.toTypedArray()
                    instance.javaClass.getMethod(processMethodName, *processTypes)
                        .invoke(instance, *processArgs) as? ByteArray ?: ByteArray(0)
                } else {
                    ByteArray(0)
                }
                val json = String(outputBytes, Charsets.UTF_8)
                // Only the top-level keys of the parsed object are read, and asString below
                // requires every value to be a JSON primitive.
                val jsonObject = RawConfig.gson.fromJson(json, JsonObject::class.java)
                val separatorLazy = KeyEncoder.separator
                val charRangeLazy = KeyEncoder.charRange
                // A LinkedHashMap keeps the JSON key order in the result.
                val result = LinkedHashMap<String, String>()
                for (key in jsonObject.keySet()) {
                    // The key's UTF-8 byte codes are joined with no separator before being passed
                    // to A0; for example, "ab" becomes "9798".
                    val encodedKey = kotlin.text.p_2.A0(
                        key.toByteArray(Charsets.UTF_8).map { it.toInt() }.joinToString("")
                    ).toString()
                    val valueBytes = jsonObject.get(key).asString.toByteArray(Charsets.UTF_8)
                    // The trailing character is random and never equals the separator, so the same
                    // input gives a different string on each call.
                    val trailingChar = listOf(charRangeLazy.value.toList().filter { it != separatorLazy.value }.random())
                    // Each value is stored as its byte codes, each followed by a random character from the range.
                    val byteGroups = valueBytes.mapIndexed { index, byte ->
                        "${byte.toInt()}${if (index != valueBytes.size - 1) separatorLazy.value else ""}"
                    }
                    // The value "Hi" (bytes 72 and 105) with separator ';' becomes "72;", r1,
                    // "105", r2 and then the trailing character. The interleaved characters come
                    // from the full range, so they may equal the separator. An empty value leaves
                    // only the trailing character.
                    val mixedParts = byteGroups.flatMap { listOf(it, charRangeLazy.value.random()) }
                    result[encodedKey] = (mixedParts + trailingChar).joinToString("")
                }
                result
            }
            // Indexes 21 and 24 encode preference keys in the same way as indexes 3 to 9.
            21 -> KeyEncoder.encode("custom_radios")
            // Indexes 22 to 28 and the else branch differ only in the integer passed, which
            // matches the numeric suffix of the companion field that holds each index, for example
            // 6 for coroutineValue6.
            22 -> _COROUTINE.a.p(2)
            23 -> _COROUTINE.a.p(12)
            24 -> KeyEncoder.encode("playing")
            25 -> _COROUTINE.a.p(8)
            26 -> _COROUTINE.a.p(3)
            27 -> _COROUTINE.a.p(7)
            28 -> _COROUTINE.a.p(10)
            else -> _COROUTINE.a.p(6)
        }
    }
}
