/*
 * Serves as the creation callback for four Moloco ad formats. It keeps the owning adapter, the
 * placement id and a selector. When the SDK reports a created ad or an AdCreateError, it casts the
 * adapter and the ad to that format's types. It then forwards all four values to that adapter's
 * static onAdCreated. The selector must match the adapter type passed to the constructor, or the
 * cast fails.
 */
package io.cloudx.adapter.moloco;

import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.NativeAd;
import com.moloco.sdk.publisher.RewardedInterstitialAd;

import io.cloudx.sdk.CloudXDestroyable;

import kotlin.jvm.functions.Function2;

// Ad creation callback shared by the Moloco adapters; selector picks the adapter type.
public final class MolocoAdCreateCallback implements Function2 {
  /**
   * Held as the shared destroyable supertype so one field can carry any of the four adapters; it
   * is cast to a concrete type only inside invoke.
   */
  public final CloudXDestroyable destroyable;
  public final String placementId;
  public final int selector;

  public MolocoAdCreateCallback(CloudXDestroyable adapter, String placementId, int selector) {
    this.selector = selector;
    this.destroyable = adapter;
    this.placementId = placementId;
  }

  @Override
  // kotlin.jvm.functions.Function2
  public final Object invoke(Object createdAd, Object createError) {
    // Selector 0 means banner, 1 interstitial and 2 native; any other value is treated as
    // rewarded.
    switch (this.selector) {
      case 0: {
        MolocoAdViewAdapter adapter = (MolocoAdViewAdapter) this.destroyable;
        // Casting a null succeeds, so either argument may be absent; deciding which one carries
        // the result is left to onAdCreated.
        Banner ad = (Banner) createdAd; MolocoAdError.AdCreateError error = (MolocoAdError.AdCreateError) createError;
        return MolocoAdViewAdapter.onAdCreated(adapter, this.placementId, ad, error);
      }
      case 1: {
        MolocoInterstitialAdapter adapter = (MolocoInterstitialAdapter) this.destroyable;
        InterstitialAd ad = (InterstitialAd) createdAd; MolocoAdError.AdCreateError error = (MolocoAdError.AdCreateError) createError;
        return MolocoInterstitialAdapter.onAdCreated(adapter, this.placementId, ad, error);
      }
      case 2: {
        MolocoNativeAdapter adapter = (MolocoNativeAdapter) this.destroyable;
        NativeAd ad = (NativeAd) createdAd; MolocoAdError.AdCreateError error = (MolocoAdError.AdCreateError) createError;
        return MolocoNativeAdapter.onAdCreated(adapter, this.placementId, ad, error);
      }
      default: {
        MolocoRewardedAdapter adapter = (MolocoRewardedAdapter) this.destroyable;
        RewardedInterstitialAd ad = (RewardedInterstitialAd) createdAd; MolocoAdError.AdCreateError error = (MolocoAdError.AdCreateError) createError;
        return MolocoRewardedAdapter.onAdCreated(adapter, this.placementId, ad, error);
      }
    }
  }
}
