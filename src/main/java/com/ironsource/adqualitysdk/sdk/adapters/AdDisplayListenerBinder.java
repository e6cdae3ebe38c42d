/*
 * Forwards a generic invoke call to AdClassResolver.applyDisplayListener, taking an AppLovin
 * AdViewController and an AppLovinAdDisplayListener from the argument list. Around that call it
 * advances AdClassResolver.slotIndex and slotNext, two shared counters that are always reduced
 * modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.applovin.adview.AdViewController;
import com.applovin.sdk.AppLovinAdDisplayListener;

import java.util.ArrayList;

public final class AdDisplayListenerBinder implements Invocable {
        @Override
        public final Object invoke(ArrayList args, CallContext context) {
            // The list must hold the controller at index 0 and the listener at index 1; an element
            // of another type fails the cast with ClassCastException before the counters change.
            AdViewController adViewController = (AdViewController) args.get(0);
            AppLovinAdDisplayListener adDisplayListener = (AppLovinAdDisplayListener) args.get(1);
            int i = AdClassResolver.slotIndex + 21;
            AdClassResolver.slotNext = i % 128;
            boolean evenStep = i % 2 == 0;
            AdClassResolver.applyDisplayListener(adViewController, adDisplayListener);
            if (evenStep) {
                throw null;
            }
            int nextStep = AdClassResolver.slotNext + 19;
            AdClassResolver.slotIndex = nextStep % 128;
            if (nextStep % 2 == 0) {
                return null;
            }
            throw null;
        }
    }
