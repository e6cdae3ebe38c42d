/*
 * Loads and shows interstitials for one configured ad unit through XMediator's shared interstitial
 * object. load names a Firebase trace after the nickname and an optional suffix. It wraps that
 * trace and the caller's listener in an InterstitialAdListener2, registers it on the shared
 * object, and then requests the unit. destroy unregisters that listener. show displays the ad only
 * when XMediator reports the unit ready.
 */
package com.garlano.coreprovider.ads.interstitials;

import android.app.Activity;

import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import java.util.concurrent.atomic.AtomicReference;

public final class X3mInterstitial implements Interstitial {
   /**
    * Nothing in this class assigns it, so getMetadata returns whatever was last stored here, null
    * at first.
    */
   public AdRequestLoadMetadata metadata;
   public final InterstitialAdsConfiguration config;
   /**
    * Kept so that destroy can remove the same listener from the process-wide interstitial object.
    */
   public InterstitialAdListener2 xmediatorListener;

   public X3mInterstitial(InterstitialAdsConfiguration config) {
      this.config = config;
   }

   @Override
   public void load(Activity activity, Boolean flag, kotlin.Pair<String, String> extras, InterstitialListener2 listener, String traceSuffix) {
      StringBuilder nameBuilder = new StringBuilder();
      InterstitialAdsConfiguration config = this.config;
      nameBuilder.append("INTERSTITIAL_SUCCESS_" + config.nickname);
      // traceSuffix must not be null. An empty suffix adds no underscore: nickname "main" gives
      // INTERSTITIAL_SUCCESS_main, and suffix "retry" gives INTERSTITIAL_SUCCESS_main_retry.
      if (traceSuffix.length() > 0) {
         nameBuilder.append("_");
         nameBuilder.append(traceSuffix);
      }

      String traceName = nameBuilder.toString();
      Trace trace;
      try {
         trace = FirebasePerformance.startTrace(traceName);
      } catch (Throwable error) {
         // An error from starting the trace is caught instead of thrown, so the ad still loads
         // without a trace: a failed trace start leaves the reference empty.
         trace = null;
      }

      // The atomic holder lets the listener take and clear the trace exactly once.
      AtomicReference<Trace> traceRef = new AtomicReference<>(trace);
      InterstitialAdListener2 adListener = new InterstitialAdListener2(this, traceRef, listener);
      this.xmediatorListener = adListener;
      // The listener is registered before load is requested, so early load callbacks reach it.
      XMediatorAds.getInterstitial().addListener(adListener);
      XMediatorAds.getInterstitial().load(config.adUnitId);
      timber.log.Timber.Forest.getClass();
   }

   @Override
   public void destroy() {
      InterstitialAdListener2 adListener = this.xmediatorListener;
      // The null check lets destroy run before any load or more than once.
      if (adListener != null) {
         XMediatorAds.getInterstitial().removeListener(adListener);
      }

      this.xmediatorListener = null;
   }

   @Override
   public AdRequestLoadMetadata getMetadata() {
      return this.metadata;
   }

   @Override
   public boolean show(Activity activity) {
      InterstitialAds interstitials = XMediatorAds.getInterstitial();
      InterstitialAdsConfiguration config = this.config;
      // When the unit is not ready, returns false without calling show.
      if (interstitials.isReady(config.adUnitId)) {
         XMediatorAds.getInterstitial().show(config.adUnitId, activity, null);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("X3mInterstitial(");
      builder.append(this.config.nickname);
      builder.append(')');
      return builder.toString();
   }
}
