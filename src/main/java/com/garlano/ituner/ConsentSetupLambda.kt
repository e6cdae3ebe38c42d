package com.garlano.ituner

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by AppSessionObserver with case 2 on start and 3 on stop.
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
        if (caseIndex == 1) {
            this.runSessionTracking()
        } else if (caseIndex == 2) {
            this.runGamesApi()
        } else {
            this.runGamesApi()
        }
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
