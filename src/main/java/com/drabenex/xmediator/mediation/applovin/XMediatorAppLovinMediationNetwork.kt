/*
 * Connects the AppLovin SDK to the mediation framework. Each create*Adapter call applies consent
 * from the params, parses AppLovinLoadParams and wraps the result in the adapter for its format,
 * passing any parse error through. initialize and isInitialized share a chain: a child-directed
 * check, then AppLovinInitParams creation with a fixed version string, then the initializer.
 * Because each step uses flatMap, the first error skips the rest. None of the methods shown reads
 * the activity reference.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.DebuggingSuiteSupport
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinLoadParams
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.LogTags
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import java.lang.ref.WeakReference

class XMediatorAppLovinMediationNetwork : MediationNetwork, DebuggingSuiteSupport {

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> {
        // Consent is applied before parsing, so it takes effect even when parsing fails. The same
        // order holds in the other two create methods.
        AppLovinInitializer.applyConsent(application, LogTags.APPLOVIN, params)
        return AppLovinLoadParams.ParamsFactory
            .create(params)
            .map { AppLovinBannerAdapter(it, size, application) }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> {
        AppLovinInitializer.applyConsent(application, LogTags.APPLOVIN, params)
        return AppLovinLoadParams.ParamsFactory
            .create(params)
            .map { AppLovinInterstitialAdapter(application, it) }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> {
        AppLovinInitializer.applyConsent(application, LogTags.APPLOVIN, params)
        return AppLovinLoadParams.ParamsFactory
            .create(params)
            .map { AppLovinRewardedAdapter(it, application) }
    }

    override suspend fun initialize(
        params: Map<String, Any>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        // When the child-directed check fails, the chain stops before parsing, so the companion
        // auto-retry flags are left untouched.
        return AppLovinInitializer.checkChildDirected(params)
            .flatMap {
                // A missing key becomes the text "null" through toString, so mediationName is
                // never a null reference.
                val mediationName = params["mediation_name"].toString()
                AppLovinInitParams.ParamsFactory
                    .create(
                        mediationName = mediationName,
                        versionName = "13.6.3.4",
                        categoryLogging = LogTags.APPLOVIN,
                        params = params,
                    )
            }
            .flatMap {
                // The initializer receives the parsed params, and the trailing map then discards
                // its success value, turning any success into Unit.
                AppLovinInitializer.initializeLocked(
                    context = context,
                    params = it,
                )
            }
            .map { }
    }

    override fun isBaseSdkInitialized(context: Context): Boolean {
        // Queries the SDK singleton for this context directly, with no consent, parsing or
        // child-directed check.
        return AppLovinSdk.getInstance(context).isInitialized
    }

    override suspend fun isInitialized(
        params: Map<String, Any>,
        context: Context,
    ): Either<AdapterLoadError, Boolean> {
        return AppLovinInitializer.checkChildDirected(params)
            .flatMap {
                // Unlike in initialize, consent is applied on this path, and only after the
                // child-directed check passes.
                AppLovinInitializer.applyConsent(context, LogTags.APPLOVIN, params)
                AppLovinInitParams.ParamsFactory
                    .create(
                        params["mediation_name"].toString(),
                        "13.6.3.4",
                        LogTags.APPLOVIN,
                        params,
                    )
            }
            .flatMap {
                // The Boolean comes from initializeSdk with freshly parsed params. Because create
                // ran first, each call here also rewrites the companion auto-retry flags.
                AppLovinInitializer.initializeSdk(it, context)
            }
    }
}
