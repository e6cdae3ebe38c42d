package com.ironsource.adqualitysdk.sdk.adapters

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.garlano.android.AndroidSystemUtils
import com.garlano.ituner.ad.AdManager
import com.garlano.mytunerlib.MyTunerUtils
import com.garlano.mytunerlib.common.callbacks.Callback
import com.garlano.mytunerlib.core.Result
import com.garlano.mytunerlib.ads.http.coroutines.SyncManager
import com.garlano.mytunerlib.domain.model.error.types.ProcessError
import com.garlano.mytunerlib.flow.Failure
import com.garlano.mytunerlib.flow.Outcome
import com.garlano.mytunerlib.flow.SyncError
import com.garlano.mytunerlib.flow.SyncSuccess
import com.garlano.mytunerlib.util.CoroutineFlowUtils
import com.mibefen.sdk.engine.InitializationFailureReason
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener
import com.tordato.countryradios.CountryRadiosApplication
import com.facebook.FacebookException
import com.facebook.Profile
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.Objects
import org.json.JSONObject

class og : pg, com.airbnb.lottie.animation.keyframe.b, OnMibeFenInitializationCompleteListener,
    Callback, com.bumptech.glide.load.model.v, com.bumptech.glide.load.resource.bitmap.z,
    com.bumptech.glide.manager.m, com.bumptech.glide.util.pool.f, com.explorestack.protobuf.a5,
    com.facebook.internal.m0 {

    companion object {

        // Cached result of the main-process check; null until first computed
        @JvmField
        @Volatile
        var cachedRegionCheck: Boolean? = null

        @JvmField
        val INSTANCE = og()

        @JvmField
        val ALT_INSTANCE = og()

        @JvmStatic
        fun getRestartBannerMillis(): Long {
            // A value is used only when it comes from the remote fetch or the in-app default;
            // otherwise 120 seconds applies.
            val remoteConfig = AdManager.remoteConfig.getValue("HUAWEI_RESTART_BANNER_SECONDS")
            val restartBannerSeconds = when (remoteConfig.source) {
                FirebaseRemoteConfig.VALUE_SOURCE_REMOTE, FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> remoteConfig.asLong()
                else -> 60 * 2L
            }

            // Seconds to milliseconds, e.g. 120 becomes 120000.
            return restartBannerSeconds * 1000L
        }

        @JvmStatic
        fun String.parseIntList(): ArrayList<Int> = split(',').mapNotNullTo(ArrayList()) { it.trim().toIntOrNull() }
    }

    override fun a(p0: Any?) {
    }

    override fun b(): com.airbnb.lottie.value.a  = throw IllegalStateException("not implemented")

    override fun c(): Float  = 0f

    override fun d(p0: JSONObject?) {
        val id = p0?.optString("id")
        // The one-argument optString never returns null, so this branch is taken only when p0 is
        // null.
        if (id == null) {
            Profile.TAG
            return
        }
        val link = p0.optString("link")
        // With a null fallback, an absent key leaves the picture Uri null.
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
        com.facebook.y0.Companion.a().a(profile, true)
    }

    override fun e(p0: Float): Boolean = throw IllegalStateException("not implemented")

    override fun f(p0: Float): Boolean = false

    override fun g(): Float = 1f

    override fun h(p0: qg): Boolean = p0.o0() is String

    override fun isEmpty(): Boolean = true

    @Throws(IOException::class)
    override fun k(p0: MediaExtractor, p1: Any?) {
        // p1 must be a ByteBuffer, otherwise a ClassCastException is thrown.
        p0.setDataSource(com.bumptech.glide.load.resource.bitmap.y(p1 as ByteBuffer))
    }

    override fun m(p0: Throwable): Boolean = false

    override fun n(p0: MediaMetadataRetriever, p1: Any?) {
        p0.setDataSource(com.bumptech.glide.load.resource.bitmap.y(p1 as ByteBuffer))
    }


    override fun onFailure(p0: InitializationFailureReason) {
        p0.getReadableHumanReason()
    }

    override fun onSuccess() {
    }

    override fun p(p0: FacebookException) {
        Profile.TAG
        Objects.toString(p0)
    }

    override fun u(p0: com.bumptech.glide.load.model.c0): com.bumptech.glide.load.model.u =
        com.bumptech.glide.load.model.f0(p0.a(com.bumptech.glide.load.model.j::class.java, InputStream::class.java), 1)

    suspend fun loadBannerState(
        app: CountryRadiosApplication,
        isNoContent: Boolean,
    ): Int = if (isNoContent)
        9
    else
        when (SyncManager.create(app).startSession()) {
            is SyncSuccess -> 9
            is SyncError -> 10
        }

    suspend fun loadStations(
        app: CountryRadiosApplication,
        page: Int,
        categoryIds: List<Long>,
        downloadedInfo: com.applovin.impl.sdk.ad.e,
    ): MyTunerUtils {
        val request: suspend () -> Result = {
            CoroutineFlowUtils.coroutineDownloadAction(page, app, categoryIds) { it }
        }

        // The main-process check runs once and is cached in a volatile field. Two first calls
        // racing may both compute it, with the same result.
        val allowRegionCheck = cachedRegionCheck
            ?: AndroidSystemUtils.isMainProcess(app).also { cachedRegionCheck = it }

        // Outside the main process the download is never started and a Failure carrying
        // ProcessError is returned.
        val result = if (!allowRegionCheck) Failure(ProcessError()) else request()

        // Both outcomes return a new MyTunerUtils.
        return when (result) {
            is Outcome.Success -> {
                result.data.code
                MyTunerUtils()
            }
            is Failure -> MyTunerUtils()
        }
    }
}
