/*
 * Background WorkManager job that refreshes the app's data. doWork runs the database sync and a
 * geolocation request side by side, and it reports retry if the location request fails.
 * performSync registers the device when no token is stored and calls syncStats on every run.
 * Unless throttled by timestamps kept in Setting rows, it then waits ten seconds, updates the
 * database and broadcasts that the update finished. All timestamps are in seconds.
 */
package com.garlano.ituner.workers

import android.content.Context
import android.provider.Settings
import androidx.core.os.ConfigurationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.api.ApiHolder
import com.garlano.mytuner.dataprovider.db.objects.Setting
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.radios.sg.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.delay
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlin.math.abs

class APISyncWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * supervisorScope keeps a failure in one child from cancelling the other.
     */
    override suspend fun doWork(): Result = supervisorScope {
        try {
            val syncJob = async {
                performSync(this@APISyncWorker)
            }

            val locationJob = async {
                ApiHolder.requestGeolocation(AppContext.instance.codename ?: "").get()
                BroadcastHelper.sendBroadcast(applicationContext, "com.garlano.mytuner.events.UPDATE_LOCATION")
            }

            // join does not rethrow, so only a failure of the location request reaches the catch,
            // and performSync handles its own errors anyway.
            syncJob.join()
            locationJob.await()

            Result.success()

        } catch (throwable: Exception) {
            // Cancellations and socket timeouts are not sent to Crashlytics, but every caught
            // exception still ends in Result.retry.
            if (throwable is CancellationException || throwable is SocketTimeoutException) {
                // not reporting
            } else {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }

            Result.retry()
        }
    }

    companion object {
        suspend fun performSync(worker: APISyncWorker) {
            try {
                // Seconds, to match the stored timestamps compared below.
                val currentTimestamp = System.currentTimeMillis() / 1000

                val queries = AppContext.instance.daoSession()
                val lastTimestamp = Setting.getValue(queries, "setting_key.server_timestamp")?.toLongOrNull() ?: 0L
                val lastRequest = Setting.getValue(queries, "setting_key.network_requests.last_requested")?.toLongOrNull() ?: 0L
                val lastResponse = Setting.getValue(queries, "setting_key.network_requests.last_received")?.toLongOrNull() ?: 0L
                // Missing or non-numeric settings fall back to 0, or to 28800 seconds (eight
                // hours) for the refresh interval.
                val interval = Setting.getValue(queries, "setting_key.network_requests.updated_data.time_interval")?.toLongOrNull() ?: 28800L
                val locales = ConfigurationCompat.getLocales(worker.applicationContext.resources.configuration)
                val locale = locales[0]?.toLanguageTag()
                val lastLocale = Setting.getValue(queries, "setting_key.current_locale")

                // A new install registers the device before its first update; the backend's token is kept for the
                // later requests (metadata, search, push token). A failed registration is tried again at the next sync.
                val context = worker.applicationContext
                if (com.bumptech.glide.c.k(R.string.pref_key_other_device_token, context, "").isNullOrEmpty()) {
                    runCatching { ApiHolder.registerDevice(null, null)?.get()?.deviceToken }.getOrNull()
                        ?.let { com.bumptech.glide.c.r(R.string.pref_key_other_device_token, context, it) }
                }
                // The listening history saved since the last sync goes up (and is cleared once the backend has it)
                ApiHolder.syncStats(queries, Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
                    AppContext.instance.codename, locale)

                // A first run with no stored locale, or a changed locale, counts as different and
                // bypasses both throttles.
                val isSameLocale = lastLocale != null && lastLocale == locale

                if (isSameLocale) {
                    // Registration and syncStats have already run above, so only the database
                    // update is throttled; abs means a stored time in the future also throttles.
                    if (abs(currentTimestamp - lastRequest) < 2 * 60) {
                        return
                    }
                    // Example: with interval 28800, a last response 3600 s ago returns here, while
                    // one 30000 s ago continues to the update.
                    if (abs(currentTimestamp - lastResponse) < interval) {
                        return
                    }
                }

                // Delay before fetching data
                delay(10_000)

                ApiHolder.updateDatabase(queries, lastTimestamp, AppContext.instance.codename, AppContext.instance.getVersionName(), locale)

                BroadcastHelper.sendBroadcast(worker.applicationContext, "com.garlano.mytuner.events.FINISH_UPDATE_DB")
            } catch (t: Throwable) {
                // Any error, including one from registration or syncStats, is only printed and
                // never rethrown to doWork.
                t.printStackTrace()
            }
        }
    }
}
