/*
 * Builds NextGenPreloaderFacade instances for app open, interstitial and rewarded ads. Each passes
 * six lambdas in constructor order (start, isAdAvailable, peek, poll, destroy, destroyAll) to the
 * matching static methods of that type's AdPreloader. Every call returns a new facade, but all
 * facades of one type share the SDK's static pool, so destroyAll on one also clears preload ids
 * started through another.
 */
package io.cloudx.adapter.googlewaterfall.prefetch

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdPreloader
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader
import io.cloudx.adapter.googlecommon.GmaPreloaderFacade

/**
 * Per-ad-type [NextGenPreloaderFacade] factories, each bound to its GMA `*AdPreloader`.
 */
internal fun appOpenPreloaderFacade(): GmaPreloaderFacade = NextGenPreloaderFacade(
    { preloadId, configuration, callback -> AppOpenAdPreloader.start(preloadId, configuration, callback) },
    { preloadId -> AppOpenAdPreloader.isAdAvailable(preloadId) },
    { preloadId -> AppOpenAdPreloader.peekAdResponseInfo(preloadId) },
    { preloadId -> AppOpenAdPreloader.pollAd(preloadId) },
    { preloadId -> AppOpenAdPreloader.destroy(preloadId) },
    { AppOpenAdPreloader.destroyAll() },
)

/**
 * Uses the same wiring as app open, bound to InterstitialAdPreloader. The lambda order must match
 * the constructor, since swapping isAdAvailable and destroy, which are both String-to-Boolean,
 * would still compile.
 */
internal fun interstitialPreloaderFacade(): GmaPreloaderFacade = NextGenPreloaderFacade(
    { preloadId, configuration, callback -> InterstitialAdPreloader.start(preloadId, configuration, callback) },
    { preloadId -> InterstitialAdPreloader.isAdAvailable(preloadId) },
    { preloadId -> InterstitialAdPreloader.peekAdResponseInfo(preloadId) },
    { preloadId -> InterstitialAdPreloader.pollAd(preloadId) },
    { preloadId -> InterstitialAdPreloader.destroy(preloadId) },
    { InterstitialAdPreloader.destroyAll() },
)

/**
 * Uses the same six-lambda wiring, bound to RewardedAdPreloader, in the same constructor order.
 */
internal fun rewardedPreloaderFacade(): GmaPreloaderFacade = NextGenPreloaderFacade(
    { preloadId, configuration, callback -> RewardedAdPreloader.start(preloadId, configuration, callback) },
    { preloadId -> RewardedAdPreloader.isAdAvailable(preloadId) },
    { preloadId -> RewardedAdPreloader.peekAdResponseInfo(preloadId) },
    { preloadId -> RewardedAdPreloader.pollAd(preloadId) },
    { preloadId -> RewardedAdPreloader.destroy(preloadId) },
    { RewardedAdPreloader.destroyAll() },
)
