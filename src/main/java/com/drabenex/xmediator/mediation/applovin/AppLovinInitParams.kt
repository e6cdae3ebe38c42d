/*
 * Turns a loosely typed parameter map into an immutable AppLovinInitParams value. It returns an
 * InvalidConfiguration error when the map is null or has no non-blank "sdk_key". Most flags are
 * presence tests: a key turns its flag on whenever it appears, whatever its value. Only "test" and
 * "verbose" are parsed as text. Besides building the value, create writes five auto-retry flags on
 * the companion, so each call replaces what the last call set, even one that then fails on a blank
 * or missing sdk key.
 */
package com.drabenex.xmediator.mediation.applovin

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.mediation.applovin.internal.LogTags

/**
 * Nullable sets stay null when their source key is absent or not enabled, so null means "not
 * configured" rather than "configured as empty".
 */
data class AppLovinInitParams(
    val sdkKey: String,
    val userId: String?,
    val isTest: Boolean,
    val isVerbose: Boolean,
    val mediationName: String,
    val versionName: String?,
    val initializationAdUnits: Set<String>?,
    val categoryLogging: Category,
    val enableBlackScreenFixes: Boolean,
    val enableByPassInitValidation: Boolean,
    val muteAds: Boolean,
    val adaptersCanBeDisabled: Boolean,
    val adaptersCanBeNotInitialized: Boolean,
    val adaptersDisabled: Set<String>?,
    val disabledAdapterClassNames: Set<String>?,
    val userSdkInitializedFlagDisabled: Boolean,
    val disableB2BAdUnitsString: String?,
    val creativeDebugger: Boolean,
    val extraParams: Map<String, String>,
) {

    companion object ParamsFactory {

        /**
         * These flags live on the companion, not on an instance, so they are shared process-wide
         * and reflect only the most recent create call that got past the null-map check.
         */
        var disableAutoRetriesItt: Boolean = false

        var disableAutoRetriesRew: Boolean = false

        var disableAutoRetriesBan: Boolean = false

        var disableAutoRetriesApo: Boolean = false

        var disableAutoRetriesNat: Boolean = false

        fun create(
            mediationName: String,
            versionName: String,
            categoryLogging: Category,
            params: Map<String, Any?>?,
        ): Either<AdapterLoadError, AppLovinInitParams> {
            // This check runs before any flag is written, so a null map leaves the auto-retry
            // flags at their previous values.
            if (params == null) return AdapterLoadError.InvalidConfiguration.error()

            // Values of another type make these casts throw ClassCastException instead of yielding
            // an error result.
            val sdkKey = params["sdk_key"] as String?
            val userId = params["adapter_user_id"] as String?

            val isTest = (params["test"] as String?)?.toBoolean() ?: false

            // toBoolean accepts "true" in any letter case. "TRUE" gives true, while "1", "yes" or
            // an absent key give false.
            val isVerbose = (params["verbose"] as String?)?.toBoolean() ?: false

            // Only presence counts here and in the similar lines below, so a value of "false"
            // still turns the flag on.
            val enableBlackScreenFixes = params.containsKey("adapter_applovin_fix_black_screen")

            // Init validation bypass is only honoured for the AppLovin logging category
            val enableByPassInitValidation =
                categoryLogging == LogTags.APPLOVIN &&
                    params.containsKey("adapter_applovin_bypass_init_validation")

            val disableB2BAdUnitsString = params.get("disabled_b2b_ad_units") as String?

            val muteAds = params.containsKey("adapter_mute_ads")

            val creativeDebugger = params.containsKey("adapter_max_creative_debugger")

            // Entries are trimmed and de-duplicated but not filtered for blanks. "a, b ,a" gives
            // {"a","b"}, while "a," gives {"a",""}.
            val initializationAdUnits = params["init_ad_units"]?.let { (it as String).split(",").map { it.trim() }.toSet() }

            val adaptersCanBeDisabled = params.containsKey("adapter_max_adapters_can_be_disabled")
            val adaptersCanBeNotInitialized = params.containsKey("adapter_max_adapters_can_not_be_initialized")

            val userSdkInitializedFlagDisabled = params.containsKey("use_sdk_initialized_flag_disabled") ||
                params.containsKey("adapter_max_use_sdk_initialized_flag_disabled")

            val adaptersDisabled = if (adaptersCanBeDisabled || adaptersCanBeNotInitialized)
                // Every key with the prefix is kept, not just those ending in _disabled.
                // "adapter_max_foo_disabled" becomes "foo", but "adapter_max_creative_debugger"
                // also adds "creative_debugger".
                params.filterKeys { it.startsWith("adapter_max_") }
                    .mapKeys { entry -> entry.key.removePrefix("adapter_max_").removeSuffix("_disabled") }
                    .keys
            else
                null

            // Unlike init_ad_units, blanks are dropped here: "A, ,B" gives {"A","B"}. The list is
            // read only when one of the two gating flags is present.
            val disabledAdapterClassNames = if ((adaptersCanBeDisabled || adaptersCanBeNotInitialized) && params["disable_adapters"] != null) {
                (params["disable_adapters"] as String)
                    .split(",")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .toSet()
            } else {
                null
            }

            // Each absent key resets its flag to false, so the flags never carry over from an
            // earlier call that got this far.
            disableAutoRetriesItt = params.containsKey("adapter_max_disable_auto_retries_itt")
            disableAutoRetriesRew = params.containsKey("adapter_max_disable_auto_retries_rew")
            disableAutoRetriesBan = params.containsKey("adapter_max_disable_auto_retries_ban")
            disableAutoRetriesApo = params.containsKey("adapter_max_disable_auto_retries_apo")
            disableAutoRetriesNat = params.containsKey("adapter_max_disable_auto_retries_nat")

            val extraParams = when {
                // Only String-to-String pairs survive: {"a":"1","b":2} gives {"a":"1"}. A non-map
                // value yields an empty map instead of an error.
                params["iep"] != null -> (params["iep"] as? Map<*, *>)?.mapNotNull { (key, value) ->
                    if (key is String && value is String) key to value else null
                }?.toMap() ?: emptyMap()

                else -> emptyMap()
            }

            // The key is validated last, so all parsing and the companion flag writes above have
            // already happened when this check rejects.
            if (sdkKey.isNullOrBlank()) return AdapterLoadError.InvalidConfiguration.error()

            return AppLovinInitParams(
                sdkKey = sdkKey,
                userId = userId,
                isTest = isTest,
                isVerbose = isVerbose,
                mediationName = mediationName,
                versionName = versionName,
                initializationAdUnits = initializationAdUnits,
                categoryLogging = categoryLogging,
                enableBlackScreenFixes = enableBlackScreenFixes,
                enableByPassInitValidation = enableByPassInitValidation,
                muteAds = muteAds,
                adaptersCanBeDisabled = adaptersCanBeDisabled,
                adaptersCanBeNotInitialized = adaptersCanBeNotInitialized,
                adaptersDisabled = adaptersDisabled,
                disabledAdapterClassNames = disabledAdapterClassNames,
                userSdkInitializedFlagDisabled = userSdkInitializedFlagDisabled,
                disableB2BAdUnitsString = disableB2BAdUnitsString,
                creativeDebugger = creativeDebugger,
                extraParams = extraParams,
            ).success()
        }
    }
}
