package io.reactivex.exceptions

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.RadioQueries
import com.tordato.radios.sg.R
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.cyleren.ExecutionType
import com.cyleren.ServiceLocator
import com.cyleren.sdk.data.task.ExecutingJobService
import io.ipinfo.device.models.SecurityType
import io.ipinfo.device.utils.IpData
import io.ipinfo.device.utils.PrivilegedNetwork
import io.ipinfo.device.utils.UnprivilegedNetwork
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address

class a(val value: Any, val type: Int) {

    companion object {

        @JvmStatic
        fun scheduleExecutionJob(context: Context, bundle: Bundle) {
            val executionTypeString = bundle.getString("EXECUTION_TYPE")
            // valueOf throws IllegalArgumentException for a name that matches no constant, and
            // that happens outside the try below, so it reaches the caller; a missing key only
            // skips scheduling.
            val executionType = executionTypeString?.let { ExecutionType.valueOf(it) }

            if (executionType != null) {
                // Adding the type id to a fixed base gives one job id per execution type, so
                // scheduling the same type again replaces its pending job instead of queueing a
                // second one.
                val jobId = 44884488 + executionType.getTypeId()
                executionType.toString()

                val componentName = ComponentName(context, ExecutingJobService::class.java)
                val jobInfoBuilder = JobInfo.Builder(jobId, componentName)
                jobInfoBuilder.setMinimumLatency(0)
                // Not persisted, which matches the transient extras below: those extras are not
                // written to disk, so the job would not survive a reboot anyway.
                jobInfoBuilder.setPersisted(false)
                jobInfoBuilder.setTransientExtras(bundle)

                // Build and schedule failures are caught here and never reach the caller; a
                // RESULT_FAILURE return is not an exception and is handled separately.
                try {
                    val jobInfo = jobInfoBuilder.build()
                    val jobScheduler = ServiceLocator.instance.getJobScheduler()

                    val resultCode = jobScheduler.schedule(jobInfo)

                    if (resultCode == JobScheduler.RESULT_FAILURE) {
                        jobInfo.toString()
                        jobScheduler.allPendingJobs.size
                        ServiceLocator.instance.getLogger().javaClass
                    }
                } catch (_: Exception) {
                    ServiceLocator.instance.getLogger().javaClass
                }
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?, thrown: Throwable?) {
            if (closeable == null) {
                return
            }
            if (thrown == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                thrown.addSuppressed(closeException)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun ensureParentDirectory(file: File) {
            // Resolving the canonical file first means "." and ".." segments are gone before the
            // parent is taken.
            val canonical = file.canonicalFile
            val parent = canonical.parentFile

            // A file at the filesystem root has no parent, and nothing is created then.
            if (parent != null) {
                // The result of mkdirs() is ignored because it is false when the directory already
                // exists; the isDirectory check covers both cases.
                parent.mkdirs()

                if (!parent.isDirectory) {
                    throw IOException("Unable to create parent directories of $file")
                }
            }
        }

        @JvmStatic
        fun getNetworkInfo(
            context: Context,
            network: Network,
        ): org.chromium.support_lib_boundary.util.b {
            val connectivityManager =
                context.applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val capabilities = connectivityManager!!.getNetworkCapabilities(network)
            // Transport 1 is NetworkCapabilities.TRANSPORT_WIFI; missing capabilities count as not
            // Wi-Fi.
            val isWiFi = capabilities?.hasTransport(1) ?: false

            val linkProperties = connectivityManager.getLinkProperties(network)
            // Only the first IPv4 address is kept, while every IPv6 address is listed below; with
            // no link properties both are empty.
            val ipv4 =
                linkProperties
                    ?.linkAddresses
                    ?.firstOrNull { address -> address.address is Inet4Address }
                    ?.address
                    ?.hostAddress
            val linkAddresses =
                linkProperties
                    ?.linkAddresses
            val ipv6 =
                if (linkProperties != null && linkAddresses != null) {
                    linkAddresses.filter { (it.address is Inet6Address) }
                        .mapNotNull { address -> address.address.hostAddress }
                } else {
                    listOf()
                }

            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            val wifiInfo = wifiManager?.connectionInfo
            // Android reports this fixed BSSID when the real one may not be shown, so it is
            // treated as unknown.
            val bssid = wifiInfo?.bssid.takeIf { it != "02:00:00:00:00:00" }
            // Quotes are stripped before comparing with the unknown-SSID marker. For example
            // "\"Home\"" becomes Home, while "<unknown ssid>" becomes null.
            val ssid = wifiInfo?.ssid?.removeSurrounding(prefix = "\"", suffix = "\"").takeIf { it != "<unknown ssid>" }
            val wifiInformation =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && wifiInfo != null) {
                    SecurityType.of(wifiInfo)
                } else {
                    null
                }

            // A network counts as Wi-Fi here only when both SSID and BSSID are known; otherwise
            // the same addresses are reported as UnprivilegedNetwork.
            return if (ssid != null && bssid != null) {
                PrivilegedNetwork(
                    ssid = ssid,
                    bssid = bssid,
                    ipData = IpData(ipv4, ipv6),
                    securityType = wifiInformation,
                )
            } else {
                UnprivilegedNetwork(
                    ipData = IpData(ipv4, ipv6),
                    securityType = wifiInformation,
                )
            }
        }

        @JvmStatic
        fun getPreviousRadio(): NonSeekableItem? {
            val preferences = AppContext.instance
            val previousId =
                com.bumptech.glide.c.j(
                    preferences,
                    R.string.pref_key_other_previous_radio_id,
                    -1L,
                )

            // Throws when the application instance is not set yet.
            val db = AppContext.instance.daoSession()
            // -1 means no previous radio was stored. A stored id whose row is gone returns null
            // and does not fall back to the lists below.
            if (previousId != -1L) {
                val lastRadio = db.radioDao.load(previousId)
                return if (lastRadio != null) NonSeekableItem(lastRadio, null) else null
            }

            // The user's country's first radio (the old build's listFor/kotlin.math.a.e, which no file
            // has): the country of the default-country preference, as TunesDatabaseAccessor reads it.
            val countryCode = preferences.getSharedPreferences().getString(preferences.getString(R.string.pref_key_default_country), null)
                ?: preferences.getString(R.string.cr_default_country)
            val continueListening = Country.getByCountryCode(db, countryCode)?.let { RadioQueries.countryRadios(db, it.id, 1) }.orEmpty()
            // The first list is used when it has entries; otherwise the same limit is applied to
            // all radios, and null is returned when both are empty.
            val radiosToPlay = if (continueListening.isEmpty()) RadioQueries.listAll(db, 1) else continueListening
            val lastStation = radiosToPlay.firstOrNull()

            return lastStation
        }

        // Element stored under the key, or null when the key is missing or holds JSON null.
        private fun JsonObject.value(key: String): JsonElement? =
            if (has(key)) get(key).takeIf { it !is JsonNull } else null

        /**
         * A value of any other JSON type gives null instead of throwing.
         */
        @JvmStatic
        fun getJsonArrayOrNull(
            obj: JsonObject,
            key: String,
        ): JsonArray? = obj.value(key)?.takeIf { it.isJsonArray }?.asJsonArray

        /**
         * Only a missing key or JSON null gives null; a value Gson cannot read as a number throws.
         */
        @JvmStatic
        fun getLongOrNull(
            j: JsonObject,
            key: String,
        ): Long? = j.value(key)?.asLong

        /**
         * Only a missing key or JSON null gives null; arrays and objects make Gson throw instead
         * of returning null.
         */
        @JvmStatic
        fun getStringOrNull(
            j: JsonObject,
            key: String,
        ): String? = j.value(key)?.asString

        @JvmStatic
        fun asJsonObjectOrNull(j: JsonElement): JsonObject? {
            return if (j.isJsonObject) j.asJsonObject else null
        }

        /**
         * Only a missing key or JSON null gives null; a value Gson cannot read as a number throws.
         */
        @JvmStatic
        fun getIntOrNull(
            j: JsonObject,
            key: String,
        ): Int? = j.value(key)?.asInt
    }
}
