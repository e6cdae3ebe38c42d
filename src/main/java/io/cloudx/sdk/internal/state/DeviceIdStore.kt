/*
 * Saves small key-value pairs as one text file per key in a cloudx_device_ids folder under the
 * app's no-backup files directory. Writes create the folder first. Reads check that the file
 * exists and fall back to a default or null.
 */
package io.cloudx.sdk.internal.state

import android.content.Context

import io.cloudx.sdk.internal.util.ContextSingleton

import java.io.File

internal class DeviceIdStore(
    private val dir: File,
){
    companion object {
        private val singleton = ContextSingleton {
            DeviceIdStore(
                dir = File(it.applicationContext.noBackupFilesDir, "cloudx_device_ids")
            )
        }

        fun instance(context: Context): DeviceIdStore = singleton.get(context)
    }

    private fun ensureDir() {
        if (!dir.exists()) dir.mkdirs()
    }

    private fun file(key: String) = File(dir, key)

    fun contains(key: String): Boolean = file(key).exists()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val f = file(key)
        if (!f.exists()) return defaultValue
        // Only the exact text "true" or "false" parses; anything else, such as "TRUE", gives
        // defaultValue.
        return f.readText().toBooleanStrictOrNull() ?: defaultValue
    }

    fun getString(key: String): String? {
        val f = file(key)
        if (!f.exists()) return null
        // An empty file reads as null, which matches putString writing null as empty text.
        return f.readText().ifEmpty { null }
    }

    fun putBoolean(key: String, value: Boolean) {
        ensureDir()
        file(key).writeText(value.toString())
    }

    fun putString(key: String, value: String?) {
        ensureDir()
        // A null value leaves an empty file in place, so contains still returns true for that key.
        file(key).writeText(value.orEmpty())
    }
}
