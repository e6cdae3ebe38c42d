/*
 * Contract for one banner network: load with a listener, then expose the view and placement, and
 * release it.
 */
package com.garlano.coreprovider.ads.banners;

import android.app.Activity;
import android.view.View;

public interface BannerAdapter2 {
   void load(Activity activity, Boolean consent, kotlin.Pair<String, String> extra, BannerListener2 listener);

   String getPlacement();

   void destroy();

   View getBanner();
}
