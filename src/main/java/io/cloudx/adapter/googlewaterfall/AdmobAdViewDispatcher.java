/*
 * Wraps an ad view adapter and a selector so one Function0 class can stand in for five no-argument
 * adapter callbacks. Each call to invoke reads the selector and forwards to the matching static
 * adapter member, passing the stored adapter.
 */
package io.cloudx.adapter.googlewaterfall;

import kotlin.jvm.functions.Function0;

// Routes a no-argument callback to the adapter member chosen by selector.
public final class AdmobAdViewDispatcher implements Function0 {
  public final int selector;
  public final AdmobAdViewAdapter adapter;

  public AdmobAdViewDispatcher(AdmobAdViewAdapter adViewAdapter, int selector) {
    this.selector = selector;
    this.adapter = adViewAdapter;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return AdmobAdViewAdapter.onAdClickedCallback(this.adapter);
      case 1:
        return AdmobAdViewAdapter.onAdExpandedCallback(this.adapter);
      case 2:
        return AdmobAdViewAdapter.onAdCollapsedCallback(this.adapter);
      case 3:
        return AdmobAdViewAdapter.scheduleFallbackImpression(this.adapter);
      // Every selector outside 0 to 3, negatives included, falls through to the loaded callback.
      default:
        return AdmobAdViewAdapter.onAdLoadedCallback(this.adapter);
    }
  }
}
