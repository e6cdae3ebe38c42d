package com.garlano.ituner

import coil.m
import com.garlano.ituner.ad.AdManager
import com.facebook.appevents.codeless.k
import com.facebook.appevents.internal.d
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ConsentSetupLambda(
    private val owner: AppContext,
    private val caseIndex: Int,
) {
    /**
     * Case 2 and any unknown value run the games API step.
     */
    suspend fun invoke(scope: CoroutineScope) {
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
        k.H(this.owner.consentManager)
        // Holding the AdManager lock makes the consentPending update and the onResume decision one
        // step for code that also locks AdManager.
        synchronized(AdManager) {
            AdManager.consentPending = AdManager.consent.canRequestAds()
            if (!AdManager.consentPending) {
                AdManager.onResume()
            }
        }
        val hasPurchases = this.owner.adEventTracker.hasBoughtInApp()
        val bl = AdManager.providerMode != 3
        // Skipped after an in-app purchase or when providerMode is 3.
        if (!hasPurchases && bl) {
            // The follow-up work runs as a child scope of this coroutine
            coroutineScope(m(10, this.owner, null) as suspend CoroutineScope.() -> Unit)
        }
        // coroutineScope suspends until its work finishes, so these listeners are registered only
        // afterwards.
        this.owner.consent.whenConsentReady(ConsentChangeListener(this.owner))
        this.owner.consent.addObserver(ConsentListener())
        val isConsentRequired = this.owner.consentManager.isConsentRequired()
        val noAdsConsent = !AppContext.instance.consentManager.hasAdsConsent()
        val adsConsentMissing = AtomicBoolean(noAdsConsent)
        // When consent is not required the state starts false and d.i is not called.
        val consentState = if (!isConsentRequired) AtomicBoolean(false) else AtomicBoolean(d.i(this.owner.consent.context))
        this.owner.consentManager.onReady(ConsentEventListener(this.owner, consentState, adsConsentMissing))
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
