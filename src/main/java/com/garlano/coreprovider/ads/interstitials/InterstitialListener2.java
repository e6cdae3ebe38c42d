/*
 * Callbacks an Interstitial reports through: load outcome and retry hint, impression, click,
 * dismissal, revenue, and state changes with metadata.
 */
package com.garlano.coreprovider.ads.interstitials;

import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.PaidAdValue;

public interface InterstitialListener2 {
   void onAdClicked();

   void onAdImpression();

   void onDismiss();

   void onLoadFailed(boolean shouldRetryRequest);

   void onLoaded();

   void onRevenue(PaidAdValue value);

   void onStateChanged(int state, AdRequestLoadMetadata metadata);
}
