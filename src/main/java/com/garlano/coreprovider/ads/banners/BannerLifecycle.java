/*
 * Banner slot contract: show into a container, then follow host create, stop and destroy.
 */
package com.garlano.coreprovider.ads.banners;

import android.app.Activity;
import android.view.ViewGroup;

public interface BannerLifecycle {
   void show(ViewGroup container, Activity activity);

   void onCreate();

   void onDestroy();

   void onStop();
}
