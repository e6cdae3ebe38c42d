package org.chromium.support_lib_boundary.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.AppContext
import com.garlano.ituner.repositories.hometabs.HomeTabInfo
import com.garlano.ituner.repositories.hometabs.PodcastData
import com.garlano.ituner.repositories.hometabs.RadioData
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytunerlib.TunesDatabase
import com.tordato.countryradios.remoteconfig.marketing.ContentType
import com.tordato.radios.sg.R
import com.google.android.exoplayer2.extractor.w
import com.google.android.exoplayer2.util.t
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzdx
import com.google.android.gms.internal.play_billing.zzdy
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.pelmelix.m2sdk.di.KoinModulesDeclaration
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.d0
import com.squareup.moshi.l
import com.squareup.moshi.p_2
import com.squareup.moshi.y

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

import javax.xml.namespace.QName

import kotlin.NoWhenBranchMatchedException
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.typeOf

import kotlinx.io.i

import nl.adaptivity.xmlutil.h0

import okio.Buffer

import org.koin.core.error.KoinAppAlreadyStartedException

/**
 * Utility class for interface implementation.
 */
abstract class b {
    /**
     * Method gets String of the passed ByteArray.
     * @param bytes ByteArray to convert to String.
     * @param indexToStartAt Index to read the ByteArray from.
     * @param numberOfBytesToUse Number of bytes to read the ByteArray.
     * @return String derived.
     */
    @Throws(InvalidProtocolBufferException::class)
    abstract fun h(bytes: ByteArray, indexToStartAt: Int, numberOfBytesToUse: Int): String

    /**
     * Method encodes a string into the given byte range.
     * @param string String to encode.
     * @param bytes Where to put the encoded bytes
     * @param bytesStart The starting index to place the encoded bytes into
     * @param bytesSize The number of bytes to put into
     */
    abstract fun i(string: String, bytes: ByteArray, bytesStart: Int, bytesSize: Int): Int

    /**
     * Method checks the bytes of the ByteArray passed
     * @param bytes ByteArray to check validity of
     * @param offset The offset to begin reading bytes
     * @param length The length of the sequence to be checked
     */
    abstract fun s(bytes: ByteArray, offset: Int, length: Int): Int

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
         * Builds an [h0] from the prefix and namespace URI of [qname].
         * @param qname qname which need to be changed.
         */
        @JvmStatic
        fun v(qname: QName): h0 {
            // Only the prefix and namespace are kept; the local part is not carried over.
            return h0(qname.prefix, qname.namespaceURI)
        }

        /**
         * The prefix is ignored, so names with equal local part and namespace match even with
         * different prefixes.
         */
        @JvmStatic
        fun o(nameA: QName, nameB: QName): Boolean =
            (nameA.localPart == nameB.localPart) && (nameA.namespaceURI == nameB.namespaceURI)


        /**
         * Parse SEI messages in CEA-608/708 format from the provided byte buffer.
         *
         * @param timeUs The presentation time in microseconds.
         * @param seiBuffer The byte buffer containing the SEI data.
         * @param outputs An array of [w]s to which the CEA-608/708 data will be written.
         */
        @JvmStatic
        fun d(timeUs: Long, seiBuffer: t, outputs: Array<w>) {
            // A single trailing byte cannot hold both a type and a size, so it is left unread.
            while (seiBuffer.a() > 1) { // Stop when at most one byte is left.
                var payloadType = 0
                // Type and size use the SEI variable-length form: each 0xFF byte adds 255 and
                // continues, and the first other byte ends the value. For example, FF FF 04 gives
                // 255 + 255 + 4 = 514.
                do {
                    if (seiBuffer.a() == 0) {
                        payloadType = -1 // No more payload type information is available
                        break
                    }
                    val b = seiBuffer.v()
                    payloadType += b
                } while (b == 0xFF) /* next byte is part of the payload type */

                var payloadSize = 0
                do {
                    if (seiBuffer.a() == 0) {
                        payloadSize = -1 // No more payload size information is available
                        break
                    }
                    val b = seiBuffer.v()
                    payloadSize += b
                } while (b == 0xFF) /* next byte is part of the payload size */
                // This is only used in the else branch, where payloadSize is known to be
                // non-negative and within the remaining bytes.
                val endPosition = seiBuffer.b + payloadSize
                // A truncated or oversized size jumps to the buffer limit so the outer loop ends
                // instead of misreading later bytes.
                if (payloadSize == -1 || payloadSize > seiBuffer.a()) {
                    // Malformed payload size: discard the rest of the input buffer to prevent looping.
                    com.google.android.exoplayer2.util.a.O()
                    seiBuffer.G(seiBuffer.c_3)
                } else {
                    if (payloadType == 4 && payloadSize >= 8) { // Type 4 is user_data_registered_itu_t_t35
                        var payloadExceptSize = seiBuffer.v()
                        val payloadProviderIdFirst = seiBuffer.A()
                        var payloadProviderIdSecond = 0
                        // Only provider 49 carries the second identifier, so it is read only in
                        // that case, before the user identifier.
                        if (payloadProviderIdFirst == 49) {
                            payloadProviderIdSecond = seiBuffer.h()
                        }
                        var userIdentifier: Int = seiBuffer.v()
                        // For provider 47, one byte after the user identifier is skipped before
                        // the caption data.
                        if (payloadProviderIdFirst == 47) {
                            seiBuffer.H(1)
                        }
                        val validProviderIdFirst = payloadExceptSize == 181 && (payloadProviderIdFirst == 49 || payloadProviderIdFirst == 47 )
                        var validProviderIdSecond = true
                        if (payloadProviderIdFirst == 49) {
                            validProviderIdSecond = payloadProviderIdSecond == 1195456820
                        }
                        // The payload is passed to e() only when every identifier check passes;
                        // otherwise it is skipped through the seek below.
                        if (validProviderIdFirst && validProviderIdSecond && userIdentifier == 3) {
                            e(timeUs, seiBuffer, outputs)
                        }
                    }
                    // Seeking to endPosition, computed before any payload byte was read, keeps the
                    // next message aligned whether the payload was fully read, partly read or
                    // skipped.
                    seiBuffer.G(endPosition)
                }
            }
        }

        /**
         * Parses SEI (Supplemental Enhancement Information) data payload.
         * in CEA-608/708 format.
         *
         * @param timeUs The presentation time in microseconds.
         * @param seiBuffer The byte buffer containing the SEI data.
         * @param outputs An array of [w]s to which the CEA-608/708 data will be written.
         */
        @JvmStatic
        fun e(timeUs: Long, seiBuffer: t, outputs: Array<w>) {
            val flagsAndCcCount = seiBuffer.v()
            // When bit 0x40 is clear, nothing is read past the flags byte; the caller's seek skips
            // the rest.
            if (flagsAndCcCount and 0x40 != 0) {
                seiBuffer.H(1) // Skip the em_data
                // The low 5 bits are a count of 3-byte caption entries. For example, 0x45 sets bit
                // 0x40 and gives 5 entries, or 15 bytes.
                val ccCount = 3 * (flagsAndCcCount and 0x1F)
                val sampleStartPositon = seiBuffer.b
                for (output in outputs) {
                    // Each output rewinds to the same start, so every output receives the same
                    // bytes.
                    seiBuffer.G(sampleStartPositon)
                    output.b(ccCount, seiBuffer)
                    // For this sentinel timestamp the data is still written, but no sample is
                    // committed.
                    if (timeUs != -9223372036854775807L) {
                        output.e(timeUs, 1 /* flags */, ccCount, 0 /* offset */, null)
                    }
                }
            }
        }

        /**
         * Copies data from the byte channel to the [output] until the channel is closed for
         * reading. The [limit] is only checked for being non-negative.
         *
         * @return number of copied bytes
         */
        @JvmStatic
        suspend fun f(
            channel: io.ktor.utils.io.t,
            output: OutputStream,
            limit: Long
        ): Long {
            // Only the sign of limit is checked; it does not cap the copy.
            require(limit >= 0) { "Limit shouldn't be negative: $limit" }

            var copied: Long = 0L

            while (!channel.h()) {

                // When the read buffer is empty, channel.g(1) is called before counting.
                if (channel.f().exhausted()) {
                    channel.g(1)
                }

                // The count is taken from the buffer size before it is drained, so it covers every
                // byte written to output in this pass.
                copied += channel.f().c

                // Drain the read buffer into the stream, one segment at a time.
                val readBuffer = channel.f()
                var remaining: Long = readBuffer.c
                kotlinx.io.l.b(remaining, remaining)
                while (remaining > 0L) {
                    if (readBuffer.exhausted()) {
                        throw IllegalArgumentException("Buffer is empty")
                    }
                    val head: i = readBuffer.a_4
                    val data = head.a
                    val pos = head.b
                    // Each write is limited to what is left and to the readable bytes of the head
                    // segment.
                    val count = min(remaining, (head.c - pos).toLong()).toInt()
                    output.write(data, pos, count)
                    remaining -= count.toLong()
                    if (count != 0) {
                        if (count < 0) {
                            throw IllegalStateException("Returned negative read bytes count")
                        }
                        if (count > head.a()) {
                            throw IllegalStateException("Returned too many bytes")
                        }
                        // Skipping drops the written bytes, so the next pass reads from the
                        // following segment.
                        readBuffer.skip(count.toLong())
                    }
                }
            }

            return copied
        }


        /**
         * Starts a global Koin application; fails if one has already been started.
         */
        @JvmStatic
        fun u(appDeclaration: KoinModulesDeclaration) {
            // The check and assignment run under one lock, so two concurrent callers cannot both
            // start an application.
            synchronized(org.koin.core.context.a.a) {
                val koin = org.koin.core.c()
                if (org.koin.core.context.a.b != null) throw KoinAppAlreadyStartedException("A Koin Application has already been started")
                // The global is set before the declaration runs, so code inside the declaration
                // already sees a started application.
                org.koin.core.context.a.b = koin.a
                appDeclaration.invoke(koin)
                koin.a.a()
            }
        }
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
            ContentType.UNKNOWN -> "clicked_unknown"
        }

        @JvmStatic
        fun r(context: Context, feature: ContentType) {
            // UNKNOWN is never recorded. Other features set the key from k() in a private
            // preferences file, written asynchronously.
            if (feature == ContentType.UNKNOWN) return
            context.applicationContext.getSharedPreferences("marketing_popup_feature_usage", Context.MODE_PRIVATE)
                .edit().putBoolean(k(feature), true).apply()
        }

        @JvmStatic
        fun p(context: Context): TunesDatabaseAccessor {
            // Lazily creates the shared database instance with double-checked locking.
            val database = TunesDatabase.INSTANCE ?: synchronized(TunesDatabase.LOCK) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                TunesDatabase.INSTANCE ?: kotlin.jvm.a.s(context).also { TunesDatabase.INSTANCE = it }
            }
            return TunesDatabaseAccessor(database, 15)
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
            val apiList = apiListType.fromJson(jsonString)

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

        @JvmStatic
        fun y(
            context: Context,
            hsdpStorageId: String,
            delegatedAcquisitionConsent: String,
        ): zzdy {
            val builder: zzdx = zzdy.zza()
            builder.zzd(hsdpStorageId)
            builder.zze(24)
            builder.zzb(context.packageName)
            builder.zzc(delegatedAcquisitionConsent)

            // If the package lookup fails, the error is logged and the version code is left out of
            // the builder instead of failing.
            val versionCode = try {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                zzc.zzo("DelegationApiParamsBuilder", "No version code is found!")
                null
            }

            versionCode?.let {
                builder.zza(it)
            }

            return builder.zzi() as zzdy
        }

    }

}
