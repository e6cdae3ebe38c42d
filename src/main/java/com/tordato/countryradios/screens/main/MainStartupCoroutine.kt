package com.tordato.countryradios.screens.main

import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

import com.garlano.ituner.workers.APISyncWorker
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.StartupTask
import com.tordato.external.signal.SdkConsentGate

/**
 * Startup work launched from [MainActivity].
 *
 * Variant 0 reads the ads-personalisation preference (`"pref_other_consent_personalized_ads"`,
 * defaulting to `true`) and forwards it to [SdkConsentGate.applyConsent], then gives the SDK its key
 * ([StartupTask] id 2) now that the splash has fetched the remote flag.
 *
 * Any other variant enqueues a unique one-time [APISyncWorker] via [WorkManager]:
 * - requires [NetworkType.CONNECTED];
 * - runs expedited, or as a normal request when the expedited quota is exhausted;
 * - [ExistingWorkPolicy.KEEP]: an already enqueued sync is kept and the new request is dropped.
 */
class MainStartupCoroutine(private val variant: Int, private val activity: MainActivity) {

    suspend fun run() {
        when (variant) {
            0 -> {
                val application = activity.getApplication()
                val preferences = PreferenceManager.getDefaultSharedPreferences(application)
                // Both a missing key and a null preferences object count as consent granted.
                val granted = preferences?.getBoolean("pref_other_consent_personalized_ads", true) ?: true
                SdkConsentGate.applyConsent(application, granted)
                StartupTask(CountryRadiosApplication.instance, 2)()
            }
            else -> {
                val application = activity.getApplication()
                // The sync waits until a network connection is available.
                val networkConstrains = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                // When the expedited quota is used up, the sync still runs as an ordinary request.
                val workRequest = OneTimeWorkRequest.Builder(APISyncWorker::class.java)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .setConstraints(networkConstrains)
                    .build()
                // The unique name with KEEP means repeated startups never stack syncs; the pending
                // one wins.
                WorkManager.getInstance(application)
                    .enqueueUniqueWork(
                        "APISyncWorker",
                        ExistingWorkPolicy.KEEP,
                        workRequest
                    )
            }
        }
    }
}
