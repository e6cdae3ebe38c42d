/*
 * Wraps one CloudX ad view as a banner adapter. load builds a banner or MREC view, attaches a
 * CloudXBannerListener that shares a Firebase trace reference and the start time, and posts the
 * view's load to the main thread. destroyed and loadFailureReported are read by that listener, and
 * adRecord is rewritten by it as events arrive.
 */
package com.garlano.coreprovider.ads.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.ironsource.adqualitysdk.sdk.adapters.og;

import io.cloudx.sdk.CloudX;
import io.cloudx.sdk.CloudXAdView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;


public final class CloudXBanner implements BannerAdapter2 {
   public CloudXAdView adView;
   public AdRequestLoadMetadata adRecord;
   public final BannerAdsConfiguration config;
   public final og adQuality;
   /**
    * Set at the start of destroy, before the view is released on the main thread, so later failure
    * callbacks are dropped at once.
    */
   public final AtomicBoolean destroyed;
   public final AtomicBoolean loadFailureReported;
   public final boolean mrec;

   public CloudXBanner(BannerAdsConfiguration config, og adQuality) {
      this.config = config;
      this.adQuality = adQuality;
      destroyed = new AtomicBoolean(false);
      loadFailureReported = new AtomicBoolean(false);
      // A configured custom size selects the MREC view; otherwise a standard banner is created.
      mrec = config.customSize != null;
   }

   @Override
   public final void load(Activity activity, Boolean consent, kotlin.Pair<String, String> extra, BannerListener2 listener) {
      BannerAdsConfiguration config = this.config;
      String adUnitId = config.adUnitId;
      String traceName = "BANNER_SUCCESS_" + config.nickname;
      Trace trace;
      try {
         // A failed trace start leaves the reference null, and the listener then skips all trace
         // work.
         trace = FirebasePerformance.startTrace(traceName);
      } catch (Throwable e) {
         trace = null;
      }

      // Shared with the listener: a load stops and clears it and a failure just clears it, so each
      // trace is handled at most once.
      AtomicReference traceRef = new AtomicReference<>(trace);
      long elapsedRealtime = SystemClock.elapsedRealtime();
      CloudXAdView view;
      if (this.mrec) {
         view = CloudX.createMREC(activity, adUnitId);
      } else {
         view = CloudX.createBanner(activity, adUnitId);
      }

      timber.log.Timber.Forest.getClass();
      CloudXBannerListener bannerListener = new CloudXBannerListener(this, listener, traceRef, elapsedRealtime);
      view.setListener(bannerListener);
      view.setRevenueListener(bannerListener);
      // Stored before the request runs, so getBanner returns the view right away.
      this.adView = view;
      // The request is deferred to the main looper after both listeners are set, so no callback
      // arrives before they are wired.
      Looper mainLooper = Looper.getMainLooper();
      (new Handler(mainLooper)).post(view::load);
   }

   @Override
   public final String getPlacement() {
      return config.nickname;
   }

   @Override
   public final void destroy() {
      destroyed.set(true);
      // The view is released on the main thread, so getBanner can still return it until that post
      // runs.
      new Handler(Looper.getMainLooper()).post(() -> {
         CloudXAdView view = adView;
         adView = null;
         if (view != null) {
            view.destroy();
         }
      });
   }

   @Override
   public final View getBanner() {
      return adView;
   }
}
