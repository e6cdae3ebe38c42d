/*
 * Prepares the AppLovin SDK for the mediation adapter: it rejects a second setup with a different
 * mediation name or SDK key, applies settings and privacy consent, and runs the SDK's asynchronous
 * initialization. initializeSdk only writes settings onto the shared AppLovinSdk instance and
 * reports its state. initializeLocked records the params and starts the real initialization under
 * a mutex. The object-level state is shared by every caller, so the first params accepted by
 * initializeLocked are what later re-initialization checks compare against.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.os.SystemClock
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.invoke
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.weldedor.android.xmediator.core.api.ConsentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object AppLovinInitializer {
    /**
     * Params from the first accepted initializeLocked call; null until then, and the baseline for
     * re-initialization checks.
     */
    @JvmField
    internal var currentParams: AppLovinInitParams? = null
    /**
     * Serializes initializeAsync so that only one SDK initialize call runs at a time.
     */
    private val mutex = Mutex()
    /**
     * Replaced by each initializeSdk call's categoryLogging and used for its warnings.
     */
    private var logTag = LogTags.initializer
    /**
     * Set to true only in the SDK's completion callback; it gates the b2b ad-unit setting and the
     * async warning.
     */
    private var sdkInitialized = false

    /**
     * Unless the new params set the bypass flag, returns ReInitialization when stored params exist
     * and either the mediation name or the SDK key differs; for example, stored key "k1" with new
     * key "k2" gives the error, while no stored params gives null.
     */
    fun checkReInitialization(params: AppLovinInitParams): AdapterLoadError.ReInitialization? =
        if (!params.enableByPassInitValidation) {
            when {
                currentParams != null
                        && params.mediationName != currentParams?.mediationName ->
                    AdapterLoadError.ReInitialization

                currentParams?.sdkKey?.let { sdkKey ->
                    params.sdkKey.let {
                        sdkKey != it
                    }
                } == true -> AdapterLoadError.ReInitialization

                else -> null
            }
        } else null

    private const val ALE_CHILD_DIRECTED_KEY = "com_weldedor_xmediator_is_child_directed"

    /**
     * The value is turned into text, so a missing key becomes "null" and parses as false; only
     * text equal to "true", ignoring case, fails with the COPPA error.
     */
    fun checkChildDirected(waterfallAdapters: Map<String, Any>): Either<AdapterLoadError, Unit> = when (
        waterfallAdapters[ALE_CHILD_DIRECTED_KEY].toString().toBoolean()
    ) {
        true -> error(
            AdapterLoadError.RequestFailed(
                adapterCode = 100200,
                errorName = "coppa_not_supported",
                errorMessage = "Is child directed set to true but not supported by the network"
            )
        )
        false -> success(Unit)
    }

    /**
     * Writes settings to the shared SDK instance without starting initialization; a
     * re-initialization error returns before any setting is written.
     */
    fun initializeSdk(params: AppLovinInitParams, context: Context): Either<AdapterLoadError, Boolean> {
        val adUnitsString = params.disableB2BAdUnitsString
        val categoryLogging = params.categoryLogging

        checkReInitialization(params)?.let { return error(it) }


        logTag = categoryLogging

        val sdk = AppLovinSdk.getInstance(context)

        if (params.enableBlackScreenFixes) {
            sdk.settings.setExtraParameter("enable_black_screen_fixes", "true")
        }

        adUnitsString?.let { disableB2BAdUnits ->
            if (sdkInitialized.not()) {
                XMediatorLogger.debug(categoryLogging) {
                    "Disabling the following ad units: ${params.disableB2BAdUnitsString}"
                }
                sdk.settings.setExtraParameter("disable_b2b_ad_unit_ids", disableB2BAdUnits)
            }
        }

        params.extraParams.takeUnless(Map<String, String>::isEmpty)?.let { map ->
            XMediatorLogger.debug(categoryLogging) { "Applying AppLovin Extra Params: $map" }
            // Initialize SDK with key-value extra parameters
            for ((key, value) in map) {
                sdk.settings.setExtraParameter(key, value)
            }
        }

        sdk.settings.setCreativeDebuggerEnabled(params.isTest || params.creativeDebugger)
        sdk.settings.setVerboseLogging(params.isVerbose)
        sdk.settings.isMuted = params.muteAds
        sdk.settings.setShouldFailAdDisplayIfDontKeepActivitiesIsEnabled(false)
        params.userId?.let { userId ->
            sdk.settings.userIdentifier = userId
        }

        // With this flag set, the call returns this object's completion flag and skips the key and
        // state warnings below.
        if (params.userSdkInitializedFlagDisabled) {
            return success(sdkInitialized)
        }

        // A differing SDK key is only logged; nothing here changes the key the SDK uses.
        if (sdk.sdkKey != null && sdk.sdkKey != params.sdkKey) {
            XMediatorLogger.warning(logTag) {
                "The key for the AppLovin SDK passed through the Unity plugin (${params.sdkKey}) " +
                        "was different than the one found in the applovin.properties file (${sdk.sdkKey}). " +
                        "Using key as defined in applovin.properties."
            }
        }
        // Log warning only if SDK was initialized without this plugin
        if (sdkInitialized.not() && sdk.isInitialized) {
            XMediatorLogger.warning(logTag) {
                "AppLovin SDK initialization is done asynchronously. " +
                        "Please check the logs for a success message in order to confirm a successful initialization."
            }
        }

        // Reports the SDK's own state, which can be true even when this object never initialized
        // it.
        return success(sdk.isInitialized)
    }

    /**
     * Builds the configuration first, which may look up the advertising id, then resolves with
     * success(true) from the SDK's completion callback and logs the time elapsed since startTime.
     */
    private suspend fun initializeAsync(context: Context, params: AppLovinInitParams): Either<AdapterLoadError, Boolean?> {
        XMediatorLogger.debug(params.categoryLogging) { "Initializing AppLovin SDK" }

        val configuration = buildConfiguration(context, params)
        val sdk = AppLovinSdk.getInstance(context)
        val startTime = SystemClock.elapsedRealtime()

        return wrapCallback { callback ->
            sdk.initialize(configuration) {
                sdkInitialized = true
                XMediatorLogger.debug(params.categoryLogging) {
                    "AppLovin SDK initialized in ${SystemClock.elapsedRealtime() - startTime} ms"
                }
                callback(success(true))
            }
        }
    }

    /**
     * Checks for re-initialization and stores the params before taking the mutex, so later callers
     * are compared against these params even while this initialization is still running.
     */
    suspend fun initializeLocked(context: Context, params: AppLovinInitParams): Either<AdapterLoadError, Boolean?> = checkReInitialization(params)?.let {
        error(it)
    } ?: let {
        currentParams = params

        mutex.withLock {
            initializeAsync(context, params)
        }
    }

    /**
     * Consent is applied only when ac_vendor_id is a String of decimal digits and ConsentUtils
     * returns a non-null value; the log line is written either way and holds only the parts
     * reached.
     */
    fun applyConsent(context: Context, categoryLogging: Category, waterfallAdapters: Map<String, Any?>) {
        val message = StringBuilder("Setting setHasUserConsent of vendorId:")
        waterfallAdapters["ac_vendor_id"]
            ?.let { it as? String }
            ?.let { it.toIntOrNull(radix = 10) }
            ?.let { vendorId ->
                message.append(" $vendorId")
                ConsentUtils.hasAcConsent(vendorId)?.let { consentValue ->
                    message.append(" with value: $consentValue")
                    AppLovinPrivacySettings.setHasUserConsent(consentValue, context)
                }
            }
        XMediatorLogger.debug(categoryLogging) { message.toString() }

        // Only an actual Boolean is applied; a string such as "true" fails the cast, and then
        // nothing is set.
        waterfallAdapters["com_drabenex_xmediator_do_not_sell"]
            ?.let { it as? Boolean }
            ?.let { doNotSellValue ->
                XMediatorLogger.debug(categoryLogging) { "Setting setDoNotSell of value: $doNotSellValue" }
                AppLovinPrivacySettings.setDoNotSell(doNotSellValue, context)
            }
    }

    private suspend fun buildConfiguration(context: Context, params: AppLovinInitParams): AppLovinSdkInitializationConfiguration {
        val builder = AppLovinSdkInitializationConfiguration
            .builder(params.sdkKey, context)
            .setMediationProvider(params.mediationName)
        val testDeviceIds = fetchTestDeviceAdIds(context, params.isTest)
        builder.setTestDeviceAdvertisingIds(testDeviceIds)

        // The plugin version and the ad units are set only when present.
        params.versionName?.let(builder::setPluginVersion)
        params.initializationAdUnits?.let { adUnits ->
            XMediatorLogger.debug(params.categoryLogging) {
                "Initializing with the following ad units: ${params.initializationAdUnits}"
            }
            builder.setAdUnitIds(adUnits.toList())
        }
        return builder.build()
    }

    /**
     * The advertising id lookup runs on the IO dispatcher; in test mode the list always has
     * exactly one entry, even when the id is null.
     */
    private suspend fun fetchTestDeviceAdIds(context: Context, isTest: Boolean): List<String> =
        if (isTest) listOf(withContext(Dispatchers.IO) { AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: "" }) else emptyList()
}
