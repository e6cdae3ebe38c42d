package com.garlano.ituner

import com.garlano.ituner.ad.AdManager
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
        // Holding the AdManager lock makes the consentPending update and the onResume decision one
        // step for code that also locks AdManager.
        synchronized(AdManager) {
            AdManager.consentPending = AdManager.consent.canRequestAds()
            if (!AdManager.consentPending) {
                AdManager.onResume()
            }
        }
        // These listeners are registered only after the lock is left: the change listener
        // resumes the ads once consent is settled outside the GDPR area, the init listener once
        // the consent form is answered.
        this.owner.consentManager.whenConsentReady(ConsentChangeListener(this.owner))
        this.owner.consentManager.addObserver(ConsentInitListener())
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
