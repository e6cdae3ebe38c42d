/*
 * Wraps many one-argument operations in a single Function1 whose id, fixed at construction,
 * selects the operation on every invoke. The argument is cast to the type the chosen kind expects,
 * so pairing an id with the wrong argument type throws ClassCastException. Kinds 5–7 pass a
 * CorruptionException to data store recovery, and 9–10 derive user properties. Kind 12 runs an
 * aggregate session query on a connection, and 13–14 start asynchronous RenlaRix calls that report
 * through a SafeContinuation. The rest forward a string to the app-open, interstitial or rewarded
 * preloaders.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;
import android.content.Context;

import androidx.datastore.core.CorruptionException;
import androidx.sqlite.SQLiteConnection;

import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.renlarix.sdk.RenlaRix;
import com.renlarix.sdk.RenlaRixSettings;
import com.renlarix.sdk.internal.RenlaRixBiddingTokenProvider;
import com.renlarix.sdk.internal.RenlaRixBiddingTokenRequest;

import com.weldedor.xmediator.mediation.mobile_fuse.internal.AdapterLogMessage;
import com.weldedor.xmediator.mediation.mobile_fuse.internal.BiddingTokenCallback;
import com.weldedor.xmediator.mediation.mobile_fuse.internal.LogTag;
import com.weldedor.xmediator.mediation.mobile_fuse.internal.RenlaRixServerBidder;
import com.weldedor.xmediator.mediation.mobile_fuse.internal.SdkInitCallback;

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdPreloader;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader;

import java.lang.ref.Reference;

public final class FunctionRouter implements kotlin.jvm.functions.Function1 {
    public final int id;

    public FunctionRouter(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every id without a case reaches the default and is treated as a rewarded pollAd on a
        // String; this includes 0 to 4, 8, 11, anything above 28 and anything below 0. Several ids
        // share a target: 15 and 25 both poll app-open ads, 16 and 21 poll interstitial ads, and
        // 17 and the default poll rewarded ads.
        switch (this.id) {
            // Kinds 0-4 can't compile: InstanceCache has no describeCacheEntry (its private logName
            // builds that text in a Kotlin lambda) and no file defines EventHandlers; no file creates
            // these kinds.
            // case 0:
            //     return InstanceCache.describeCacheEntry((AdEvent) obj);
            // case 1:
            //     return EventHandlers.onCachedInstance((CachedInstanceInfo) obj);
            // case 2:
            //     return EventHandlers.onCachedInstanceAlt((CachedInstanceInfo) obj);
            // case 3:
            //     return EventHandlers.onAdCacheEntry((CacheEntry.AdCacheEntry) obj);
            // case 4:
            //     return EventHandlers.onAdCacheEntryAlt((CacheEntry.AdCacheEntry) obj);
            case 5:
                // Kinds 5, 6 and 7 differ only in which DataStores recovery method receives the
                // exception, and they return that method's result unchanged.
                return DataStores.recoverCdnFallbackPreferences((CorruptionException) obj);
            case 6:
                return DataStores.recoverWaterfallPreferences((CorruptionException) obj);
            case 7:
                return DataStores.recoverXMediatorPreferences((CorruptionException) obj);
            // Kind 8 can't compile: no file defines DataReader (nor a read(PartnerInfo)); no file
            // creates this kind.
            // case 8:
            //     return DataReader.read((PartnerInfo) obj);
            case 9:
                // Kinds 9 and 10 return whatever the companion method builds from the given
                // UserProperties.
                return UserPropertiesManager.Companion.withoutCustomProperties((UserProperties) obj);
            case 10:
                return UserPropertiesManager.Companion.copyAttributionOnly((UserProperties) obj);
            // Kind 11 can't compile: no file defines this package's ConfigMapper (a missing engine
            // class) nor its mapAdapterConfiguration; no file creates this kind.
            // case 11:
            //     return ConfigMapper.mapAdapterConfiguration((AdapterConfiguration) obj);
            case 12:
                // The query folds every row of segmentation_session_stats into one row of totals:
                // a session count, plus sums of durations, per-format impressions, eCPM sums,
                // closes and ad durations. On an empty table COUNT gives 0 while each SUM gives
                // NULL, as SQL defines for aggregates over no rows.
                return SessionStatsQuery.queryReportFirst("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        ", (SQLiteConnection) obj);
            case 13:
                // Starts the RenlaRix bidding token fetch and returns Unit at once. The token or
                // error arrives later through the continuation.
                SafeContinuation safeContinuation = (SafeContinuation) obj;
                RenlaRixServerBidder renlaRixServerBidder = RenlaRixServerBidder.INSTANCE;
                XMediatorLogger.INSTANCE.debug_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(26));
                RenlaRixBiddingTokenProvider.Companion tokenProvider = RenlaRixBiddingTokenProvider.Companion;
                // The request carries RenlaRix's privacy preferences and test-mode flag as they
                // stand at the moment of this call.
                RenlaRixBiddingTokenRequest request = new RenlaRixBiddingTokenRequest(RenlaRix.Companion.getPrivacyPreferences(), RenlaRixSettings.isTestMode(), null);
                // Prefer the current activity, fall back to the stored context
                Reference activityReference = renlaRixServerBidder.getContextRef();
                Context context;
                // A Reference whose activity has already been cleared is handled the same as
                // having no reference.
                if (activityReference == null || (context = (Activity) activityReference.get()) == null) {
                    context = renlaRixServerBidder.getAppContext();
                    if (context == null) {
                        // With no context at all, the continuation resumes at once with a
                        // RequestFailed error tagged MISSING_CONTEXT, and the token provider is
                        // never called; Unit is still returned.
                        safeContinuation.resume(EitherKt.error(new AdapterLoadError.RequestFailed(null, "MISSING_CONTEXT", null)));
                        return kotlin.Unit.INSTANCE;
                    }
                }
                tokenProvider.getToken(request, context, new BiddingTokenCallback(safeContinuation));
                return kotlin.Unit.INSTANCE;
            case 14:
                // Starts SDK initialization and returns Unit immediately; the continuation is
                // handed to SdkInitCallback for the later result.
                RenlaRix.Companion.init(new SdkInitCallback((SafeContinuation) obj));
                return kotlin.Unit.INSTANCE;
            case 15:
                // Kinds 15 to 28 each call one static preloader method with the string argument
                // and return its result as is.
                return AppOpenAdPreloader.pollAd((String) obj);
            case 16:
                return InterstitialAdPreloader.pollAd((String) obj);
            case 17:
                return RewardedAdPreloader.pollAd((String) obj);
            case 18:
                return RewardedAdPreloader.destroy((String) obj);
            case 19:
                return InterstitialAdPreloader.isAdAvailable((String) obj);
            case 20:
                return InterstitialAdPreloader.peekAdResponseInfo((String) obj);
            case 21:
                return InterstitialAdPreloader.pollAd((String) obj);
            case 22:
                return InterstitialAdPreloader.destroy((String) obj);
            case 23:
                return AppOpenAdPreloader.isAdAvailable((String) obj);
            case 24:
                return AppOpenAdPreloader.peekAdResponseInfo((String) obj);
            case 25:
                return AppOpenAdPreloader.pollAd((String) obj);
            case 26:
                return AppOpenAdPreloader.destroy((String) obj);
            case 27:
                return RewardedAdPreloader.isAdAvailable((String) obj);
            case 28:
                return RewardedAdPreloader.peekAdResponseInfo((String) obj);
            default:
                return RewardedAdPreloader.pollAd((String) obj);
        }
    }
}
