package com.garlano.ituner

import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.external.signal.SdkConsentGate
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * target is cast to the type each case expects; a mismatch throws ClassCastException.
 * Case 0 comes from ConsentSdkUpdater, case 3 from ConsentHandler. The first commit's other
 * cases, which no caller creates, stay out: 1 told the next-gen ads SDK's
 * VideoController.VideoLifecycleCallbacks of a mute (that SDK is not served and its stand-in has no
 * video controller), 2 set the view state of ads_mobile_sdk.cy0 and 4 put an attribute on a ktor
 * request builder under the key io.ktor.client.plugins.t.c (both libraries' insides, no public
 * counterpart).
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
