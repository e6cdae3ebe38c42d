/*
 * One network's interstitial: load it with a listener and trace suffix, read its metadata, show it
 * into an activity, and destroy it.
 */
package com.garlano.coreprovider.ads.interstitials;

import android.app.Activity;

import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;

public interface Interstitial {
   void destroy();

   AdRequestLoadMetadata getMetadata();

   void load(Activity activity, Boolean flag, kotlin.Pair<String, String> extras, InterstitialListener2 listener, String traceSuffix);

   boolean show(Activity activity);
}
