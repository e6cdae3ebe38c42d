/*
 * Receives CloudX interstitial callbacks for one request and relays them to an
 * InterstitialListener2 while keeping the session's load metadata up to date. The constructor
 * seeds session.extra with a new UUID, the request time, the CLOUDX network and a zero duration. A
 * load success or failure replaces that metadata with a copy carrying the outcome and the time
 * elapsed since construction. Revenue replaces it again with the paid value. The trace reference
 * shared with the creator is cleared by the first load outcome. Revenue is also sent to IronSource
 * ad quality.
 */
package com.garlano.coreprovider.ads.interstitials;

import android.os.SystemClock;

import com.garlano.coreprovider.ads.domain.AdNetwork2;
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration;
import com.garlano.coreprovider.ads.domain.PaidAdValue;
import com.garlano.ituner.ad.AdManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import io.cloudx.sdk.CloudXAd;
import io.cloudx.sdk.CloudXAdRevenueListener;
import io.cloudx.sdk.CloudXError;
import io.cloudx.sdk.CloudXErrorCode;
import io.cloudx.sdk.CloudXExtensionsKt;
import io.cloudx.sdk.CloudXInterstitialListener;

import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;


public final class CloudXInterstitialAdapter2 implements CloudXInterstitialListener, CloudXAdRevenueListener {
   public final InterstitialAdHolder session;
   public final InterstitialListener2 listener;
   /**
    * Shared with the code that started the trace. getAndSet(null) means only one callback can
    * obtain and stop it.
    */
   public final AtomicReference<Trace> traceRef;
   /**
    * Subtracted from SystemClock.elapsedRealtime() in onAdLoaded, so it must come from that same
    * clock.
    */
   public final long startTimeMs;
   /**
    * Wall-clock start used for every requestDuration computed by this adapter.
    */
   public final Instant requestTime;

   public CloudXInterstitialAdapter2(InterstitialAdHolder session, InterstitialListener2 listener, AtomicReference<Trace> traceRef, long startTimeMs) {
      this.session = session;
      this.listener = listener;
      this.traceRef = traceRef;
      this.startTimeMs = startTimeMs;
      this.requestTime = Instant.now();
      // Initial state: not initialized, not successful, errorCause 0, no retry, zero duration,
      // empty fill network, and no floor parameters or paid value.
      session.extra = new AdRequestLoadMetadata(UUID.randomUUID().toString(), false, false, 0, false, requestTime, Duration.ZERO, AdNetwork2.CLOUDX, "", null, null);
   }

   @Override
   public void onAdClicked(CloudXAd ad) {
      this.listener.onAdClicked();
   }

   @Override
   public void onAdDisplayFailed(CloudXAd ad, CloudXError error) {
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      String nickname = this.session.primary.nickname;
      CloudXErrorCode code = error.getCode();
      error.getMessage();
      Objects.toString(code);
      logger.getClass();
   }

   @Override
   public void onAdDisplayed(CloudXAd ad) {
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      String nickname = this.session.primary.nickname;
      ad.getNetworkName();
      logger.getClass();
      // A displayed ad is reported to the listener as an impression.
      this.listener.onAdImpression();
   }

   @Override
   public void onAdHidden(CloudXAd ad) {
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      String nickname = this.session.primary.nickname;
      ad.getNetworkName();
      logger.getClass();
      this.listener.onDismiss();
   }

   @Override
   public void onAdLoadFailed(String adUnitId, CloudXError error) {
      // Drops the trace without calling stop(), and a later onAdLoaded then finds null and skips
      // tracing.
      this.traceRef.set(null);
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      CloudXErrorCode code = error.getCode();
      error.getMessage();
      Objects.toString(code);
      logger.getClass();
      boolean shouldRetryRequest = CloudXExtensionsKt.shouldRetryRequest(error);
      InterstitialAdHolder session = this.session;
      // The failure is reported only while session.quaternary is false, and only once per session,
      // because getAndSet flips session.quinary to true.
      if (!session.quaternary.get() && !session.quinary.getAndSet(true)) {
         AdRequestLoadMetadata old = session.extra;
         // The failure copy sets initialized false and errorCause 3. It takes the retry flag from
         // the CloudX error, computes the duration since requestTime, clears the fill network and
         // drops any paid value.
         AdRequestLoadMetadata metadata = old.copy(old.requestUuid, false, old.success, 3, shouldRetryRequest, old.requestStarted,
               Duration.between(this.requestTime, Instant.now()), old.requestedNetwork, "", old.admobKvpFloorParameters, null);
         session.extra = metadata;
         this.listener.onLoadFailed(metadata.shouldRetryRequest);
      }

   }

   @Override
   public void onAdLoaded(CloudXAd ad) {
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      ad.getNetworkName();
      logger.getClass();
      // Taking and clearing the trace in one step keeps it from being stopped twice.
      Trace trace = this.traceRef.getAndSet(null);
      InterstitialAdHolder session = this.session;
      if (trace != null) {
         try {
            // Errors from stopping the trace are swallowed so that metadata and onLoaded still
            // run.
            trace.stop();
         } catch (Throwable ignored) {
         }

         session.secondary.getClass();
         FirebaseRemoteConfigValue value = AdManager.INSTANCE.getRemoteConfig().getValue("CLOUDX_TRACE_NETWORKS");
         int source = value.getSource();
         // Only values coming from the defaults or the fetched remote config can enable per-network traces.
         boolean traceNetworks = (source == 1 || source == 2) && value.asBoolean();

         if (traceNetworks) {
            String networkName = ad.getNetworkName();
            // Time since the load started, handed with the new per-network trace to the launched
            // coroutine.
            long elapsedMs = SystemClock.elapsedRealtime() - this.startTimeMs;

            try {
               Trace networkTrace = FirebasePerformance.startTrace("CLOUDX_" + networkName);
               // GlobalScope on the main dispatcher, so the coroutine is not tied to this
               // adapter's lifetime.
               kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new com.garlano.coreprovider.ads.banners.TraceStopCoroutine(elapsedMs, networkTrace, null, 1));
            } catch (Throwable ignored) {
            }
         }
      }

      PaidAdValue paidAdValue = CloudXExtensionsKt.toPaidAdValue(ad);
      AdRequestLoadMetadata old = session.extra;
      // The success copy sets initialized and success to true, errorCause 0 and no retry. It
      // records the network that filled the ad and its paid value.
      session.extra = old.copy(old.requestUuid, true, true, 0, false, old.requestStarted,
            Duration.between(this.requestTime, Instant.now()), old.requestedNetwork, ad.getNetworkName(), old.admobKvpFloorParameters, paidAdValue);
      this.listener.onLoaded();
   }

   @Override
   public void onAdRevenuePaid(CloudXAd ad) {
      PaidAdValue paidAdValue = CloudXExtensionsKt.toPaidAdValue(ad);
      InterstitialAdHolder session = this.session;
      AdRequestLoadMetadata old = session.extra;
      // Only paidAdValue changes; every other field is carried over.
      session.extra = old.copy(old.requestUuid, old.initialized, old.success, old.errorCause, old.shouldRetryRequest,
            old.requestStarted, old.requestDuration, old.requestedNetwork, old.fillNetworkAdapter, old.admobKvpFloorParameters, paidAdValue);
      this.listener.onRevenue(paidAdValue);
      String placement = session.primary.adUnitId;
      ISAdQualityAdType adType = ISAdQualityAdType.INTERSTITIAL;
      long valueMicros = paidAdValue.valueMicros;
      ISAdQualityMediationNetwork network = ISAdQualityMediationNetwork.OTHER;

      // A failure while reporting to IronSource goes to Crashlytics instead of being thrown. The
      // listener has already received the revenue by then.
      try {
         ISAdQualityCustomMediationRevenue.Builder builder = new ISAdQualityCustomMediationRevenue.Builder()
               .setMediationNetwork(network).setAdType(adType).setPlacement(placement).setRevenue(valueMicros / 1E06);
         IronSourceAdQuality.getInstance().sendCustomMediationRevenue(builder.build());
      } catch (Throwable error) {
         timber.log.Timber.Forest.getClass();
         FirebaseCrashlytics.getInstance().recordException(error);
      }

   }
}
