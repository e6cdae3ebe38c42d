package com.tordato.external.signal

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.preference.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cyleren.SdkCommand
import com.cyleren.SdkCore
import com.cyleren.sdk.api.SdkApi
import com.cyleren.sdk.data.task.TaskSdkService

/**
 * Decides from stored TCF consent and a Remote Config flag whether the SDK may run.
 */
object SdkConsentGate {

    // TCF purpose IDs that must all be consented.
    val requiredPurposeIds: List<Int> = listOf(1, 8, 10)

    /**
     * True only when at least one of the two vendors is consented and every ID in
     * requiredPurposeIds is consented; a missing or blank consent string counts as no consent.
     */
    fun hasRequiredConsents(application: Application): Boolean {
        // Vendors 1263 and 1365 are checked in the TCF vendor consent string; either one is enough.
        val hasAdmob = PreferenceManager.getDefaultSharedPreferences(application)
            .getString("IABTCF_VendorConsents", null)
            .let { if (it != null && !it.isBlank()) it.getOrNull(1263 - 1) == '1' else false }
        val hasFacebook = PreferenceManager.getDefaultSharedPreferences(application)
            .getString("IABTCF_VendorConsents", null)
            .let { if (it != null && !it.isBlank()) it.getOrNull(1365 - 1) == '1' else false }
        // Only purposes 1 to 11 are tested, so a required ID outside this range can never be
        // satisfied.
        val purposeIds = (1..11).toList()
        val consentedPurposes = PreferenceManager.getDefaultSharedPreferences(application)
            .getString("IABTCF_PurposeConsents", null)
            .let { purposeConsents ->
                if (purposeConsents != null && !purposeConsents.isBlank()) {
                    purposeIds.filter { purposeConsents.getOrNull(it - 1) == '1' }
                } else {
                    emptyList()
                }
            }
        // Example: consented purposes [1, 2, 8, 10] pass; [1, 8] fail because 10 is missing.
        val hasRequiredPurposes = consentedPurposes.containsAll(requiredPurposeIds)

        val hasVendorConsent = hasAdmob || hasFacebook
        val hasGeneralPurposes = hasRequiredPurposes

        return hasVendorConsent && hasGeneralPurposes
    }

    /**
     * Returns null when the SDK code is blank or the remote flag has no remote value,
     * false when the remote flag is off, and otherwise the SDK's own check for the application.
     */
    fun initIfConsented(application: Application): Boolean? {
        if ("rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==".isBlank()) return null
        val remoteEnabled = readRemoteInitFlag() ?: return null // null means the flag has no remote value
        return when (remoteEnabled) {
            false -> false
            true -> SdkApi.isEnabled(application)
        }
    }

    /**
     * Given a fresh consent decision, enables or disables the SDK accordingly
     * while also respecting the Remote Config flag.
     */
    fun applyConsent(application: Application, consentGiven: Boolean) {
        if ("rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==".isBlank()) return

        if (!consentGiven || !hasRequiredConsents(application)) {
            // 1. User declined, or the consent form lacks the SDK's vendor and purposes -> turn the SDK off
            revokeConsent(application)
        } else {
            // 2. User accepted -> Follow Remote Config
            val remoteEnabled = readRemoteInitFlag()
            when (remoteEnabled) {
                true -> {
                    // Repeated acceptance calls b only while a(application) is false.
                    if (!SdkApi.isEnabled(application)) {
                        SdkApi.enable(application)
                    }
                }
                false -> {
                    // The remote flag is off: turn the SDK off even though the user accepted.
                    revokeConsent(application)
                }
                null -> {
                    // No remote value for the flag: nothing to do.
                }
            }
        }
    }

    /**
     * Returns null when the key is absent or its value came from a default or static source rather
     * than the remote one; otherwise returns the remote boolean.
     */
    fun readRemoteInitFlag(): Boolean? {
        val rc = FirebaseRemoteConfig.getInstance()
        val all = rc.getAll()
        val value = rc.getValue("INIT_LOW_LAG_LABS_SDK")

        if (!all.containsKey("INIT_LOW_LAG_LABS_SDK")) {
            return null
        }

        // Only a value that came from the remote source counts.
        if (value.source != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) return null

        return value.asBoolean()
    }

    fun revokeConsent(application: Application) {
        // Returns early unless SdkApi.enabled is set; otherwise sends a SET_CONSENT bundle with
        // CONSENT_GIVEN false.
        if (!SdkApi.enabled) return

        val sdkCore = SdkCore.instance
        sdkCore.init(application.applicationContext)
        val startConfig = Bundle()
        SdkCommand.SET_CONSENT.putInto(startConfig)
        startConfig.putBoolean("CONSENT_GIVEN", false)
        sdkCore.init(application.applicationContext)
        // The same bundle goes either through the direct call or as extras to TaskSdkService,
        // depending on SdkApi.enabled (the U().g() check).
        if (SdkApi.enabled) {
            io.reactivex.exceptions.a.scheduleExecutionJob(application, startConfig)
        } else {
            application.startService(Intent(application, TaskSdkService::class.java).apply { putExtras(startConfig) })
        }
    }
}
