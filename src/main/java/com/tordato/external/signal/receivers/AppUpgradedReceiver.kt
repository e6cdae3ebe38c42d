/*
 * On a package-replaced broadcast, reads the remote init flag and the stored consent to decide
 * whether to start the SDK again or send it a revoke. Both decisions go through SdkConsentGate:
 * readRemoteInitFlag first, then hasRequiredConsents and revokeConsent. A missing remote value
 * ends the handling without touching the SDK.
 */
package com.tordato.external.signal.receivers

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.tordato.external.signal.SdkConsentGate
import com.cyleren.sdk.api.SdkApi
import timber.log.Timber

/**
 * On app update, restarts the SDK when the remote flag and consent allow it,
 * otherwise makes sure the SDK is off.
 */
class AppUpgradedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        // Any other broadcast action, or a null context, is ignored.
        if (context == null || intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        val application = try {
            // A context whose applicationContext is not an Application, or any exception while
            // getting it, ends the handling quietly.
            context.applicationContext as? Application ?: return
        } catch (_: Throwable) {
            return
        }

        if ("rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==".isBlank()) return

        // A null flag (key absent or not from the remote source) returns here, so the SDK is
        // neither started nor revoked.
        val remoteEnabled = SdkConsentGate.readRemoteInitFlag() ?: return

        when (remoteEnabled) {
            true -> {
                // Revokes when the consent form lacks the SDK's consents or the user turned personalised
                // ads off; otherwise the SDK is restarted below.
                if (!SdkConsentGate.hasRequiredConsents(application) || !PreferenceManager.getDefaultSharedPreferences(application).getBoolean("pref_other_consent_personalized_ads", true)) {
                    // Remote=TRUE but User=FALSE: Ensure it's off
                    SdkConsentGate.revokeConsent(application)
                    return
                }

                try {
                    if (SdkApi.enabled) {
                        // initialise runs only when SdkApi.enabled is already set; enable below is
                        // called in both cases.
                        SdkApi.initialise(application, "rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==")
                    }
                    SdkApi.enable(application)
                } catch (t: Throwable) {
                    // Failures from initialise or enable are logged and swallowed, so the receiver
                    // still finishes normally.
                    Timber.e(t)
                    t.printStackTrace()
                }
            }
            // A false flag revokes whatever the stored consent says.
            false -> {
                // Remote=FALSE: Ensure it's off
                SdkConsentGate.revokeConsent(application)
            }
        }
    }
}
