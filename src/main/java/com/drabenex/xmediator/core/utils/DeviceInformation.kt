/*
 * Builds a device identifier from the platform's ANDROID_ID. It returns the MD5 digest of that ID
 * as 32 uppercase hex characters. It returns an empty string when the ID is missing, or when MD5
 * is unavailable, because the hex builder then stays empty.
 */
package com.drabenex.xmediator.core.utils

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class DeviceInformation(val context: Context) {
    fun getDeviceId(): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (TextUtils.isEmpty(androidId)) return ""
        var digest: MessageDigest
        val hash: ByteArray
        val hexBuilder = StringBuilder()
        try {
            digest = MessageDigest.getInstance("MD5")
            digest.update(androidId.toByteArray())
            hash = digest.digest()
            for (i in hash) {
                // The 0xFF mask turns a signed byte into the range 0..255, so the byte -1 becomes
                // "ff" rather than "ffffffff".
                val hex = Integer.toHexString(0xFF and i.toInt())
                // This pads single-digit values so that every byte takes two characters; for
                // example, 0x0a gives "a", which becomes "0a".
                if (hex.length == 1) hexBuilder.append(0)
                hexBuilder.append(hex)
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return hexBuilder.toString().uppercase()
    }
}
