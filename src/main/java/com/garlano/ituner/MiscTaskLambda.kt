package com.garlano.ituner

import ads_mobile_sdk.cy0
import android.view.View
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.external.signal.SdkConsentGate
import com.google.android.libraries.ads.mobile.sdk.common.VideoController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.ktor.client.plugins.t
import io.ktor.client.request.d

/**
 * target is cast to the type each case expects; a mismatch throws ClassCastException.
 */
class MiscTaskLambda(
    private val target: Any?,
    private val enabled: Boolean,
    private val caseIndex: Int,
) {
    /**
     * Case 4 has no target and falls to the else branch, which reads the invoke argument.
     */
    constructor(enabled: Boolean) : this(null, enabled, 4)

    constructor(callbacks: VideoController.VideoLifecycleCallbacks, enabled: Boolean) : this(callbacks, enabled, 1)

    suspend fun invoke(input: Any?) {
        when (this.caseIndex) {

            // Nothing to do for this task
            0 -> Unit

            1 -> (this.target as VideoController.VideoLifecycleCallbacks).onVideoMute(this.enabled)

            2 -> {
                val controls = (this.target as cy0).o
                if (controls != null) {
                    // Hide the view when muted without a pending state, or when the other condition holds
                    if (this.enabled && !controls.h() || controls.f()) {
                        controls.r_3?.visibility = View.GONE
                        controls.s = true
                    } else {
                        controls.r_3?.visibility = View.VISIBLE
                        controls.s = false
                    }
                }
            }

            3 ->
                try {
                    SdkConsentGate.applyConsent(this.target as CountryRadiosApplication, this.enabled)
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

            // The request builder is the argument this task is invoked with
            else -> (input as d).f_3.a(t.c) { enabled }
        }
    }
}
