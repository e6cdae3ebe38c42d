/*
 * Runs one numbered startup step per call. Several steps configure an ad SDK inside a try/catch
 * that records any Throwable to Crashlytics, then register a ConsentPartnerListener or
 * ConsentSdkUpdater observer on the consent manager. Because the catch comes before addObserver,
 * an SDK failure does not stop the observer from being registered. Step 14 resolves the IP
 * geolocation, either from a recent cached copy or from an ApiHolder request answered by a
 * TunesDatabaseAccessor callback, and step 15 records first-session properties.
 */
package com.garlano.ituner

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.tordato.radios.sg.R
import com.garlano.mytuner.dataprovider.api.APIResponse.Geolocation
import com.garlano.mytuner.dataprovider.api.ApiHolder
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import android.content.pm.ApplicationInfo
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.t
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renlarix.sdk.RenlaRixSettings
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.smaato.sdk.core.Config
import com.smaato.sdk.core.SmaatoSdk
import com.smaato.sdk.core.log.LogLevel
import com.tappx.sdk.android.Tappx
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.vpaid.enums.AudioState
import java.net.URL
import java.time.Instant
import com.garlano.ituner.ConsentPartnerListener
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.ads.networks.amazon.AmazonAdConfig

/**
 * stateIndex is fixed at construction, so each call to run() repeats the same step, including
 * another addObserver call.
 */
internal class StartupInitializer(
    private val stateIndex: Int,
    private val app: AppContext,
) {

    /**
     * Runs one startup step, selected by [stateIndex]. Most steps set up an ad network
     * and then hand a follow-up task to the consent manager.
     */
    fun run() {
        // Indexes 0 to 15 have their own branch, and any other value, negatives included, hands
        // ConsentPartnerListener to the consent manager. Steps 14 and 15 end without queuing a consent
        // task.
        when (stateIndex) {
            0 -> {
                // This step makes no SDK call and only registers the observer.
                app.consentManager.addObserver(ConsentPartnerListener(9))
            }

            1 -> {
                // RenlaRix test mode, only in debug builds.
                try {
                    // The flags read sits inside the try, so a throw here or from setTestMode is
                    // recorded and the step still reaches addObserver.
                    if ((app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        RenlaRixSettings.setTestMode(true)
                    }
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                app.consentManager.addObserver(ConsentPartnerListener(5))
            }

            2 -> {
                app.consentManager.addObserver(ConsentPartnerListener(6))
            }

            3 -> {
                app.consentManager.addObserver(ConsentSdkUpdater(app, 2))
            }

            4 -> {
                // Smaato SDK init.
                try {
                    val smaatoAppId = "YOUR_SMAATO_PUBLISHER_ID"
                    // A blank id skips Smaato init entirely, but ConsentPartnerListener(app, 8) is still
                    // queued.
                    if (smaatoAppId.isNotBlank()) {
                        // HTTPS-only mode is turned off. The log level is set only when the
                        // debuggable flag is present, and otherwise the builder default stays.
                        val configBuilder = Config.builder().setHttpsOnly(false)
                        // Verbose Smaato logging uses the same check as the RenlaRix test mode.
                        if ((app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                            configBuilder.setLogLevel(LogLevel.INFO)
                        }
                        SmaatoSdk.init(
                            app,
                            configBuilder.build(),
                            smaatoAppId
                        )
                    }
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                app.consentManager.addObserver(ConsentPartnerListener(app, 8))
            }

            5 -> {
                app.consentManager.addObserver(ConsentPartnerListener(app, 2))
            }

            6 -> {
                try {
                    // A throw from the Tappx privacy manager is recorded, and
                    // ConsentSdkUpdater(app, 3) is still registered.
                    Tappx.getPrivacyManager(app).setAutoPrivacyDisclaimerEnabled(false)
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                app.consentManager.addObserver(ConsentSdkUpdater(app, 3))
            }

            7 -> {
                try {
                    val hybidAppToken = app.getString(R.string.hybid_app_token)
                    // The token is stored in the static field a_4 before the blank check, so a
                    // blank token is still stored even though HyBid is not initialised.
                    com.bumptech.glide.c.a_4 = hybidAppToken
                    if (hybidAppToken.isNotBlank()) {
                        HyBid.initialize(hybidAppToken, app)
                        // These settings are applied only after initialize, which means only when
                        // the token is not blank.
                        HyBid.setLocationUpdatesEnabled(false)
                        HyBid.setVideoAudioStatus(AudioState.MUTED)
                    }
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                app.consentManager.addObserver(ConsentPartnerListener(4))
            }

            8 -> {
                val amazonAppId = app.getString(R.string.amazon_app_id)
                // Eight string resources are passed in order: the premium and regular 320x50
                // banner ids, the premium and regular MREC ids, the interstitial id, and then the
                // three _kvp resources for banner, MREC and interstitial.
                val adConfig = AmazonAdConfig(
                    app.getString(R.string.amazon_banner_premium_320x50),
                    app.getString(R.string.amazon_banner_320x50),
                    app.getString(R.string.amazon_banner_premium_mrec),
                    app.getString(R.string.amazon_banner_mrec),
                    app.getString(R.string.amazon_interstitial),
                    app.getString(R.string.amazon_banner_kvp),
                    app.getString(R.string.amazon_mrec_kvp),
                    app.getString(R.string.amazon_interstitial_kvp),
                )
                // The Amazon setup is wrapped so a throw goes to Crashlytics, and
                // ConsentPartnerListener(0) is queued without waiting for it. This step has no
                // try/catch, so an exception from getString or AmazonAdConfig leaves run() before
                // anything is queued.
                LocationUtils.runSafely(
                    androidx.compose.runtime.changelist.b(app, amazonAppId, adConfig, 6)
                )
                app.consentManager.addObserver(ConsentPartnerListener(0))
            }

            9 -> {
                app.consentManager.addObserver(ConsentSdkUpdater(app, 4))
            }

            10 -> {
                // AppLovin is only initialised in debug builds.
                try {
                    if ((app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        // admob is named as the mediation provider. initialize gets a null
                        // callback, so its completion is not observed here.
                        val config = AppLovinSdkInitializationConfiguration
                            .builder("YOUR_APPLOVIN_SDK_KEY", app)
                            .setMediationProvider("admob")
                            .build()
                        AppLovinSdk.getInstance(app).initialize(config, null)
                    }
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                app.consentManager.addObserver(ConsentPartnerListener(1))
            }

            11 -> {
                try {
                    // A throw from the Inneractive call is recorded before
                    // ConsentPartnerListener(3) is queued.
                    InneractiveAdManager.setMuteVideo(true)
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                app.consentManager.addObserver(ConsentPartnerListener(3))
            }

            12 -> {
                try {
                    val storeUrlString = t.b_3
                    // The info object carries only the store URL.
                    val info = POBApplicationInfo()
                    // URL throws MalformedURLException on an unparsable string. It is caught, the
                    // application info stays unset, and ConsentPartnerListener(7) is still queued.
                    info.setStoreURL(URL(storeUrlString))
                    OpenWrapSDK.setApplicationInfo(info)
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                app.consentManager.addObserver(ConsentPartnerListener(7))
            }

            13 -> {
                app.consentManager.addObserver(ConsentSdkUpdater(app, 1))
            }

            14 -> {
                // Reuse the cached IP location if it is less than 48h old,
                // otherwise request a fresh one.
                t.d_3 = true
                val lastTimestamp =
                    com.bumptech.glide.c.j(app, R.string.pref_key_location_ip_last_timestamp, 0L)
                // 172800000 ms is 48 × 60 × 60 × 1000. A timestamp 47 h old gives 169200000 and
                // counts as fresh, while one 49 h old gives 176400000 and counts as expired. A
                // future timestamp gives a negative difference and counts as fresh.
                val isLocationExpired = System.currentTimeMillis() - lastTimestamp > 172800000L
                var useCache = false
                if (lastTimestamp != 0L && !isLocationExpired) {
                    try {
                        val latitude =
                            com.bumptech.glide.c.k(R.string.pref_key_location_ip_latitude, app, "").orEmpty()
                        val longitude =
                            com.bumptech.glide.c.k(R.string.pref_key_location_ip_longitude, app, "").orEmpty()
                        val geocodes =
                            com.bumptech.glide.c.k(R.string.pref_key_location_ip_geocodes, app, "").orEmpty()
                        // All three values must be non-blank. If any one is missing, the cache is
                        // ignored and a request is made.
                        if (latitude.isNotBlank() && longitude.isNotBlank() && geocodes.isNotBlank()) {
                            val geolocation = Geolocation()
                            geolocation.latitude = latitude.toDouble()
                            geolocation.longitude = longitude.toDouble()
                            geolocation.geocodes =
                                geocodes.split(",")
                            t.c_3 = geolocation
                            t.d_3 = false
                            useCache = true
                        }
                    } catch (e: Throwable) {
                        // Cache parse failed: fall through to request.
                    }
                }
                if (!useCache) {
                    // A null t.a_4 is sent as an empty string. With directExecutor, the callback
                    // runs on whichever thread completes the future, or right away here if the
                    // future is already done.
                    val future = ApiHolder.requestGeolocation(t.a_4 ?: "")
                    val callback = TunesDatabaseAccessor(app, 10)
                    Futures.addCallback(future, callback, MoreExecutors.directExecutor())
                }
            }

            15 -> {
                // On the first session, store and report the first session's timestamp and version.
                if (app.usageTracker.getSessionsCount() <= 1) {
                    if (!com.bumptech.glide.c.i(
                            app.usageTracker.context,
                            R.string.first_session_properties_complete,
                            false
                        )
                    ) {
                        // epochSecond counts whole seconds, not the milliseconds used for the
                        // location timestamp in step 14.
                        val sessionTimestamp = Instant.now().epochSecond
                        val tracker = app.usageTracker
                        // A null version name is stored and logged as an empty string.
                        val versionName: String = app.getVersionName() ?: ""
                        val trackerContext = tracker.context
                        com.bumptech.glide.c.q(trackerContext, R.string.first_session_timestamp, sessionTimestamp)
                        com.bumptech.glide.c.r(R.string.first_session_version_name, trackerContext, versionName)
                        val key1 = "FIRST_SESSION_TIMESTAMP"
                        val value1 = sessionTimestamp.toString()
                        // The timestamp passed to c.q is logged here as a decimal string, so the
                        // stored value and the logged value are the same number.
                        com.google.internal.firebase.inappmessaging.v1.sdkserving.CoreProviderLogger.logEvent(
                            key1,
                            value1,
                            app.analyticsManager.listeners
                        )
                        com.google.internal.firebase.inappmessaging.v1.sdkserving.CoreProviderLogger.logEvent(
                            "FIRST_SESSION_VERSION",
                            versionName,
                            app.analyticsManager.listeners
                        )
                    }
                }
            }

            else -> {
                // Registers the same ConsentPartnerListener(app, 2) as step 5.
                app.consentManager.addObserver(ConsentPartnerListener(app, 2))
            }
        }
    }

}
