/*
 * Groups standalone static helpers in one singleton object: array formatting and clearing, parsing
 * of ad placement JSON into configuration objects, resolving a themed motion easing attribute into
 * a TimeInterpolator, starting an in-app billing purchase, and checking a Poly1305 tag. The JSON
 * parsers feed every entry's "network" string through k, and n combines the per-format results
 * into one BranchFormats. The Poly1305 check reads its key and message blocks with the
 * little-endian reader j and writes the computed tag with s. No method reads or writes the
 * object's one field, so calls need no particular order.
 */
package com.google.common.util.concurrent

import android.animation.TimeInterpolator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.animation.AnimationUtils
import androidx.core.graphics.PathParser
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.garlano.android.ToastAndPingTask
import com.garlano.coreprovider.ads.domain.AdExtras
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.billing.BillingRepository
import com.garlano.coreprovider.billing.BillingService
import com.garlano.coreprovider.billing.PurchaseFlowLauncher2
import com.garlano.ituner.ad.usecase.remote.BranchFormats
import com.garlano.ituner.ad.usecase.remote.FormatAdUnits
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.regex.Pattern

object s {

    /**
     * Annotated as volatile, so a write from one thread is visible to reads on other threads;
     * JvmField exposes it to Java as a plain static field with no accessors.
     */
    @JvmField
    @Volatile
    var a_4: Long = 0L

    /** Formats [length] elements of [os] starting at [offset] as "[a, b, ...]". */
    @JvmStatic
    fun c(os: Array<Any?>, offset: Int, length: Int, thisCollection: Collection<*>): String =
        (
            StringBuilder(length * 3 + 2).append("[").also { sbuf ->
                for (index in 0 until length) {
                    // The separator goes before every element except the first, so one element
                    // gives "[x]" and a length of zero gives "[]".
                    if (index > 0) {
                        sbuf.append(", ")
                    }

                    // Elements come from offset through offset + length - 1, so the caller must
                    // keep that range inside the array.
                    val o = os[offset + index]
                    // An element that is the collection itself prints as a placeholder instead of
                    // being appended, which would otherwise call back into that collection's
                    // string form.
                    if (o === thisCollection) sbuf.append("(this Collection)") else sbuf.append(o)
                }
            }
            .append("]")
            .toString()
        )

    /** Parses one cubic-bezier control point, which must lie between 0 and 1. */
    @JvmStatic
    fun f(pathEasingParts: Array<String>, controlPointIndex: Int): Float {
        // toFloat throws NumberFormatException for non-numeric text, before the range check runs.
        val controlPoint: Float = pathEasingParts[controlPointIndex].toFloat()
        // Both bounds are inclusive: 0 and 1 pass, while 1.01 or -0.1 throw.
        if ((controlPoint < 0 || controlPoint > 1))
            throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $controlPoint")
        return controlPoint
    }

    @JvmStatic
    fun g(selectable: String, name: String): Boolean {
        // Requires the name followed directly by an opening parenthesis, so for name "path",
        // "path(M 0,0)" matches but "path (M 0,0)" does not.
        val boolean = selectable.startsWith("$name(")
        val endsWith = selectable.endsWith(")")
        return boolean && endsWith
    }

    /** Reads an unsigned 32-bit little-endian value at [offset]. */
    @JvmStatic
    fun j(offset: Int, bs: ByteArray): Long =
        (
            (bs[offset].toInt() and 255) or
            ((bs[offset + 1].toInt() and 255) shl 8) or
            ((bs[offset + 2].toInt() and 255) shl 16) or
            ((bs[offset + 3].toInt() and 255) shl 24)
        )
        .toLong().and(0xffffffffL)

    /**
     * Matching is case-sensitive and limited to the listed spellings, so "Huawei" or an empty
     * string falls through to the else branch.
     */
    @JvmStatic
    fun k(network: String): AdNetwork2 = when (network) {
        "cloudx", "CLOUDX" -> AdNetwork2.CLOUDX
        "loomit", "LOOMIT", "x3m", "X3M" -> AdNetwork2.X3M
        "huawei", "HUAWEI" -> AdNetwork2.HUAWEI
        else -> AdNetwork2.ADMOB
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun l(container: JSONObject, adaptive: Boolean): FormatAdUnits? {
        // A container without an "ad_spaces" array yields null rather than an empty result.
        val adSpacesArray = container.optJSONArray("ad_spaces") ?: return null
        // One AdExtras instance is created per call and the same instance is shared by every
        // banner built from this container.
        val extras = if (adaptive) {
            AdExtras()
        } else {
            null
        }
        val banners = buildList {
            for (i in 0 until adSpacesArray.length()) {
                val obj = adSpacesArray.getJSONObject(i)
                var tag = obj.optString("tag")
                // A missing or empty tag becomes an index-based default, so the third entry
                // without a tag is named "banner_2".
                if (tag.isEmpty()) tag = "banner_$i"
                add(
                    BannerAdsConfiguration(
                        tag,
                        k(obj.optString("network")),
                        obj.getString("ad_space"),
                        true,
                        extras,
                        null
                    )
                )
            }
        }
        // An "ad_spaces" array with no entries also yields null, so callers never receive a
        // FormatAdUnits with an empty list.
        if (banners.isEmpty()) return null
        // The first argument lists each configuration's nickname in array order, matching the
        // configuration list passed alongside it.
        return FormatAdUnits(
            banners.map { it.nickname }, banners
        )
    }

    /**
     * Parses the [BranchFormats] configuration from a JSON object.
     * @param json The raw JSON configuration.
     * @return A [BranchFormats] object containing the parsed ad configurations.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun n(json: JSONObject): BranchFormats {
        // Mirrors l for interstitials, but without extras and with "interstitial_" as the default
        // tag prefix.
        fun parseInterstitials(container: JSONObject): FormatAdUnits? {
            val array = container.optJSONArray("ad_spaces") ?: return null

            val banners = buildList {
                for (i in 0 until array.length()) {
                    val obj = array.getJSONObject(i)
                    var tag = obj.optString("tag")
                    if (tag.isEmpty()) tag = "interstitial_$i"
                    add(
                        InterstitialAdsConfiguration(
                            tag,
                            k(obj.optString("network")),
                            obj.getString("ad_space"),
                            true,
                            null,
                            false
                        )
                    )
                }
            }
            if (banners.isEmpty()) return null
            return FormatAdUnits(banners.map { it.nickname }, banners)
        }

        // Every entry is parsed, so a later entry missing "ad_space" still throws, but only the
        // first configuration is returned, and null when the array is empty.
        fun parseAppOpen(container: JSONObject): SimpleAdsConfiguration? {
            val adSpacesArray = container.optJSONArray("ad_spaces") ?: return null
            return buildList {
                for (i in 0 until adSpacesArray.length()) {
                    val obj = adSpacesArray.getJSONObject(i)
                    var tag = obj.optString("tag")
                    if (tag.isEmpty()) tag = "appopen_$i"
                    add(
                        SimpleAdsConfiguration(
                            tag,
                            k(obj.optString("network")),
                            obj.getString("ad_space"),
                            true
                        )
                    )
                }
            }.firstOrNull()
        }

        // Each format is read from its own key, and a missing key leaves that slot null; "mrec" is
        // parsed with adaptive extras while "banners" is not.
        return BranchFormats(
            json.optJSONObject("banners")?.let { l(it, false) },
            json.optJSONObject("mrec")?.let { l(it, true) },
            json.optJSONObject("interstitials")?.let { parseInterstitials(it) },
            json.optJSONObject("appopen")?.let(::parseAppOpen)
        )
    }

    /** Sets the slots from [fromIndex] up to [toIndex] to null. */
    @JvmStatic
    fun o(fromIndex: Int, toIndex: Int, os: Array<Any?>) {
        // If fromIndex is not below toIndex nothing is cleared; indices past the array end throw.
        for (i in fromIndex until toIndex) {
            os[i] = null
        }
    }

    /**
     * Returns the resolved attribute's data only when it resolved and its type code equals 16,
     * otherwise defaultInt.
     */
    @JvmStatic
    fun p(attrResId: Int, context: Context, defaultInt: Int): Int {
        val value = com.google.android.material.resources.MaterialAttributes.resolve(context, attrResId)
        return if (value != null && value.type == 16) value.data else defaultInt
    }

    @JvmStatic
    fun q(
        context: Context,
        attrResId: Int,
        defaultInterpolator: TimeInterpolator
    ): TimeInterpolator {
        // An unresolved attribute returns the default immediately, so a theme lacking it never
        // throws here.
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attrResId, value, true)) {
            return defaultInterpolator
        }
        // Any type code other than 3 throws, so the value.string read below only happens for
        // values that passed this check.
        if (value.type != 3) {
            throw IllegalArgumentException(
                "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
            )
        }
        val text: CharSequence? = value.string
        val easing = text.toString()
        // Values in neither textual form are treated as an interpolator resource and loaded by
        // resource id.
        if (!g(easing, "cubic-bezier") && !g(easing, "path")) {
            return AnimationUtils.loadInterpolator(context, value.resourceId)
        }
        if (g(easing, "cubic-bezier")) {
            // Skips the 13 characters of "cubic-bezier(" and drops the closing ")", so
            // "cubic-bezier(0.4,0,0.2,1)" splits into the four values 0.4, 0, 0.2 and 1.
            val result = Pattern.compile(",").split(easing.substring(13, easing.length - 1))
            if (result.size != 4) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${result.size}"
                )
            }
            return PathInterpolatorCompat.create(
                f(result, 0),
                f(result, 1),
                f(result, 2),
                f(result, 3)
            )
        }
        if (!g(easing, "path")) {
            throw IllegalArgumentException("Invalid motion easing type: $easing")
        }
        // Skips the 5 characters of "path(" and the final ")", passing only the path data to the
        // parser.
        return PathInterpolatorCompat.create(
            PathParser.createPathFromPathData(
                easing.substring(5, easing.length - 1)
            )
        )
    }

    /** Writes the low 32 bits of [value] little-endian at [offset]. */
    @JvmStatic
    fun s(bs: ByteArray, value: Long, offset: Int) {
        // Each pass stores the lowest byte and shifts right by 8, so 0x04030201 is written as 01
        // 02 03 04; bits above the low 32 are dropped.
        var remaining = value
        var index = 0
        while (index < 4) {
            bs[offset + index] = (remaining and 0xffL).toByte()
            index++
            remaining = remaining shr 8
        }
    }

    @JvmStatic
    fun t(b1: BillingService, activity: FragmentActivity) {
        // When billing is not connected, the message task is posted to the main looper's handler
        // instead of going through the activity.
        if (b1.isConnected) {
            // The connected service is cast to BillingRepository, which throws ClassCastException
            // for any other implementation.
            val billing = b1 as BillingRepository
            if (billing.billingClient == null) {
                activity.runOnUiThread(ToastAndPingTask(activity, "Billing client not initialized", 1))
                return
            }
            Objects.toString(activity.componentName)
            val billingClient = billing.billingClient!!
            val result = billingClient.isFeatureSupported("fff")
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Builds a query for a single in-app product id, which the launcher receives
                // together with the activity.
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("pro_upgrade")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(Collections.singletonList(product))
                    .build()
                // The flow runs on the Default dispatcher in the repository's own scope; when that
                // scope is null nothing is launched and no message is shown.
                val scope = billing.scope
                scope?.launch(Dispatchers.Default) { PurchaseFlowLauncher2(billing, params, activity).launchPurchaseFlow() }
                return
            }
            result.debugMessage
            activity.runOnUiThread(ToastAndPingTask(activity, "Billing feature not supported", 1))
            return
        }
        Handler(Looper.getMainLooper()).post(ToastAndPingTask(activity, "Billing not initialized", 1))
    }

    /** Verifies a Poly1305 tag [mac] over [cipheredText] with the 32-byte [key]. */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun u(key: ByteArray, cipheredText: ByteArray, mac: ByteArray) {
        // Only a 32-byte key is accepted: bytes 0 to 15 form r and bytes 16 to 31 form s, which is
        // added at the end.
        if (key.size != 32)
            throw IllegalArgumentException("The key length in bytes must be 32.")
        // r is split into five 26-bit limbs and clamped as the algorithm requires, so each limb
        // product and sum stays within a signed 64-bit Long.
        val r0 = j(0, key) and 0x3ffffffL
        val r1 = (j(3, key) shr 2) and 0x3ffff03L
        val r2 = (j(6, key) shr 4) and 0x3ffc0ffL
        val r3 = (j(9, key) shr 6) and 0x3f03fffL
        val r4 = (j(12, key) shr 8) and 0xfffffL

        // Since 2^130 is congruent to 5 modulo 2^130 - 5, partial products that spill past 2^130
        // are folded back by multiplying these limbs by 5.
        val s1 = r1 * 5L
        val s2 = r2 * 5L
        val s3 = r3 * 5L
        val s4 = r4 * 5L

        // One spare byte holds the padding 1, so a full 16-byte block contributes the 2^128 bit
        // through buffer[16].
        val buffer = ByteArray(16 + 1)
        var h0 = 0L
        var h1 = 0L
        var h2 = 0L
        var h3 = 0L
        var h4 = 0L
        var offset = 0
        while (offset < cipheredText.size) {
            var currentLen = Math.min(16, cipheredText.size - offset)
            System.arraycopy(cipheredText, offset, buffer, 0, currentLen)
            buffer[currentLen] = 1
            // A short final block gets its 1 right after the data and zeros after that, so for 5
            // bytes buffer[5] is 1 and buffer[16] is 0.
            if (currentLen != 16) {
                currentLen++
                Arrays.fill(buffer, currentLen, 17, 0.toByte())
            }

            val b0 = h0 + (j(0, buffer) and 0x3ffffffL)
            val b1 = h1 + ((j(3, buffer) shr 2) and 0x3ffffffL)
            val b2 = h2 + ((j(6, buffer) shr 4) and 0x3ffffffL)
            val b3 = h3 + ((j(9, buffer) shr 6) and 0x3ffffffL)
            // The top limb also takes buffer[16] shifted by 24, which places it at bit 128 of the
            // 130-bit value.
            val b4 = h4 + (((j(12, buffer) shr 8) and 0x3ffffffL) or (buffer[16].toInt() shl 24).toLong())

            // Schoolbook multiplication of h + block by r, with each limb's carry passed to the
            // next through a 26-bit shift.
            val t0 = b4 * s1 + (b3 * s2 + (b2 * s3 + (b1 * s4 + b0 * r0)))
            val t1 = b4 * s2 + (b3 * s3 + (b2 * s4 + (b1 * r0 + b0 * r1))) + (t0 shr 26)
            val t2 = b4 * s3 + (b3 * s4 + (b2 * r0 + (b1 * r1 + b0 * r2))) + (t1 shr 26)
            val t3 = b4 * s4 + (b3 * r0 + (b2 * r1 + (b1 * r2 + b0 * r3))) + (t2 shr 26)
            val t4 = b4 * r0 + (b3 * r1 + (b2 * r2 + (b1 * r3 + b0 * r4))) + (t3 shr 26)

            h4 = t4 and 0x3ffffffL
            // The carry out of the top limb is multiplied by 5 and folded into limb 0, keeping h
            // reduced modulo 2^130 - 5.
            val carry = (t4 shr 26) * 5L + (t0 and 0x3ffffffL)
            offset += 16
            h2 = t2 and 0x3ffffffL
            h3 = t3 and 0x3ffffffL
            h0 = carry and 0x3ffffffL
            h1 = (t1 and 0x3ffffffL) + (carry shr 26)
        }

        // After the loop, one full carry pass leaves every limb within 26 bits; an empty input
        // skips the loop, and the tag is then just the last 16 bytes of the key.
        val c2 = h2 + (h1 shr 26)
        val g2 = c2 and 0x3ffffffL
        val c3 = h3 + (c2 shr 26)
        val g3 = c3 and 0x3ffffffL
        val c4 = h4 + (c3 shr 26)
        val g4 = c4 and 0x3ffffffL
        val c0 = (c4 shr 26) * 5L + h0
        val g0 = c0 and 0x3ffffffL
        val g1 = (h1 and 0x3ffffffL) + (c0 shr 26)

        // Computes h + 5 - 2^130; its sign shows whether h is at least 2^130 - 5 and must be
        // reduced once more.
        val negative0 = g0 + 5L
        val negative1 = g1 + (negative0 shr 26)
        val negative2 = g2 + (negative1 shr 26)
        val negative3 = g3 + (negative2 shr 26)
        val negative4 = g4 + (negative3 shr 26) - 67108864L
        // Arithmetic shift of the sign bit gives all ones when the subtraction went negative,
        // which keeps g, and zero otherwise, which keeps the reduced value, without branching.
        val negativeMask = negative4 shr 63
        val positiveMask = negativeMask.inv()

        val f1 = (g1 and negativeMask) or (negative1 and 0x3ffffffL and positiveMask)
        val f2 = (g2 and negativeMask) or (negative2 and 0x3ffffffL and positiveMask)
        val f3 = (g3 and negativeMask) or (negative3 and 0x3ffffffL and positiveMask)

        // The 26-bit limbs are repacked into four 32-bit words, with s added modulo 2^128 by
        // carrying each word's overflow into the next.
        val tag0 = j(16, key) +
            (((g0 and negativeMask) or (negative0 and 0x3ffffffL and positiveMask) or (f1 shl 26)) and 0xffffffffL)
        val tag1 = j(20, key) + (((f1 shr 6) or (f2 shl 20)) and 0xffffffffL) + (tag0 shr 32)
        val tag2 = j(24, key) + (((f2 shr 12) or (f3 shl 14)) and 0xffffffffL) + (tag1 shr 32)
        val tag3 = (j(28, key) +
            (((f3 shr 18) or (((g4 and negativeMask) or (negative4 and positiveMask)) shl 8)) and 0xffffffffL) +
            (tag2 shr 32)) and 0xffffffffL

        val tagValue = ByteArray(16)
        s(tagValue, tag0 and 0xffffffffL, 0)
        s(tagValue, tag1 and 0xffffffffL, 4)
        s(tagValue, tag2 and 0xffffffffL, 8)
        s(tagValue, tag3, 12)
        // The comparison is constant-time, and a mac of any length other than 16 bytes never
        // matches, so it also throws.
        if (!MessageDigest.isEqual(tagValue, mac))
            throw GeneralSecurityException("invalid MAC")
    }

}
