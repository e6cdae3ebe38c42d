package com.garlano.mytunerlib.network.sync

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import com.tordato.countryradios.screens.main.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kind 3 (ConsentHandler, once the consent popup's details are applied): MainActivity goes on
 * with its resumed-state work, waiting for the RESUMED state when [waitForResume] is set, as
 * LifecycleConsentCoroutine does without a popup.
 */
class ActionSuspendLambda(
    private val waitForResume: Boolean,
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            if (waitForResume) {
                activity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) { activity.handleResumed() }
            } else {
                activity.handleResumed()
            }
        }
    }
}
