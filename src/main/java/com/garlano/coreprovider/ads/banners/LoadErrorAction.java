/*
 * Deferred call, as a Kotlin Function0, that passes a stored load error to the listener's
 * handleFailure and returns Unit.
 */
package com.garlano.coreprovider.ads.banners;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadErrorAction implements Function0 {
   public final int kind;
   public final BannerAdListener2 listener;
   public final LoadAdError error;

   public LoadErrorAction(BannerAdListener2 listener, LoadAdError error, int kind) {
      this.kind = kind;
      this.listener = listener;
      this.error = error;
   }

   @Override
   public final Object invoke() {
      // Kind 0 and every other kind end in the same handleFailure call.
      switch (kind) {
         case 0:
            listener.handleFailure(error);
            break;
         default:
            listener.handleFailure(error);
            break;
      }
      return Unit.INSTANCE;
   }
}
