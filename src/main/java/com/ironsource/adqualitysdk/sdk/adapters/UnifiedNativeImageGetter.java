/*
 * Returns the image view of a UnifiedNativeAdView taken from position 0 of the argument list,
 * setting AdClassResolver2.phaseIndex from phaseCounter.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public final class UnifiedNativeImageGetter implements Invocable {
        @Override
        public final Object invoke(ArrayList args, CallContext context) {
            AdClassResolver2.phaseIndex = (AdClassResolver2.phaseCounter + 53) % 128;
            Object argument = ArgumentUtils.getArgument(args, 0, UnifiedNativeAdView.class);
            // phaseCounter is not changed between the two writes, so phaseIndex ends as
            // (phaseCounter + 39) % 128; for example, a counter of 100 leaves 11.
            AdClassResolver2.phaseIndex = (AdClassResolver2.phaseCounter + 39) % 128;
            return ((UnifiedNativeAdView) argument).getImageView();
        }
    }
