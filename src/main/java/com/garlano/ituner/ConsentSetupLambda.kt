package com.garlano.ituner

import androidx.preference.PreferenceManager
import com.garlano.ituner.ad.AdManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by AppSessionObserver with case 2 on start and 3 on stop, and by AdManager.initAds
 * (AppContext's start of the ads) with case 0.
 */
class ConsentSetupLambda(
    private val owner: AppContext,
    completion: Continuation<*>?,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Case 2 and any unknown value run the games API step.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (caseIndex == 0) {
            this.runConsentSetup()
        } else if (caseIndex == 1) {
            this.runSessionTracking()
        } else if (caseIndex == 2) {
            this.runGamesApi()
        } else {
            this.runGamesApi()
        }
    }

    private suspend fun runConsentSetup() {
        // (com.facebook.appevents.codeless.k.H(consentManager) stands here in the first commit: k is
        // in no file and no library of the build has it; its callers show only that it takes the
        // consent manager.)
        // Holding the AdManager lock makes the consentPending update and the onResume decision one
        // step for code that also locks AdManager.
        synchronized(AdManager) {
            AdManager.consentPending = !AdManager.consent.canRequestAds()
            if (!AdManager.consentPending) {
                AdManager.onResume()
            }
        }
        // (Without an in-app purchase and with providerMode other than 3, the first commit runs
        // coroutineScope(coil.m(10, owner, null)) here, before the listeners below: coil.m has no
        // kind 10, and its caller shows only that it takes the application.)
        // These listeners are registered only after the lock is left: the change listener
        // resumes the ads once consent is settled outside the GDPR area, the init listener once
        // the consent form is answered.
        this.owner.consentManager.whenConsentReady(ConsentChangeListener(this.owner))
        this.owner.consentManager.addObserver(ConsentInitListener())
        val isConsentRequired = this.owner.consentManager.isConsentRequired()
        val noAdsConsent = !AppContext.instance.consentManager.hasAdsConsent()
        val adsConsentMissing = AtomicBoolean(noAdsConsent)
        // When consent is not required the state starts false and d.i is not called. d.i(context)
        // is read as ConsentFormDismissListener reads it: the stored IAB answer says GDPR does not
        // apply.
        val consentState = if (!isConsentRequired) AtomicBoolean(false) else AtomicBoolean(
            PreferenceManager.getDefaultSharedPreferences(this.owner.consentManager.context).getInt("IABTCF_gdprApplies", 0) != 1
        )
        // The outcome tracker (ConsentEventListener in the first commit) is a consent observer.
        this.owner.consentManager.addObserver(ConsentEventTracker(this.owner, consentState, adsConsentMissing))
    }

    private suspend fun runSessionTracking() {
        this.owner.usageTracker.getSessionsCount()
        // Fails when the games API has not been set
        this.owner.gamesApi
    }

    private suspend fun runGamesApi() {
        // Fails when the games API has not been set
        this.owner.gamesApi
    }
}
