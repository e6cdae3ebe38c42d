package com.garlano.ituner

import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.external.signal.SdkConsentGate
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * target is cast to the type each case expects; a mismatch throws ClassCastException.
 * Case 0 comes from ConsentSdkUpdater, case 3 from ConsentHandler.
 */
class MiscTaskLambda(
    private val target: Any?,
    private val enabled: Boolean,
    completion: Continuation<*>?,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (this.caseIndex) {

            // Nothing to do for this task
            0 -> Unit

            3 ->
                try {
                    SdkConsentGate.applyConsent(this.target as CountryRadiosApplication, this.enabled)
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
        }
    }
}
