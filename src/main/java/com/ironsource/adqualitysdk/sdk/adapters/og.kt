/*
 * Gathers unrelated callback and helper roles in one class with no fields: it turns a Facebook
 * graph-me JSON into the current Profile, receives failures without acting on them, gives Glide a
 * Uri loader, and lets MediaExtractor or MediaMetadataRetriever read an in-memory ByteBuffer. The
 * companion adds two shared instances, a remote-config banner delay and an integer-list parser.
 */
package com.ironsource.adqualitysdk.sdk.adapters

import android.media.MediaDataSource
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.garlano.ituner.ad.AdManager
import com.garlano.mytunerlib.common.callbacks.Callback
import com.mibefen.sdk.engine.InitializationFailureReason
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.internal.Utility
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UrlUriLoader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.Objects
import org.json.JSONObject

// The empty-keyframes and byte-buffer media roles implement package-private interfaces of Lottie
// and Glide, so their methods stand here without them.
class og : pg, OnMibeFenInitializationCompleteListener,
    Callback, ModelLoaderFactory<Uri, InputStream>, Utility.GraphMeRequestWithCacheCallback {

    companion object {

        @JvmField
        val INSTANCE = og()

        @JvmField
        val a_4 = og()

        /**
         * Uses the value as seconds when it comes from the remote fetch or the in-app defaults,
         * else 120 seconds, since a static-source value reads as 0; a remote 30 yields 30000 ms,
         * the fallback 120000.
         */
        @JvmStatic
        fun j(): Long {
            val remoteConfig = AdManager.remoteConfig.getValue("HUAWEI_RESTART_BANNER_SECONDS")
            val restartBannerSeconds = when (remoteConfig.source) {
                FirebaseRemoteConfig.VALUE_SOURCE_REMOTE, FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> remoteConfig.asLong()
                else -> 60 * 2L
            }

            return restartBannerSeconds * 1000L
        }

        /**
         * Keeps only trimmed pieces that parse as Int, so " 1, x,3" gives [1, 3] and an empty
         * string gives an empty list.
         */
        @JvmStatic
        fun String.parseIntList(): ArrayList<Int> = split(',').mapNotNullTo(ArrayList()) { it.trim().toIntOrNull() }
    }

    override fun a(p0: Any?) {
    }

    fun b(): com.airbnb.lottie.value.Keyframe<Any?> = throw IllegalStateException("not implemented")

    fun c(): Float  = 0f

    override fun onSuccess(p0: JSONObject?) {
        val id = p0?.optString("id")
        if (p0 == null || id == null) {
            return
        }
        val link = p0.optString("link")
        // The null fallback leaves picture null when the key is absent, so the Profile gets no
        // picture Uri.
        val picture = p0.optString("profile_picture", null)
        val profile = Profile(
            id,
            p0.optString("first_name"),
            p0.optString("middle_name"),
            p0.optString("last_name"),
            p0.optString("name"),
            if (link != null) Uri.parse(link) else null,
            if (picture != null) Uri.parse(picture) else null,
        )
        Profile.setCurrentProfile(profile)
    }

    fun e(p0: Float): Boolean = throw IllegalStateException("not implemented")

    fun f(p0: Float): Boolean = false

    fun g(): Float = 1f

    override fun h(p0: qg): Boolean = p0.o0() is String

    fun isEmpty(): Boolean = true

    /**
     * Like n, casts p1 to ByteBuffer, throwing ClassCastException otherwise, and reads through the
     * source below.
     */
    @Throws(IOException::class)
    fun k(p0: MediaExtractor, p1: Any?) {
        p0.setDataSource(byteBufferSource(p1 as ByteBuffer))
    }

    fun m(p0: Throwable): Boolean = false

    fun n(p0: MediaMetadataRetriever, p1: Any?) {
        p0.setDataSource(byteBufferSource(p1 as ByteBuffer))
    }

    /**
     * Every read moves the buffer's own position, which any other holder of that buffer sees.
     */
    private fun byteBufferSource(buffer: ByteBuffer) = object : MediaDataSource() {
        override fun readAt(position: Long, dest: ByteArray, offset: Int, size: Int): Int {
            // Returning -1 tells the media framework the stream has ended.
            if (position >= buffer.limit()) return -1
            // The check above keeps position below the Int limit, so toInt cannot truncate.
            buffer.position(position.toInt())
            // With limit 100, position 90 and size 32, only 10 bytes are copied.
            val n = minOf(size, buffer.remaining())
            buffer.get(dest, offset, n)
            return n
        }

        override fun getSize(): Long = buffer.limit().toLong()

        override fun close() {}
    }


    override fun onFailure(p0: InitializationFailureReason) {
        p0.getReadableHumanReason()
    }

    override fun onSuccess() {
    }

    override fun onFailure(p0: FacebookException?) {
        Objects.toString(p0)
    }

    /**
     * Delegates to the loader registered for GlideUrl to InputStream; UrlUriLoader accepts http
     * and https Uris and wraps them as GlideUrl.
     */
    override fun build(p0: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> =
        UrlUriLoader(p0.build(GlideUrl::class.java, InputStream::class.java))

    override fun teardown() {}
}
