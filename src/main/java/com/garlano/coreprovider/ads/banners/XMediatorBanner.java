/*
 * Adapts XMediator's shared banner service to BannerAdapter2. load picks a size, registers a
 * per-adapter listener with the shared service and creates the ad unit's banner. getBanner looks
 * the view up by ad unit id, and destroy only unregisters the listener.
 */
package com.garlano.coreprovider.ads.banners;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration;
import com.drabenex.xmediator.core.api.Banner;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

public final class XMediatorBanner implements BannerAdapter2 {
   public XMediatorBannerListener listener;
   public AdRequestLoadMetadata adRecord;
   public final BannerAdsConfiguration config;

   public XMediatorBanner(BannerAdsConfiguration config) {
      this.config = config;
   }

   @Override
   public final void load(Activity activity, Boolean consent, kotlin.Pair<String, String> extra, BannerListener2 listener) {
      BannerAdsConfiguration config = this.config;
      Banner.Size size;
      // Any custom size maps to MREC; otherwise the size depends on the screen width in dp.
      if (config.customSize != null) {
         size = Banner.Size.Mrec.INSTANCE;
      } else {
         DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
         // Width in dp is pixels over density: 1536 px at density 2.0 is 768 dp, so Tablet; 1080
         // px at 2.625 is about 411 dp, so Phone.
         size = displayMetrics.widthPixels / displayMetrics.density >= 728.0F ? Banner.Size.Tablet.INSTANCE
               : Banner.Size.Phone.INSTANCE;
      }

      // Kept in a field so destroy can remove this same listener from the shared service.
      XMediatorBannerListener bannerListener = this.listener = new XMediatorBannerListener(this, listener);
      XMediatorAds.getBanner().addListener(bannerListener);
      XMediatorAds.getBanner().create(config.adUnitId, size, null);
      timber.log.Timber.Forest.getClass();
   }

   @Override
   public final String getPlacement() {
      return config.nickname;
   }

   @Override
   public final void destroy() {
      XMediatorBannerListener listener = this.listener;
      if (listener != null) {
         XMediatorAds.getBanner().removeListener(listener);
      }
      // The banner created for the ad unit is left with the shared service.
      this.listener = null;
   }

   @Override
   public final View getBanner() {
      BannerAds banner = XMediatorAds.getBanner();
      BannerAdsConfiguration config = this.config;
      // Returns null until the ad unit's banner has been created.
      return banner.getView(config.adUnitId);
   }

   @Override
   public final String toString() {
      return "X3mBanner(" + config.nickname + ")";
   }
}
