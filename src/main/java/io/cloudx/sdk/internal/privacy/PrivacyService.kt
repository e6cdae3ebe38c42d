package io.cloudx.sdk.internal.privacy

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.json.JSONObject

/** The TCF (GDPR) values a consent tool stores under the IAB keys of the default preferences. */
internal class TCFProvider(private val prefs: SharedPreferences) {
    /** 1 when GDPR applies, 0 when not, null when no consent tool said. */
    fun gdprApplies(): Int? = prefs.intOrNull("IABTCF_gdprApplies")

    fun tcString(): String? = prefs.stringOrNull("IABTCF_TCString")

    companion object {
        fun createInstance(context: Context) = TCFProvider(PreferenceManager.getDefaultSharedPreferences(context))
    }
}

/** The CCPA (US privacy) string stored under its IAB key. */
internal class USPrivacyProvider(private val prefs: SharedPreferences) {
    fun usPrivacyString(): String? = prefs.stringOrNull("IABUSPrivacy_String")

    companion object {
        fun createInstance(context: Context) = USPrivacyProvider(PreferenceManager.getDefaultSharedPreferences(context))
    }
}

/** The GPP string and its applicable section ids, stored under their IAB keys. */
internal class GPPProvider(private val prefs: SharedPreferences) {
    fun gppString(): String? = prefs.stringOrNull("IABGPP_HDR_GppString")

    /** The section ids ("2_6" or "2,6") as numbers; empty when none. */
    fun gppSid(): List<Int> = prefs.stringOrNull("IABGPP_GppSID")
        ?.split('_', ',')?.mapNotNull { it.trim().toIntOrNull() }.orEmpty()

    companion object {
        fun createInstance(context: Context) = GPPProvider(PreferenceManager.getDefaultSharedPreferences(context))
    }
}

/**
 * The privacy values of the moment, read from the consent tool's IAB keys each time they are
 * asked for, as the "regs" block of a bid request. A value no consent tool stored is left out.
 */
internal class PrivacyService(
    private val tcf: TCFProvider,
    private val usPrivacy: USPrivacyProvider,
    private val gpp: GPPProvider,
) {
    constructor(context: Context) : this(
        TCFProvider.createInstance(context),
        USPrivacyProvider.createInstance(context),
        GPPProvider.createInstance(context),
    )

    fun regs(): JSONObject = JSONObject().apply {
        tcf.gdprApplies()?.let { put("gdpr", it) }
        tcf.tcString()?.let { put("gdprConsent", it) }
        usPrivacy.usPrivacyString()?.let { put("usPrivacy", it) }
        gpp.gppString()?.let { put("gpp", it) }
        gpp.gppSid().takeIf { it.isNotEmpty() }?.let { put("gppSid", org.json.JSONArray(it)) }
    }
}

/** Consent tools store the IAB values as int or as string; either reads here. */
private fun SharedPreferences.intOrNull(key: String): Int? = when (val v = all[key]) {
    is Int -> v
    is String -> v.toIntOrNull()
    else -> null
}

private fun SharedPreferences.stringOrNull(key: String): String? = (all[key] as? String)?.takeIf { it.isNotEmpty() }
