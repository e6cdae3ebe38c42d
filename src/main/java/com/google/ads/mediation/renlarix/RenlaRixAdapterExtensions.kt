/*
 * Reads adapter parameters from AdMob's server-parameter Bundle and uses them to gate SDK startup
 * before an ad load. A value comes either from a direct Bundle key or from a JSON string stored
 * under "parameter". Any exception is passed to StabilityHelper.logException and becomes a null or
 * 0.0.0 fallback. The file also builds the adapter's AdError values, reports SDK and adapter
 * versions, and maps AdMob banner sizes onto RenlaRix banner sizes.
 */
package com.google.ads.mediation.renlarix

import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixBannerAd
import com.renlarix.sdk.StabilityHelper
import org.json.JSONObject

/**
 * Goes through the Bundle lookup below, so a null serverParameters gives null, and any exception
 * thrown is logged and also gives null.
 */
internal fun MediationAdConfiguration.getParamOrNull(paramName: String): String? = runCatching {
    serverParameters?.getParamOrNull(paramName)
}.getOrElse {
    StabilityHelper.logException(this, it)
    null
}

/**
 * The same lookup for the configuration given at adapter initialization, which appKeyOrNull below
 * reads from.
 */
internal fun MediationConfiguration.getParamOrNull(paramName: String): String? = runCatching {
    serverParameters?.getParamOrNull(paramName)
}.getOrElse {
    StabilityHelper.logException(this, it)
    null
}

internal fun RenlaRixAdapter.initializeSdkForAdLoad(
    adConfiguration: MediationAdConfiguration,
    adLoadCallback: MediationAdLoadCallback<*, *>,
    sdkInitSuccessBlock: (String) -> Unit
) {
    val context = adConfiguration.context
    val appKey = adConfiguration.appKeyOrNull
    val placementId = adConfiguration.placementIdOrNull

    // Both values must be non-blank before the SDK is started; if either is missing, the load
    // fails with code 8 and no init is attempted.
    if (appKey.isNullOrBlank() || placementId.isNullOrBlank()) {
        adLoadCallback.onFailure(AdMobError(8, "Missing App ID"))
        return
    }

    // RenlaRixHelper shares one init per app key, so the block may run at once if the SDK is
    // already up; a failed init fails the load with internal-error code 1.
    RenlaRixHelper.initSdk(context, appKey) { success ->
        if (success) {
            sdkInitSuccessBlock(placementId)
        } else {
            adLoadCallback.onAdapterInternalFailure()
        }
    }
}

internal val MediationAdConfiguration.initiallyMutedOrNull: Boolean? get() = getBooleanParamOrNull(RenlaRixHelper.PARAM_NAME_INITIALLY_MUTED)

/**
 * String.toBoolean gives true for "true" in any letter case and false for any other present value,
 * while an absent parameter stays null.
 */
internal fun MediationAdConfiguration.getBooleanParamOrNull(paramName: String): Boolean? = getParamOrNull(paramName)?.toBoolean()

internal val MediationConfiguration.appKeyOrNull: String? get() = getParamOrNull(RenlaRixHelper.PARAM_NAME_APP_KEY)

private fun Bundle.getParamOrNull(paramName: String): String? {
    return runCatching {
        if (containsKey(paramName)) {
            return@runCatching getString(paramName)
        }

        // Otherwise look the value up in the JSON stored under "parameter"
        val param = getString("parameter") ?: return null
        // The `return null` statements leave the whole function because runCatching is inline, and
        // malformed JSON throws, which getOrElse turns into null.
        val json = JSONObject(param)
        if (json.has(paramName).not()) {
            return null
        }

        return json.getString(paramName)
    }.getOrElse {
        StabilityHelper.logException(this, it)
        null
    }
}

internal val RenlaRixAdapter.renlaRixSdkVersionInfo: VersionInfo get() {
    return runCatching {
        // Drops any suffix from the first hyphen and reads three numeric parts, e.g. "2.3.1-beta"
        // gives VersionInfo(2, 3, 1); fewer parts or a non-numeric part gives 0.0.0.
        val debugPosfix = RenlaRix.getSdkVersion().split("-").first()

        val adapterVersionParts = debugPosfix.split(".")
        if (adapterVersionParts.size < 3) {
            VersionInfo(0, 0, 0)
        } else {
            val major = adapterVersionParts[0].toInt()
            val minor = adapterVersionParts[1].toInt()
            val micro = adapterVersionParts[2].toInt()

            VersionInfo(major, minor, micro)
        }
    }.getOrElse { e ->
        StabilityHelper.logException(this, e)
        VersionInfo(0,0,0)
    }
}

internal val RenlaRixAdapter.adapterVersionInfo: VersionInfo get() {
    return runCatching {
        val debugPosfix = "1.11.0.0".split("-").first()

        val adapterVersionParts = debugPosfix.split(".")
        if (adapterVersionParts.size < 4) {
            VersionInfo(0, 0, 0)
        } else {
            val major = adapterVersionParts[0].toInt()
            val minor = adapterVersionParts[1].toInt()
            // The third and fourth parts are packed into the micro version
            val micro = adapterVersionParts[2].toInt() * 100 + adapterVersionParts[3].toInt()

            VersionInfo(major, minor, micro)
        }
    }.getOrElse { e ->
        StabilityHelper.logException(this, e)
        VersionInfo(0,0,0)
    }
}

internal fun MediationAdLoadCallback<*, *>.onAdapterInternalFailure() {
    onFailure(AdMobError(1, "Can't load RenlaRix Ad internal error"))
}

internal fun MediationAdLoadCallback<*, *>.onAdNotFilledFailure() {
    onFailure(AdMobError(AdRequest.ERROR_CODE_NO_FILL, "Can't load RenlaRix Ad due no fill"))
}

internal fun AdMobError(code: Int, message: String): AdError {
    return AdError(code, message, "com.google.ads.mediation.renlarix")
}

internal val MediationAdConfiguration.appKeyOrNull: String? get() = getParamOrNull(RenlaRixHelper.PARAM_NAME_APP_KEY)
internal val MediationAdConfiguration.placementIdOrNull: String? get() = getParamOrNull(RenlaRixHelper.PARAM_NAME_PLACEMENT_ID)

/**
 * Exact standard sizes map directly, and other sizes go by shape and then width: 400x300 (ratio
 * 1.33) gives BANNER_300x250, 600x90 (ratio 6.7, width over 520) gives BANNER_728x90, and 320x100
 * (ratio 3.2) gives BANNER_320x50.
 */
internal val AdSize.renlaRixAdSize: RenlaRixBannerAd.AdSize get() {
    return when {
        // Exactly match 320x50
        width == 320 && height == 50 -> RenlaRixBannerAd.AdSize.BANNER_320x50

        // Exactly match 300x50
        width == 300 && height == 50 -> RenlaRixBannerAd.AdSize.BANNER_300x50

        // Exactly match 300x250
        width == 300 && height == 250 -> RenlaRixBannerAd.AdSize.BANNER_300x250

        // Exactly match 728x90
        width == 728 && height == 90 -> RenlaRixBannerAd.AdSize.BANNER_728x90

        // Otherwise pick by aspect ratio
        width / height.toFloat() < 3f -> RenlaRixBannerAd.AdSize.BANNER_300x250 // MREC

        width > 520 -> RenlaRixBannerAd.AdSize.BANNER_728x90
        else -> RenlaRixBannerAd.AdSize.BANNER_320x50
    }
}
