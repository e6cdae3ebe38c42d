/*
 * Runs from a coroutine and picks how the main activity deals with consent or with resuming. When
 * shouldWaitForLifecycle is set, it either shows the consent popup at once and registers a
 * ConsentHandler observer, or runs ConsentPopupCoroutine off the main thread. Otherwise it
 * suspends until the activity is at least RESUMED and then calls handleResumed.
 */
package com.tordato.countryradios.screens.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import com.garlano.coreprovider.consent.ConsentManager2
import com.tordato.countryradios.ConsentHandler
import com.tordato.countryradios.remoteconfig.cmppopup.CmpPopupConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LifecycleConsentCoroutine(
    private val shouldWaitForLifecycle: Boolean,
    private val activity: MainActivity,
    private val cmpPopupEnabled: Boolean,
    private val consentManager: ConsentManager2,
    private val timeoutMillis: Long,
    private val cmpPopupConfig: CmpPopupConfig
) {

    suspend fun run() {
        if (shouldWaitForLifecycle) {
            if (cmpPopupEnabled) {
                activity.showConsentPopup()
                ConsentHandler(1, consentManager, activity).also {
                    consentManager.addObserver(it)
                }
            } else {
                // The popup check runs on Dispatchers.IO, and the activity is touched again only
                // after withContext returns.
                val showed = withContext(Dispatchers.IO) {
                    with(ConsentPopupCoroutine(consentManager, timeoutMillis, cmpPopupConfig)) { run() }
                }
                // The comparison is with true, so a false or null result leaves the popup hidden.
                if (showed == true) activity.showConsentPopup()
            }
        } else {
            activity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                activity.handleResumed()
            }
        }
    }
}
