/*
 * Plugs MibeFen into the mediation's ad-quality service. initialize parses the configuration map
 * into MibeFenInitParams and returns an InvalidConfiguration error if parsing fails. It then sets
 * the shared MibeFenToggles.enabled flag and hands off to MibeFenInitializer; the interstitial and
 * rewarded monitors read that flag when they start. monitor picks a monitor by ad type, but only
 * once MibeFen reports it is initialized, so monitors created before that stay empty.
 */
package com.weldedor.xmediator.tools.mibefen

import android.content.Context
import com.mibefen.sdk.engine.MibeFen
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.xmediator.tools.mibefen.initialization.MibeFenInitParams
import com.weldedor.xmediator.tools.mibefen.initialization.MibeFenInitializer
import com.weldedor.xmediator.tools.mibefen.utils.MibeFenToggles

class MibeFenAdQuality : AdQualityService {
    override fun getSdkVersion(): String = "2.36.1"
    override fun getAdapterVersion(): String = "2.36.1.0"

    override suspend fun initialize(
        context: Context,
        configuration: AdQualityServiceConfiguration,
    ): Either<AdapterLoadError, Unit> {
        XMediatorLogger.info(logTag) { "MibeFen - Init -> SDKVersion: ${getSdkVersion()}, AdapterVersion: ${getAdapterVersion()}." }

        val initParams: Either<AdapterLoadError.InvalidConfiguration, MibeFenInitParams> =
            createInitParams(configuration.params)
        // On a parse error this returns early, so the toggle is left as it was and
        // MibeFenInitializer is not called.
        val params = when (initParams) {
            is Either.Error -> return initParams.error.error()
            is Either.Success -> initParams.value
        }

        // Set before MibeFenInitializer runs, so the flag holds even if initialization then fails.
        // It is the inverse of check_reload_flag_disabled.
        MibeFenToggles.enabled = params.checkReloadFlag

        return MibeFenInitializer.initialize(context, params)
    }

    private fun createInitParams(
        params: Map<String, Any?>,
    ): Either<AdapterLoadError.InvalidConfiguration, MibeFenInitParams> {
        XMediatorLogger.debug(logTag) { "MibeFen - Init params: $params" }
        // api_key is the only required key. A missing or null value fails the whole configuration.
        val apiKey = params["api_key"]?.toString()
            ?: return AdapterLoadError.InvalidConfiguration.error()
        // Values are turned into strings before toBoolean, so a Boolean true or the string "TRUE"
        // in any case gives true, and anything else gives false.
        val test = params["test"]?.toString()?.toBoolean() ?: false
        val checkReloadFlagDisabled = params["check_reload_flag_disabled"]?.toString()?.toBoolean() ?: false
        val userCustomProperties: Map<*, *> =
            if (params.containsKey("adapter_mibefen_user_custom_properties_disabled")) {
                emptyMap<Any?, Any?>()
            } else {
                // A value that is not a Map is treated as empty rather than as an error.
                params["adapter_user_custom_properties"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
            }
        // For example, "a, b,a" becomes the set {a, b}. An absent key gives null, not an empty
        // set.
        val ignoredCreativeIds = params["ignore_house_campaign_creative_ids"]?.toString()
            ?.split(",")
            ?.map { it.trim() }
            ?.toSet()
        val targetedNetworkIds = params["targeted_networks_ids"]?.toString()
            ?.split(",")
            ?.map { it.trim().toIntOrNull() ?: return AdapterLoadError.InvalidConfiguration.error() }
            ?.toSet()
        // The user custom properties value takes precedence over the plain params value.
        val muteAds = userCustomProperties["adapter_mute_ads"]?.toString()?.toBoolean()
            ?: params["adapter_mute_ads"]?.toString()?.toBoolean()
        // muteAds, ignoredCreativeIds and targetedNetworkIds stay null when their keys are absent.
        return MibeFenInitParams(
            apiKey,
            test,
            !checkReloadFlagDisabled,
            muteAds,
            ignoredCreativeIds,
            targetedNetworkIds,
        ).success()
    }

    /**
     * Until MibeFen is initialized, every ad type gets an empty monitor, so callers always
     * receive a monitor.
     */
    override fun monitor(info: AdQualityAdInfo): AdQualityAdMonitor =
        if (!MibeFen.isInitialized()) {
            XMediatorLogger.info(logTag) { "MibeFen is not initialized, using empty monitor for: $info" }
            EmptyAdQualityAdMonitor()
        } else {
            when (info.adType) {
                AdType.INTERSTITIAL -> InterstitialAdMonitor(info)
                AdType.REWARDED -> RewardedAdMonitor(info)
                AdType.BANNER -> BannerAdMonitor(info)
                AdType.APP_OPEN -> {
                    XMediatorLogger.info(logTag) { "APP_OPEN is not supported." }
                    EmptyAdQualityAdMonitor()
                }

                AdType.NATIVE -> NativeAdMonitor(info)
                else -> {
                    XMediatorLogger.info(logTag) { "AdType ${info.adType} is not supported, using empty monitor for: $info" }
                    EmptyAdQualityAdMonitor()
                }
            }
        }
}
