/*
 * Pairs a native ad adapter with a selector so one Function0 class serves three callbacks; invoke
 * forwards to the chosen static member with the stored adapter.
 */
package io.cloudx.adapter.googlewaterfall;

import kotlin.jvm.functions.Function0;

// Routes a no-argument callback to the adapter member chosen by selector.
public final class AdmobNativeDispatcher implements Function0 {
  public final int selector;
  public final AdmobNativeAdapter adapter;

  public AdmobNativeDispatcher(AdmobNativeAdapter nativeAdapter, int selector) {
    this.selector = selector;
    this.adapter = nativeAdapter;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return AdmobNativeAdapter.emitFallbackImpression(this.adapter);
      case 1:
        return AdmobNativeAdapter.scheduleImpressionFallback(this.adapter);
      // Any selector other than 0 and 1 reaches the click notification.
      default:
        return AdmobNativeAdapter.notifyClicked(this.adapter);
    }
  }
}
