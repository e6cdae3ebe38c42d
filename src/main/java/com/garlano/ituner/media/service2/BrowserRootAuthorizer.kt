package com.garlano.ituner.media.service2

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * What MediaService2.onGetRoot needs to tell known media browser callers from others: the cache of
 * callers already checked, the allow-listed callers by package, and the platform's signature.
 */
class BrowserRootAuthorizer(context: Context) {
    val packageManager: PackageManager = context.packageManager

    /** Callers already checked, by package; the uid tells whether the entry is for this caller. */
    val callerChecked: MutableMap<String, CallerCheckedInfo> = HashMap()

    /** Allow-listed callers by package, each with the signatures it may carry. */
    val knownCallers: Map<String, KnownCallerInfo> = HashMap()

    /** Signature of the "android" package: callers signed with it are system components. */
    val platformSignature: String? = signatureOf("android")

    private fun signatureOf(packageName: String): String? {
        val signatures = try {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return if (signatures == null || signatures.size != 1) null else getSignatureHash(signatures[0].toByteArray())
    }

    companion object {
        /** Stands for "no check cached": no caller has uid -1. */
        @JvmField
        val NOT_CHECKED = CallerCheckedInfo(-1, false)

        /** SHA-256 of a signing certificate, as colon-separated upper-case hex pairs. */
        @JvmStatic
        fun getSignatureHash(certificate: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(certificate).joinToString(":") { "%02X".format(it) }
    }
}
