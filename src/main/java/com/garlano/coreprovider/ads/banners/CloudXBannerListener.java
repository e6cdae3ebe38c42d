/*
 * Turns CloudX view callbacks into BannerListener2 calls and keeps the banner's adRecord current.
 * The constructor opens a fresh record stamped with requestTime; load, failure and revenue
 * callbacks each replace it with a copy that updates some fields. A successful load also stops the
 * shared Firebase trace and, when remote config enables it, times a per-network trace. Revenue
 * goes to the listener and to IronSource ad quality as a custom mediation value.
 */
package com.garlano.coreprovider.ads.banners;

import android.os.SystemClock;

import com.garlano.coreprovider.ads.domain.AdNetwork2;
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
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
import io.cloudx.sdk.CloudXAdViewListener;
import io.cloudx.sdk.CloudXError;
import io.cloudx.sdk.CloudXErrorCode;
import io.cloudx.sdk.CloudXExtensionsKt;

import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;


public final class CloudXBannerListener implements CloudXAdViewListener, CloudXAdRevenueListener {
   /**
    * Flips to true on the first successful load; later loads get a new request id and a zero
    * duration.
    */
   public boolean impressionRecorded;
   public final CloudXBanner banner;
   public final BannerListener2 listener;
   public final AtomicReference traceRef;
   public final long loadStartMillis;
   /**
    * Taken when the listener is built; the start point for the first load's duration.
    */
   public final Instant requestTime;

   public CloudXBannerListener(CloudXBanner banner, BannerListener2 listener, AtomicReference traceRef,
         long loadStartMillis) {
      this.banner = banner;
      this.listener = listener;
      this.traceRef = traceRef;
      this.loadStartMillis = loadStartMillis;
      requestTime = Instant.now();
      // Initial record: initialized and success false, errorCause 0, no retry, zero duration,
      // CloudX as the requested network, no fill network and no paid value.
      banner.adRecord = new AdRequestLoadMetadata(UUID.randomUUID().toString(), false, false, 0, false,
            requestTime, Duration.ZERO, AdNetwork2.CLOUDX, "", null, null);
   }

   @Override
   public final void onAdClicked(CloudXAd cloudXAd) {
      listener.onAdClicked();
   }

   @Override
   public final void onAdCollapsed(CloudXAd cloudXAd) {}

   @Override
   public final void onAdExpanded(CloudXAd cloudXAd) {}

   @Override
   public final void onAdLoadFailed(String placement, CloudXError error) {
      // The trace is dropped without being stopped, so a failed load records no success timing.
      traceRef.set(null);
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      CloudXErrorCode code = error.getCode();
      error.getMessage();
      Objects.toString(code);
      logger.getClass();
      CloudXBanner banner = this.banner;
      // Report a failure only once and never after the banner was destroyed.
      if (banner.destroyed.get() || banner.loadFailureReported.getAndSet(true)) {
         return;
      }
      // Before any load the duration runs from requestTime to now; after one it is zero.
      Duration duration = !impressionRecorded ? Duration.between(requestTime, Instant.now()) : Duration.ZERO;
      AdRequestLoadMetadata old = banner.adRecord;
      // Failure sets errorCause 3, initialized false, the retry flag from CloudX's
      // shouldRetryRequest, and clears the fill network and paid value; success and request id
      // carry over.
      AdRequestLoadMetadata record = old.copy(old.requestUuid, false, old.success, 3,
            CloudXExtensionsKt.shouldRetryRequest(error), old.requestStarted, duration, old.requestedNetwork, "",
            old.admobKvpFloorParameters, null);
      banner.adRecord = record;
      int status = record.errorCause;
      boolean shouldRetry = record.shouldRetryRequest;
      listener.onLoadFailed(status, shouldRetry);
   }

   @Override
   public final void onAdLoaded(CloudXAd cloudXAd) {
      // getAndSet stops the trace only once even if loads repeat; a cleared reference skips all
      // trace work.
      Trace startedTrace = (Trace)this.traceRef.getAndSet(null);
      CloudXBanner banner = this.banner;
      if (startedTrace != null) {
         try {
            startedTrace.stop();
         } catch (Throwable e) {
            // Tracing failures are ignored.
         }

         banner.adQuality.getClass();
         FirebaseRemoteConfigValue value = AdManager.INSTANCE.getRemoteConfig().getValue("CLOUDX_TRACE_NETWORKS");
         int source = value.getSource();
         // The flag is read only when the value's source is 1 or 2; any other source counts as
         // false.
         if (source != 1 && source != 2 ? false : value.asBoolean()) {
            String networkName = cloudXAd.getNetworkName();
            // Measured on the same elapsedRealtime clock that load used for loadStartMillis.
            long traceDuration = SystemClock.elapsedRealtime() - this.loadStartMillis;
            try {
               Trace trace = FirebasePerformance.startTrace("CLOUDX_" + networkName);
               // A per-network trace is started here and handed, with the measured duration, to a
               // coroutine on the main dispatcher.
               kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new TraceStopCoroutine(traceDuration, trace, null, 0));
            } catch (Throwable e) {
               // Tracing failures are ignored.
            }
         }
      }

      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      cloudXAd.getNetworkName();
      cloudXAd.getPlacement();
      cloudXAd.getNetworkPlacement();
      logger.getClass();
      // Example: a first load 2 s after requestTime records 2 s; any later load records zero.
      Duration duration = !impressionRecorded ? Duration.between(requestTime, Instant.now()) : Duration.ZERO;
      AdRequestLoadMetadata record = banner.adRecord;
      // Every load after the first one counts as a new request.
      String requestUuid = impressionRecorded ? UUID.randomUUID().toString() : record.requestUuid;
      this.impressionRecorded = true;
      PaidAdValue paidValue = CloudXExtensionsKt.toPaidAdValue(cloudXAd);
      // Success sets initialized true, errorCause 0 and no retry, and records the filling network
      // and paid value.
      banner.adRecord = record.copy(requestUuid, true, record.success, 0, false, record.requestStarted, duration,
            record.requestedNetwork, cloudXAd.getNetworkName(), record.admobKvpFloorParameters, paidValue);
      BannerListener2 listener = this.listener;
      // Each load reports loaded and then an impression.
      listener.onLoaded();
      listener.onAdImpression();
   }

   @Override
   public final void onAdRevenuePaid(CloudXAd cloudXAd) {
      PaidAdValue paidValue = CloudXExtensionsKt.toPaidAdValue(cloudXAd);
      CloudXBanner banner = this.banner;
      AdRequestLoadMetadata old = banner.adRecord;
      // Only the paid value changes; every other field is copied.
      banner.adRecord = old.copy(old.requestUuid, old.initialized, old.success, old.errorCause, old.shouldRetryRequest,
            old.requestStarted, old.requestDuration, old.requestedNetwork, old.fillNetworkAdapter,
            old.admobKvpFloorParameters, paidValue);
      // The listener gets the revenue before IronSource does, so a reporting failure there cannot
      // stop it.
      listener.onLoad(paidValue);
      String adUnitId = banner.config.adUnitId;
      ISAdQualityAdType type = ISAdQualityAdType.BANNER;
      long valueMicros = paidValue.valueMicros;
      ISAdQualityMediationNetwork network = ISAdQualityMediationNetwork.OTHER;
      try {
         ISAdQualityCustomMediationRevenue.Builder builder = new ISAdQualityCustomMediationRevenue.Builder()
               .setMediationNetwork(network).setAdType(type).setPlacement(adUnitId)
               .setRevenue(valueMicros / 1E06);
         IronSourceAdQuality.getInstance().sendCustomMediationRevenue(builder.build());
         return;
      } catch (Throwable e) {
         timber.log.Timber.Forest.getClass();
         FirebaseCrashlytics.getInstance().recordException(e);
         return;
      }
   }
}
