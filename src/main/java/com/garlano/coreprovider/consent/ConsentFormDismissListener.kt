/*
 * Reacts to the UMP consent form closing. It only acts when the consent status is OBTAINED and
 * consent is required. In that case it reads the IAB TCF strings and the Google Additional Consent
 * string from the default shared preferences and parses the latter into a versioned model. It then
 * sorts the stored purpose grants into a numeric consent type, saves a timestamp and a cookie
 * flag, and pushes one ConsentConfig to every observer registered on the manager.
 */
package com.garlano.coreprovider.consent

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.consent.listeners.ConsentListener
import com.garlano.coreprovider.consent.model.ConsentConfig
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAdditionalConsent
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAdditionalConsentDefaults
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAdditionalConsentV1
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAdditionalConsentV2
import com.garlano.ituner.AppContext
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

internal class ConsentFormDismissListener(
    private val manager: GoogleConsentManager,
    private val personalized: Boolean
) : ConsentForm.OnConsentFormDismissedListener {
    /**
     * A form error is only logged and does not stop the work. Whether anything runs depends solely
     * on the status being OBTAINED and on isConsentRequired, so an error with an already obtained
     * status still notifies listeners.
     */
    override fun onConsentFormDismissed(error: FormError?) {
        val consentInfo = manager.consentInformation
        val applicationContext = manager.context
        GoogleConsentManager.logConsentStatus(consentInfo)
        Timber.d("onConsentFormDismissed: $error")
        error?.let {
            Timber.d("onConsentFormDismissed: errorCode: ${it.errorCode}, errorMessage: ${it.message}")
        }
        if (manager.consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
            if (manager.isConsentRequired()) {
                // Check if there is an IAB TCF string in the preferences
                val iabTcfString = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .getString("IABTCF_TCString", null)
                // A missing TC string becomes an empty string, so ConsentConfig always receives a
                // non-null value.
                val tcStringParsed = iabTcfString.orEmpty()

                val iabTcfAC = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .getString("IABTCF_AddtlConsent", null)

                // Parses the string as version~ids~disclosed. For example, "2~1.35.41~dv.3.5"
                // gives version 2, ids [1, 35, 41] and disclosed [3, 5]. If the "dv." prefix is
                // absent, substringAfter keeps the whole third part, and an empty third part gives
                // an empty list. A missing preference yields null, and null falls back to DEFAULT.
                val googleAC: GoogleAdditionalConsent = try {
                    iabTcfAC?.let { rawGoogleAC ->
                        val parts = rawGoogleAC.split('~')
                        when (val version = parts[0]) {
                            "1" -> GoogleAdditionalConsentV1(parts[1].split("."))
                            "2" -> {
                                val disclosedVendors = parts[2].substringAfter("dv.", parts[2])
                                GoogleAdditionalConsentV2(
                                    parts[1].split("."),
                                    if (disclosedVendors.isNotEmpty()) disclosedVendors.split(".") else emptyList()
                                )
                            }
                            else -> throw RuntimeException(
                                "Unrecognized version $version for Google Additional Consent Mode"
                            )
                        }
                    }
                } catch (t: Throwable) {
                    // Any parsing failure is logged, recorded in Crashlytics and turned into null,
                    // so the DEFAULT consent is used instead. Examples are a missing "~" part,
                    // which throws IndexOutOfBoundsException, or an unknown version.
                    Timber.e(t)
                    FirebaseCrashlytics.getInstance().recordException(t)
                    null
                } ?: GoogleAdditionalConsentDefaults.DEFAULT

                val consentType = resolveConsentType(applicationContext)
                val consent = ConsentConfig(consentType, tcStringParsed, googleAC)

                // Type 3 is the limited consent, which does not allow cookies for ads
                val isLimitedConsent = consentType == 3
                val getLatestConsentTimestampInMillis = System.currentTimeMillis()

                saveConsentAndTimestamp(
                    applicationContext,
                    getLatestConsentTimestampInMillis,
                    isLimitedConsent
                )

                // The observers are copied with toList before the loop, so listeners added or
                // removed during a callback do not disturb iteration. The cast requires every
                // observer to be a ConsentListener.
                val listeners = manager.observers.toList()
                listeners.forEach { listener ->
                    (listener as ConsentListener).applyConsentDetails(
                        personalized,
                        consent
                    )
                }
            }
        }
    }

    // 4 when the purpose strings are missing or nothing is granted, 2 for full consent, 3 for limited consent
    private fun resolveConsentType(applicationContext: AppContext): Int {
        // Purpose strings are positional "0"/"1" flags. For example, with gdprApplies 1 and
        // PurposeConsents "0100001011", purposes 2, 7, 9 and 10 are set but purpose 1 is not. The
        // full check fails, the limited check passes, and the result is 3.
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val purposeConsents = preferences.getString("IABTCF_PurposeConsents", null)
        if (purposeConsents.isNullOrBlank()) {
            return 4
        }
        val purposeLegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", null)
        if (purposeLegitimateInterests.isNullOrBlank()) {
            return 4
        }
        // Checked before full and limited consent, so 1 (GDPR does not apply) wins over 2 and 3.
        if (!gdprApplies(preferences)) {
            return 1
        }
        // Each helper rereads the preferences itself rather than reusing the values fetched here.
        if (hasFullConsent(applicationContext)) {
            return 2
        }
        return if (hasLimitedConsent(applicationContext)) 3 else 4
    }

    // Purpose 1 together with purposes 2, 7, 9 and 10
    private fun hasFullConsent(applicationContext: Context): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val purposeConsents = preferences.getString("IABTCF_PurposeConsents", null)
        if (purposeConsents.isNullOrBlank()) {
            return false
        }
        val purposeLegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", null)
        if (purposeLegitimateInterests.isNullOrBlank()) {
            return false
        }
        Timber.d("Checking full consent")
        // Purpose 1 counts only when granted by consent; a legitimate interest flag never
        // satisfies it.
        return hasPurpose(1, purposeConsents) &&
            hasEveryPurpose(
                intArrayOf(2, 7, 9, 10),
                purposeConsents,
                purposeLegitimateInterests
            )
    }

    // Purposes 2, 7, 9 and 10 without purpose 1
    private fun hasLimitedConsent(applicationContext: Context): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val purposeConsents = preferences.getString("IABTCF_PurposeConsents", null)
        if (purposeConsents.isNullOrBlank()) {
            return false
        }
        val purposeLegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", null)
        if (purposeLegitimateInterests.isNullOrBlank()) {
            return false
        }
        // Purpose 1 is not checked here. The "without purpose 1" part holds only because
        // resolveConsentType calls this after hasFullConsent has failed.
        return hasEveryPurpose(
            intArrayOf(2, 7, 9, 10),
            purposeConsents,
            purposeLegitimateInterests
        )
    }

    /**
     * A missing key reads as 0, which counts as GDPR not applying and yields type 1 once both
     * purpose strings are present.
     */
    private fun gdprApplies(preferences: android.content.SharedPreferences): Boolean =
        preferences.getInt("IABTCF_gdprApplies", 0) == 1

    // Purpose n is granted when character n-1 of the IAB purpose string is '1'
    private fun hasPurpose(purpose: Int, purposes: String): Boolean =
        purposes.length >= purpose && purposes[purpose - 1] == '1'

    // Each purpose granted by consent or by legitimate interest
    private fun hasEveryPurpose(ids: IntArray, consents: String, legitimateInterests: String): Boolean =
        ids.all { hasPurpose(it, consents) || hasPurpose(it, legitimateInterests) }

    private fun saveConsentAndTimestamp(
        applicationContext: Context,
        latestConsentTimestampInMillis: Long,
        isLimitedConsent: Boolean
    ) {
        // The core-ktx edit block applies asynchronously by default, so the values may not be on
        // disk yet when listeners run.
        PreferenceManager.getDefaultSharedPreferences(applicationContext).apply {
            edit {
                putLong(
                    "CMP_CONSENT_LAST_ANSWER_TIMESTAMP",
                    latestConsentTimestampInMillis
                )
                // Limited consent stores 0 explicitly. Every other type deletes the key instead of
                // writing 1.
                if (isLimitedConsent) {
                    putInt("gad_has_consent_for_cookies", 0)
                } else {
                    remove("gad_has_consent_for_cookies")
                }
            }
        }
    }
}
