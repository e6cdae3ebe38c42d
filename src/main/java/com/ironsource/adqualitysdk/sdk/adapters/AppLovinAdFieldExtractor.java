/*
 * Returns one AppLovin-related value chosen by kind. Kind 0 takes no arguments and returns
 * AppLovinHelper.currentName(). Any other kind takes an AppLovinAd at index 0 and returns
 * AdClassResolver.isIncentivized for it. Each path first advances its helper's static counters
 * modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.applovin.sdk.AppLovinAd;

import java.util.ArrayList;

public final class AppLovinAdFieldExtractor implements Invocable {
   public final int kind;

   public AppLovinAdFieldExtractor(final int kind) {
      this.kind = kind;
   }

   @Override
   public final Object apply(final ArrayList list, final CallContext callContext) {
      switch (this.kind) {
         case 0: {
            int n = AppLovinHelper.slotIndex + 7;
            AppLovinHelper.slotNext = n % 128;
            if (n % 2 == 0) {
               AppLovinHelper.currentName();
               throw null;
            }
            String name = AppLovinHelper.currentName();
            AppLovinHelper.slotIndex = (AppLovinHelper.slotNext + 121) % 128;
            return name;
         }
         default: {
            // Reached for every kind but 0, negative values included.
            AppLovinAd ad = (AppLovinAd) list.get(0);
            int n = AdClassResolver.slotNext + 61;
            AdClassResolver.slotIndex = n % 128;
            if (n % 2 != 0) {
               AdClassResolver.isIncentivized(ad);
               throw null;
            }
            return AdClassResolver.isIncentivized(ad);
         }
      }
   }
}
