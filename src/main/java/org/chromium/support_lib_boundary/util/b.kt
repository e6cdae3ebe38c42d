package org.chromium.support_lib_boundary.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.garlano.ituner.AppContext
import com.garlano.ituner.repositories.hometabs.HomeTabInfo
import com.garlano.ituner.repositories.hometabs.PodcastData
import com.garlano.ituner.repositories.hometabs.RadioData
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.tordato.countryradios.remoteconfig.marketing.ContentType
import com.tordato.radios.sg.R

import io.ipinfo.device.models.SecurityType
import io.ipinfo.device.utils.IpData
import io.ipinfo.device.utils.NoNetwork
import io.ipinfo.device.utils.PrivilegedNetwork
import io.ipinfo.device.utils.UnprivilegedNetwork

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

import kotlin.NoWhenBranchMatchedException
import kotlin.math.max
import javax.xml.namespace.QName



/**
 * Base of the ipinfo network states (privileged, unprivileged, none); the companion holds unrelated
 * static helpers. (The merged class's protobuf UTF-8 contract and its xmlutil, ExoPlayer SEI, ktor,
 * Koin and Play-billing helpers were library insides; p, the TunesDatabase facade, built the database
 * through kotlin.jvm.a.s, which can not be compiled.)
 */
abstract class b {

    /**
     * Returns the BSSID of a [PrivilegedNetwork], otherwise null.
     */
    fun j(): String? = when (this) {
        is PrivilegedNetwork -> this.bssid
        is UnprivilegedNetwork -> null
        // Any other subclass of b falls through to the else branch and throws.
        NoNetwork -> null
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Returns the IP data of the network, or null for [NoNetwork].
     */
    fun l(): IpData? = when (this) {
        is PrivilegedNetwork -> this.ipData
        is UnprivilegedNetwork -> this.ipData
        NoNetwork -> null
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Returns the security type of the network, or null for [NoNetwork].
     */
    fun m(): SecurityType? = when (this) {
        is PrivilegedNetwork -> this.securityType
        is UnprivilegedNetwork -> this.securityType
        NoNetwork -> null
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Returns the SSID of a [PrivilegedNetwork], otherwise null.
     */
    fun n(): String? = when (this) {
        is PrivilegedNetwork -> this.ssid
        is UnprivilegedNetwork -> null
        NoNetwork -> null
        else -> throw NoWhenBranchMatchedException()
    }

    companion object {
        /**
         * The prefix is ignored, so names with equal local part and namespace match even with
         * different prefixes.
         */
        @JvmStatic
        fun o(nameA: QName, nameB: QName): Boolean =
            (nameA.localPart == nameB.localPart) && (nameA.namespaceURI == nameB.namespaceURI)

        @JvmStatic
        fun t(stream: InputStream): ByteArray {
            // The initial capacity is at least DEFAULT_BUFFER_SIZE, or larger when available()
            // reports more.
            val out = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, stream.available()))
            g(stream, out)
            return out.toByteArray()
        }
        @JvmStatic
        fun g(input: InputStream, output: OutputStream): Long {
            var bytesRead: Int
            var totalBytesCopied: Long = 0
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)

            // Only -1 ends the copy. A read that returns 0 writes nothing and loops again.
            while (input.read(buffer).also { bytesRead = it } >= 0) {
                output.write(buffer, 0, bytesRead)
                totalBytesCopied += bytesRead.toLong()
            }

            return totalBytesCopied
        }

        @JvmStatic
        fun k(feature: ContentType): String = when (feature) {
            ContentType.RADIOS -> "clicked_radios"
            ContentType.PODCASTS -> "clicked_podcasts"
            ContentType.LOCALS -> "clicked_locals"
            ContentType.WORLD -> "clicked_world"
            ContentType.NONE -> "clicked_unknown"
        }

        @JvmStatic
        fun r(context: Context, feature: ContentType) {
            // NONE is never recorded. Other features set the key from k() in a private
            // preferences file, written asynchronously.
            if (feature == ContentType.NONE) return
            context.applicationContext.getSharedPreferences("marketing_popup_feature_usage", Context.MODE_PRIVATE)
                .edit().putBoolean(k(feature), true).apply()
        }

        @JvmStatic
        fun q(value: Long): Boolean = value >= 0

        /**
         * Reads the stored home configuration JSON and parses it into a list of
         * [APIResponse.HomeTab] using Moshi.
         *
         * @param context The context used to read the stored preference.
         * @param moshi The Moshi instance used for JSON deserialization.
         * @return The parsed list of [APIResponse.HomeTab] objects.
         */
        @JvmStatic
        public fun a(
            context: AppContext,
            moshi: com.squareup.moshi.Moshi
        ): List<APIResponse.HomeTab>? {

            val jsonString = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_key_home_config), "")!!

            val apiListType = moshi.newBuilder().addLast(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build().adapter<List<APIResponse.HomeTab>>(
                com.squareup.moshi.Types.newParameterizedType(List::class.java, APIResponse.HomeTab::class.java)
            )
            // Trailing content after the first JSON value is rejected ("JSON document was not fully
            // consumed").
            val apiList = if (jsonString.isEmpty()) null else apiListType.fromJson(jsonString)

            return apiList
        }

        @JvmStatic
        public fun b(tab: APIResponse.HomeTab): HomeTabInfo {
            return HomeTabInfo(
                tab.name,
                tab.type,
                tab.items?.mapNotNull { item ->
                    val radioId = item.radioId
                    val podcast = item.podcast
                    when {
                        radioId != null -> RadioData(radioId)
                        podcast != null -> PodcastData(podcast)
                        else -> null
                    }
                } ?: emptyList()
            )
        }

        /**
         * Creates a proxy instance that implements the specified [clazz] and forwards all of
         * its calls to [obj].
         * @param clazz interface type to proxy
         * @param obj invocation handler that receives the proxy's calls
         * @return an instance of clazz, or null if [obj] is null.
         */
        @JvmStatic
        fun c(clazz: Class<*>, obj: InvocationHandler?): Any? {
            // A null handler gives null without creating a proxy. The proxy uses this class's
            // loader, so clazz must be an interface visible to it.
            return obj?.let {
                clazz.cast(
                    Proxy.newProxyInstance(
                        b::class.java.classLoader,
                        arrayOf(clazz),
                        it
                    )
                )
            }
        }

        @JvmStatic
        fun w(packageName: String, campaignId: String,extraParams: Map<String, String>?): Intent {
            val uriBuilder = Uri.Builder()
                .scheme("https")
                .authority("play.google.com")
                .path("store/apps/details")
                .appendQueryParameter("id", packageName)
                .appendQueryParameter("referrer", campaignId)

            // Extra keys named id or referrer are skipped, so they cannot add a second value for
            // the fixed parameters.
            extraParams?.forEach { (key, value) ->
                if (key != "id" && key != "referrer") {
                    uriBuilder.appendQueryParameter(key, value)
                }
            }

            val uri = uriBuilder.build()
            return Intent(Intent.ACTION_VIEW, uri).apply {
                // Only the Play Store app can receive this intent. If it is not installed,
                // starting the intent throws ActivityNotFoundException.
                `package` = "com.android.vending"
            }
        }

        @JvmStatic
        fun z(packageName: String, callerHsdpStorageId: String,extraParams: Map<String, String>):Uri {
            val uriBuilder = Uri.Builder()
                .scheme("https")
                .authority("play.google.com")
                .path("d")
                .appendQueryParameter("id", packageName)
                .appendQueryParameter("referrer", callerHsdpStorageId)

            extraParams.forEach { (key, value) ->
                if (key != "id" && key != "referrer") {
                    uriBuilder.appendQueryParameter(key, value)
                }
            }

            return uriBuilder.build()
        }

        @JvmStatic
        fun x(
            packageName: String,
            campaignId: String,
            callerId: String,
            extraParams: Map<String, String>,
        ): Intent {
            // campaignId becomes the referrer parameter of the URI built by z().
            return Intent(Intent.ACTION_VIEW, z(packageName, campaignId,extraParams)).apply {
                `package` = "com.android.vending"
                putExtra("overlay", true)
                putExtra("callerId", callerId)
                putExtra("hsdp_caller_source", "hpoa")
            }
        }
    }
}
