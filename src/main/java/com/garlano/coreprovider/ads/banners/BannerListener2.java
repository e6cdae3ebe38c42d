/*
 * Callbacks an adapter uses to report load success, paid value, request events, failures with a
 * status and retry flag, clicks and impressions.
 */
package com.garlano.coreprovider.ads.banners;

import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.PaidAdValue;

public interface BannerListener2 {
   void onLoaded();

   void onLoad(PaidAdValue value);

   void onEvent(int eventType, AdRequestLoadMetadata metadata);

   void onLoadFailed(int status, boolean shouldRetry);

   void onAdClicked();

   void onAdImpression();
}
