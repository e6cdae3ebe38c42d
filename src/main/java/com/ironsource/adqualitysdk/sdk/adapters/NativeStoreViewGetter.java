/*
 * Returns the store view of a Google Mobile Ads NativeAdView taken from the argument list. It
 * updates AdClassResolver2.phaseIndex and phaseCounter modulo 128 before and after the lookup.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public final class NativeStoreViewGetter implements Invocable {
        @Override
        public final Object invoke(ArrayList args, CallContext context) {
            int i = (AdClassResolver2.phaseCounter + 111) % 128;
            AdClassResolver2.phaseIndex = i;
            int parity = i % 2;
            // The parity of the new phaseIndex picks argument position 1 when odd and 0 when even;
            // the result is then cast to NativeAdView.
            Object argument = ArgumentUtils.getArgument(args, parity != 0 ? 1 : 0, NativeAdView.class);
            int nextStep = (AdClassResolver2.phaseIndex + 81) % 128;
            AdClassResolver2.phaseCounter = nextStep;
            if (nextStep % 2 != 0) {
                return ((NativeAdView) argument).getStoreView();
            }
            throw null;
        }
    }
