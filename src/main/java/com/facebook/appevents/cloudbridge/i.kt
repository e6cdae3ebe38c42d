/*
 * Gathers many unrelated interface implementations in one class, a few of which pick a branch by
 * the integer mode a_4; the no-argument constructor uses 25. Most overrides return fixed defaults
 * or do nothing. The working paths open a linked pair of data channels on neighbouring ports, pick
 * a codec adapter factory, build ad-quality info from JSON, add window insets to padding and
 * create KeyFactory or MessageDigest instances. Stateless companion helpers compare r2 snapshots,
 * round byte counts and write an rh as JSON.
 */
package com.facebook.appevents.cloudbridge

import android.media.AudioTrack
import android.os.IBinder
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebChromeClient
import android.widget.ExpandableListView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.garlano.mytunerlib.MyTunerUtils
import com.google.android.exoplayer2.source.rtsp.g0
import com.google.android.exoplayer2.source.rtsp.h0
import com.google.android.exoplayer2.upstream.w
import com.google.android.material.internal.q
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType
import com.ironsource.adqualitysdk.sdk.adapters.aj
import com.ironsource.adqualitysdk.sdk.adapters.dd
import com.ironsource.adqualitysdk.sdk.adapters.ji
import com.ironsource.adqualitysdk.sdk.adapters.pg
import com.ironsource.adqualitysdk.sdk.adapters.qg
import com.ironsource.adqualitysdk.sdk.adapters.sc
import com.ironsource.adqualitysdk.sdk.adapters.si
import com.ironsource.adqualitysdk.sdk.adapters.ti
import com.cyleren.e4
import com.cyleren.f2
import com.cyleren.r2
import com.cyleren.rh
import java.io.IOException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Provider
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.sign
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class i(
    @JvmField val a_4: Int,
) : com.google.android.exoplayer2.extractor.m, com.google.android.exoplayer2.mediacodec.i,
    com.google.android.exoplayer2.source.rtsp.d, q, com.google.android.play.core.hsdp.service.n,
    com.google.crypto.tink.subtle.l, ti, si, pg, e4, f2 {
    /**
     * Mode 25 matches neither 10 nor 12, so p and v take their default branches.
     */
    constructor() : this(25) {
        SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.US)
    }

    override fun J(): Int? {
        return null
    }

    override fun K(): Int {
        return -1
    }

    override fun R(): List<Any?> {
        return emptyList()
    }

    override fun VM(): Int {
        return -1
    }

    override fun a(): Int? {
        return -1
    }

    override fun b(): Int? {
        return null
    }

    override fun c(s: String): Boolean {
        return true
    }

    /**
     * Opens one channel, then a second on the neighbouring port, and returns whichever sits on the
     * even port with the other stored in its b_3; on IOException both go to d.j and the exception
     * is rethrown.
     */
    override fun createAndOpenDataChannel(i: Int): com.google.android.exoplayer2.source.rtsp.e {
        val dataChannel = h0()
        val previousDataChannel = h0()

        try {
            dataChannel.a_4.open(MyTunerUtils.dataSpecForPort(0))

            val localPort = dataChannel.localPort
            // Example: local port 5000 is even, so the partner opens 5001 and dataChannel is
            // returned; local port 5001 is odd, so the partner opens 5000 and previousDataChannel
            // is returned.
            val previousChannelPort = localPort % 2 == 0
            val previousChannelPortNumber =
                if (previousChannelPort) localPort + 1 else localPort - 1

            previousDataChannel.a_4.open(MyTunerUtils.dataSpecForPort(previousChannelPortNumber))

            return if (previousChannelPort) {
                dataChannel.b_3 = previousDataChannel
                dataChannel
            } else {
                previousDataChannel.b_3 = dataChannel
                previousDataChannel
            }
        } catch (e: IOException) {
            com.facebook.appevents.internal.d.j(dataChannel)
            com.facebook.appevents.internal.d.j(previousDataChannel)
            throw e
        }
    }

    override fun F(mediaCodecInfo: com.google.android.exoplayer2.mediacodec.h): com.google.android.exoplayer2.mediacodec.j {
        // The combined test holds only when d0.a_4 is at least 31; then drm.e is built with the
        // track type m.h returns for mediaCodecInfo.c.l, otherwise a mode-4 f handles the codec.
        if (com.google.android.exoplayer2.util.d0.a_4 >= 23 && com.google.android.exoplayer2.util.d0.a_4 >= 31) {
            val trackType = com.google.android.exoplayer2.util.m.h(mediaCodecInfo.c.l)
            com.google.android.exoplayer2.util.d0.C(trackType)
            com.google.android.exoplayer2.util.a.z()
            return com.google.android.exoplayer2.drm.e(trackType).F(mediaCodecInfo)
        }
        return com.facebook.appevents.cloudbridge.f(4).F(mediaCodecInfo)
    }

    override fun createFallbackDataChannelFactory(): com.google.android.exoplayer2.source.rtsp.d {
        return g0()
    }

    override fun d(
        s: String,
        jsonObject: JSONObject,
    ): Any {
        // optString gives an empty string when s is absent, so ji.a always receives a non-null
        // String.
        return ji.a(jsonObject.optString(s))
    }

    override fun dj(): Int {
        return -1
    }

    override fun e(i: Int): String? {
        return null
    }

    override fun endTracks() {
    }

    override fun f(i: Int): String? {
        return null
    }

    override fun g(i: Int): String? {
        return null
    }

    override fun h(): String? {
        return null
    }

    override fun i(i: Int): Boolean? {
        return null
    }

    /**
     * A null binder gives null; otherwise an in-process object under the IHsdpService descriptor
     * is returned if it is a protocol.f, and anything else yields a new protocol.d built from the
     * binder and that descriptor.
     */
    override fun j(iBinder: IBinder?): Any? {
        if (iBinder == null) {
            return null
        }
        val localInterface =
            iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHsdpService")
        if (localInterface is com.google.android.play.core.hsdp.protocol.f) {
            return localInterface
        }
        return com.google.android.play.core.hsdp.protocol.d(
            iBinder,
            "com.google.android.play.core.hsdp.protocol.IHsdpService"
        )
    }

    override fun k(i: Int): Boolean? {
        return null
    }

    override fun l(i: Int): Int? {
        return null
    }

    override fun m(i: Int): Boolean? {
        return null
    }

    override fun n(i: Int): Int? {
        return null
    }

    override fun o(i: Int): Int? {
        return null
    }

    override fun p(
        jsonArray: JSONArray,
        i: Int,
    ): Any {
        // Mode 12 turns the int at index i into an ad type; other modes parse the object at index
        // i into a new sc.
        when (a_4) {
            12 ->
                return ISAdQualityAdType.fromInt(jsonArray.optInt(i))
            else -> {
                val jsonObject = jsonArray.optJSONObject(i)
                val mutableAdInfo = sc()
                // The default is kept when the type string is empty; a non-empty one that is not
                // an integer makes toInt throw NumberFormatException out of p.
                mutableAdInfo.b = ISAdQualityAdType.UNKNOWN
                // This field and the type below use the same key expression, so both come from one
                // JSON value.
                mutableAdInfo.a_4 =
                    dd.a(jsonObject.optString(sc.c(SystemClock.uptimeMillis().sign + 126, "").intern()))
                val adType = dd.a(jsonObject.optString(sc.c(SystemClock.uptimeMillis().sign + 126, "").intern()))
                if (!TextUtils.isEmpty(adType)) {
                    mutableAdInfo.b = ISAdQualityAdType.fromInt(adType.toInt())
                }
                val scrollFriction = ViewConfiguration.getScrollFriction()
                // The key index is 128 minus the sign of the scroll friction, and c is null when
                // that key holds no JSON object.
                mutableAdInfo.c = jsonObject.optJSONObject(
                    sc.c(128 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1), "").intern()
                )
                mutableAdInfo.d = aj.F(
                    jsonObject,
                    sc.c(ExpandableListView.getPackedPositionGroup(0L) + 127, "").intern(),
                    mutableListOf()
                )
                mutableAdInfo.e = dd.a(jsonObject.optString(sc.c(TextUtils.indexOf("", '0', 0) + 128, "").intern()))
                val maxVolume = AudioTrack.getMaxVolume()
                mutableAdInfo.f = dd.a(
                    jsonObject.optString(
                        sc.c(128 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1), "").intern()
                    )
                )
                return mutableAdInfo
            }
        }
    }

    override fun q(i: Int): Boolean? {
        return null
    }

    /**
     * Adds the system window insets to the padding held in viewSettings, so repeated calls
     * accumulate. Example: insets left 10, right 30, bottom 50 in RTL add 30 to b as start, 10 to
     * d as end and 50 to e; c, the top, never changes. The insets are returned unconsumed.
     */
    override fun r(
        view: View,
        windowInsetsCompat: WindowInsetsCompat,
        viewSettings: w,
    ): WindowInsetsCompat {
        viewSettings.e += windowInsetsCompat.systemWindowInsetBottom
        val rtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
        val left = windowInsetsCompat.systemWindowInsetLeft
        val right = windowInsetsCompat.systemWindowInsetRight
        viewSettings.b += if (rtl) right else left
        viewSettings.d += if (rtl) left else right
        ViewCompat.setPaddingRelative(view, viewSettings.b, viewSettings.c, viewSettings.d, viewSettings.e)
        return windowInsetsCompat
    }

    override fun s(): Int {
        return -1
    }

    override fun t(t: com.google.android.exoplayer2.extractor.t?) {
    }

    /**
     * Ignores both ids and returns a new extractor.j on every call; endTracks and t do nothing.
     */
    override fun track(
        i: Int,
        i2: Int,
    ): com.google.android.exoplayer2.extractor.w {
        return com.google.android.exoplayer2.extractor.j()
    }

    override fun u(): Int {
        return -1
    }

    /**
     * Mode 10 yields a KeyFactory and any other mode a MessageDigest for algorithm s, with a null
     * provider meaning the default provider search; unknown algorithms throw
     * NoSuchAlgorithmException to the caller.
     */
    override fun v(s: String, provider: Provider?): Any {
        when (a_4) {
            10 -> {
                return if (provider == null) {
                    KeyFactory.getInstance(s)
                } else {
                    KeyFactory.getInstance(s, provider)
                }
            }
            else -> return if (provider == null) MessageDigest.getInstance(s) else MessageDigest.getInstance(s, provider)
        }
    }

    override fun w(i: Int): Boolean? {
        return null
    }

    override fun x(i: Int): String? {
        return null
    }

    override fun dj(i: Int): Boolean? {
        return null
    }

    override fun h(i: Int): Int? {
        return null
    }

    override fun h(window: qg): Boolean {
        // This is an exact class match, so a subclass of WebChromeClient gives false.
        return window.n0().type == WebChromeClient::class.java
    }

    companion object {
        // True when the new state differs from the old one in the fields that matter for its type.
        @JvmStatic
        fun A(
            oldState: r2?,
            newState: r2,
            includeCPUState: Boolean,
        ): Boolean {
            val appState = newState.b
            oldState.toString()
            newState.toString()

            // A missing old state or a different b always counts as a change.
            if (oldState == null || oldState.b != appState) {
                return true
            }
            // With b of 0, i, c_3, f, k and l are compared, plus m only when includeCPUState is
            // true; with b of 1 only g is compared; any other b reports no change. Example: states
            // at b 0 differing only in m return false without includeCPUState.
            when (appState) {
                0 -> {
                    return (
                            oldState.i != newState.i ||
                                oldState.c_3 != newState.c_3 ||
                                (includeCPUState && oldState.m != newState.m) ||
                                oldState.f != newState.f ||
                                oldState.k != newState.k ||
                                oldState.l != newState.l
                        )
                }

                1 -> return oldState.g != newState.g
                else -> Unit
            }
            return false
        }

        // Rounds to the nearest multiple of 100 MB.
        @JvmStatic
        fun y(value: Long?): Long? {
            val chunkSize = 50L * 1024 * 1024 // 50 MB in bytes
            if (value == null || value <= 0) {
                return null
            }

            // Adding half a step before integer division rounds halves up. Example in MB: 120
            // gives (120+50)/100 = 1, so 100; 150 gives 200; 40 gives 0.
            return try {
                ((value + chunkSize) / (2 * chunkSize)) * (2 * chunkSize)
            } catch (e: Exception) {
                value // Return the original value if an error occurs
            }
        }

        /**
         * Writes rh.a, rh.b and rh.c.d() under kilobytes, days and app_status_mode; if any put
         * throws JSONException, an empty object is returned, never a partial one.
         */
        @JvmStatic
        fun z(rh: rh): JSONObject {
            return try {
                val jsonObject = JSONObject()
                jsonObject.put("kilobytes", rh.a)
                jsonObject.put("days", rh.b)
                jsonObject.put("app_status_mode", rh.c.d())
                jsonObject
            } catch (e: JSONException) {
                JSONObject()
            }
        }
    }
}
