/*
 * Wraps a single listener call as a Kotlin Function0, so it can be passed where a no-argument
 * callback is expected. invoke always returns Unit.
 */
package com.garlano.coreprovider.ads.interstitials;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Forwards to the listener: 0 reports a click, any other value a dismissal.
 */
public final class InterstitialCallback implements Function0 {
   public final InterstitialListener2 target;
   public final int method;

   public InterstitialCallback(InterstitialListener2 target, int method) {
      this.method = method;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch(this.method) {
      case 0:
         this.target.onAdClicked();
         break;
      default:
         this.target.onDismiss();
      }

      return Unit.INSTANCE;
   }
}
