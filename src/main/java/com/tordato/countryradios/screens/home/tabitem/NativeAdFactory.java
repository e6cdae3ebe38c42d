package com.tordato.countryradios.screens.home.tabitem;

import android.content.Context;

import com.garlano.ituner.ad.natives.NativeAdView2;
import com.tordato.radios.sg.R;


import kotlin.jvm.functions.Function0;

/**
 * Builds a new view on every invoke, chosen by the index fixed at construction. Every index other
 * than 0 to 2, negatives included, falls through to the default branch.
 */
public final class NativeAdFactory implements Function0 {
    public final int index;
    public final Context context;

    public NativeAdFactory(Context context, int i) {
        this.index = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            // Indices 0, 1 and 2 all give the same small native ad layout, each call returning its
            // own instance.
            case 0: {
                NativeAdView2 v = new NativeAdView2(this.context);
                v.setLayoutResource(R.layout.v_best_native_ad_small_v4);
                return v;
            }
            case 1:
                NativeAdView2 adViewForIndex1 = new NativeAdView2(this.context);
                adViewForIndex1.setLayoutResource(R.layout.v_best_native_ad_small_v4);
                return adViewForIndex1;
            case 2:
                NativeAdView2 adViewForIndex2 = new NativeAdView2(this.context);
                adViewForIndex2.setLayoutResource(R.layout.v_best_native_ad_small_v4);
                return adViewForIndex2;
            // Kinds 3 to 7 and the default of the merged class were other ad SDKs' view factories
            // (InMobi, Moloco, Unity, CloudX) that no caller creates; those SDKs build their own.
            // Their callees (r.a, Moloco's parser.c.a and a_2.a, UnityAdsModule.a/d,
            // WebViewInfoProvider.a) are those SDKs' insides, with no public counterpart.
            default:
                NativeAdView2 defaultAdView = new NativeAdView2(this.context);
                defaultAdView.setLayoutResource(R.layout.v_best_native_ad_small_v4);
                return defaultAdView;
        }
    }
}
