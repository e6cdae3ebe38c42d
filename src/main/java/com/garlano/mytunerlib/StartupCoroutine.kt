package com.garlano.mytunerlib

import androidx.preference.PreferenceManager
import com.garlano.ituner.ad.natives.ConsentCallback
import com.garlano.ituner.application.CacheExpiryUpdater
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.localpushes.LocalPushScheduler
import com.tordato.radios.sg.R
import com.tordato.speedchecker.wrapper.SpeedcheckerWrapper
import com.google.common.util.concurrent.t
import com.google.crypto.tink.internal.q0
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CoreProviderLogger

/**
 * Runs one startup step chosen by taskId. Ids 1 to 3 are separate steps, and any other id runs the
 * zapping-counter step.
 */
class StartupCoroutine(private val taskId: Int, private val application: CountryRadiosApplication) {
    suspend fun run(): Any? {
        when (taskId) {
            1 -> {
                val googleConsent = application.consentManager
                // (com.facebook.appevents.codeless.k.H(googleConsent) stands here in the first
                // commit: k is an R8-merged holder that is in no file of the tree, and no library of
                // the build has it (facebook-core's codeless package has no class k); its three
                // callers, here, BackgroundJob's initializeConsent and ConsentSetupLambda, show only
                // that it takes the consent manager, not what it does.)
                // The observer is added only when ads consent is missing and consent is still
                // required.
                if (!googleConsent.hasAdsConsent()) {
                    if (googleConsent.isConsentRequired()) {
                        googleConsent.addObserver(ConsentCallback(application, 1))
                    }
                }
                return Unit
            }

            2 -> {
                // When t.d_3 is false, the held t.c_3 is used. Otherwise it is read after waiting
                // up to 1000 ms for the lookup to finish.
                val geolocation: APIResponse.Geolocation? = if (!t.d_3) {
                    t.c_3
                } else {
                    CacheExpiryUpdater(0, 0L, 1000L).countDown() as APIResponse.Geolocation?
                }
                // With no geolocation, 1 (the value of no codes) is passed to g in place of the
                // value derived from the region codes.
                val staticHash = if (geolocation != null) {
                    q0.n(geolocation.geocodes.toTypedArray())
                } else {
                    1
                }
                application.encryptedStore.g(staticHash, true)
                return Unit
            }

            3 -> {
                SpeedcheckerWrapper.handleCheck(application)
                return Unit
            }

            else -> {
                val usageTracker = application.usageTracker
                val ctx = usageTracker.context
                // A stored 0 counts as never written, so a counter that really is 0 is also
                // reseeded. For example, 12 successful plays and no counter stores 13.
                val counterKey = ctx.getString(R.string.pref_key_other_smartphone_zapping_counter)
                var zappingCount = PreferenceManager.getDefaultSharedPreferences(ctx).getLong(counterKey, 0L)
                // Seed the counter from the successful plays when it was never written
                if (zappingCount == 0L) {
                    zappingCount = PreferenceManager.getDefaultSharedPreferences(ctx).getInt(ctx.getString(R.string.pref_key_other_rater_successfull_plays), 0).toLong()
                }
                PreferenceManager.getDefaultSharedPreferences(ctx).edit().putLong(counterKey, zappingCount + 1L).apply()
                val counter = usageTracker.getZappingCounter()
                val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
                val edit = pref.edit()
                edit.putInt(ctx.getString(R.string.pref_key_other_smartphone_zapping_counter_month_id), counter.monthId)
                // The monthly count is the value read before this edit plus one.
                edit.putLong(ctx.getString(R.string.pref_key_other_smartphone_zapping_counter_per_month), counter.value + 1L)
                edit.apply()
                // Read again after the edit is applied, so the event reports the count after this
                // zap.
                val countPerMonth = application.usageTracker.getZappingCounter().value
                // The monthly zapping count goes to every analytics listener as a user property.
                CoreProviderLogger.logEvent("ZAPPINGS_PER_MONTH", countPerMonth.toString(), application.analyticsManager.trackers)
                LocalPushScheduler.scheduleAllCampaigns(application)
                return Unit
            }
        }
    }
}
