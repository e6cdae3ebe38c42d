/*
 * Lets one Function1 class stand in for many single-argument factories and mappers across the SDK.
 * Each instance holds a selector fixed at construction, and invoke casts its argument to the type
 * the chosen target expects before calling it. Most selectors build a provider, store or client
 * from a Context. The others map an Activity, a bid, a seat bid, a telemetry string, a config
 * service, a byte, a file or a VAST type. Callers must pair each selector with an argument of the
 * matching type, because a mismatch surfaces as a ClassCastException at the cast.
 */
package io.cloudx.adapter.mintegral;

import android.app.Activity;
import android.content.Context;

import io.cloudx.sdk.CloudXArbiterBidKt;
import io.cloudx.sdk.internal.ads.AuctionCoordinator;
import io.cloudx.sdk.internal.advertisingid.AdvertisingIdProvider;
import io.cloudx.sdk.internal.appinfo.AppInfoProvider;
import io.cloudx.sdk.internal.appinfo.InstallSourceProvider;
import io.cloudx.sdk.internal.appsetid.AppSetIdProvider;
import io.cloudx.sdk.internal.bid.SeatBid;
import io.cloudx.sdk.internal.config.ConfigCacheStore;
import io.cloudx.sdk.internal.config.ConfigService;
import io.cloudx.sdk.internal.connectioninfo.ConnectionInfoProvider;
import io.cloudx.sdk.internal.deviceinfo.AndroidIdProvider;
import io.cloudx.sdk.internal.deviceinfo.DeviceInfoProvider;
import io.cloudx.sdk.internal.deviceinfo.MobileCarrierProvider;
import io.cloudx.sdk.internal.httpclient.CloudXHttpClient;
import io.cloudx.sdk.internal.httpclient.UserAgentProvider;
import io.cloudx.sdk.internal.httpclient.WebViewInfoProvider;
import io.cloudx.sdk.internal.initialization.InitializationService;
import io.cloudx.sdk.internal.privacy.BitStringUtils;
import io.cloudx.sdk.internal.privacy.GPPProvider;
import io.cloudx.sdk.internal.privacy.TCFProvider;
import io.cloudx.sdk.internal.privacy.USPrivacyProvider;
import io.cloudx.sdk.internal.renderer.vast.VastCompanion;
import io.cloudx.sdk.internal.renderer.vast.VastFullscreenAd;
import io.cloudx.sdk.internal.renderer.vast.VastMediaFile;
import io.cloudx.sdk.internal.renderer.vast.endcard.VastEndCardController;
import io.cloudx.sdk.internal.renderer.vast.media.VastMediaCache;
import io.cloudx.sdk.internal.renderer.vast.media.VastMediaFileSelector;
import io.cloudx.sdk.internal.screen.ScreenInfoProvider;
import io.cloudx.sdk.internal.state.DeviceIdStore;
import io.cloudx.sdk.internal.state.InstallIdProvider;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.m;

// Shared single-argument function that dispatches to a static member chosen by selector.
public final class MintegralStaticDispatcher implements Function1 {
  /**
   * Values 0 through 28 pick an explicit case. Every other value, negatives included, reaches the
   * install id provider in the default branch.
   */
  public final int selector;

  /**
   * No range check happens here, so an out-of-range selector only shows up through the default
   * branch of invoke.
   */
  public MintegralStaticDispatcher(int selector) {
    this.selector = selector;
  }

  @Override
  // kotlin.jvm.functions.Function1
  public final Object invoke(Object argument) {
      // The selector alone decides the target, and the argument is never type-checked before its
      // cast. A wrong pairing therefore fails inside invoke rather than at construction.
      switch (this.selector) {
        case 0:
          return MintegralAppOpenAdapter.createOverlayLayout((Activity) argument);
        case 1:
          // Cases 1 and 2 take bid objects rather than a Context, mapping a revenue check and a
          // seat bid respectively.
          return CloudXArbiterBidKt.isRevenueFinite((m) argument);
        case 2:
          return AuctionCoordinator.mapSeatBid((SeatBid) argument);
        case 3:
          return AdvertisingIdProvider.createInstance((Context) argument);
        case 4:
          return AppInfoProvider.createInstance((Context) argument);
        case 5:
          return InstallSourceProvider.createInstance((Context) argument);
        case 6:
          return AppSetIdProvider.createInstance((Context) argument);
        case 7:
          return ConfigCacheStore.createInstance((Context) argument);
        case 8:
          return ConnectionInfoProvider.createInstance((Context) argument);
        case 9:
          return AndroidIdProvider.createInstance((Context) argument);
        case 10:
          return DeviceInfoProvider.createInstance((Context) argument);
        case 11:
          return MobileCarrierProvider.createInstance((Context) argument);
        case 12:
          return CloudXHttpClient.singletonInstance((Context) argument);
        case 13:
          return CloudXHttpClient.gzipSingletonClient((Context) argument);
        case 14:
          return UserAgentProvider.createInstance((Context) argument);
        case 15:
          return WebViewInfoProvider.createInstance((Context) argument);
        case 16:
          // Cases 16 and 17 take a telemetry string and a config service instead of a Context.
          return InitializationService.parseTelemetryEvent((String) argument);
        case 17:
          return InitializationService.ignoreConfigService((ConfigService) argument);
        case 18:
          // Cases 18 and 24 both take a Byte, so the same pairing rule covers the byte formatting
          // helpers.
          return BitStringUtils.byteToBitString((Byte) argument);
        case 19:
          return GPPProvider.Companion.createInstance((Context) argument);
        case 20:
          return TCFProvider.Companion.createInstance((Context) argument);
        case 21:
          return USPrivacyProvider.Companion.createInstance((Context) argument);
        case 22:
          return VastFullscreenAd.mapCacheFile((File) argument);
        case 23:
          return ((VastEndCardController.Companion) null).resourceKey((VastCompanion) argument);
        case 24:
          return VastMediaCache.formatHexByte((Byte) argument);
        case 25:
          // Cases 25 and 26 both take a VastMediaFile and hand it to the two sort-key members of
          // the media file selector.
          return VastMediaFileSelector.mimeSortKey((VastMediaFile) argument);
        case 26:
          return VastMediaFileSelector.urlSortKey((VastMediaFile) argument);
        case 27:
          return ScreenInfoProvider.getInstance((Context) argument);
        case 28:
          return DeviceIdStore.createInstance((Context) argument);
        // Selector 29 and any unlisted value land here, so a mistyped selector builds an install
        // id provider instead of failing.
        default:
          return InstallIdProvider.createInstance((Context) argument);
      }
  }
}
