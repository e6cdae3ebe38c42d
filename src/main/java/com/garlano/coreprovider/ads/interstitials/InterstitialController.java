/*
 * Lifecycle hooks for an interstitial owner, plus an availability check and a show request.
 */
package com.garlano.coreprovider.ads.interstitials;

import android.app.Activity;

public interface InterstitialController {
   boolean isInterstitialAvailable();

   void onPause();

   void onResume();

   void onStart(Activity activity);

   void onCreate();

   void onDestroy();

   void onStop();

   void showInterstitial();
}
