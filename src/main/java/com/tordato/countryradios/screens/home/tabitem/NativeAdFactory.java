package com.tordato.countryradios.screens.home.tabitem;

import android.content.Context;

import com.garlano.ituner.ad.natives.NativeAdView;
import com.tordato.radios.sg.R;
import com.inmobi.media.r;
import com.unity3d.services.core.di.UnityAdsModule;

import io.cloudx.sdk.internal.httpclient.WebViewInfoProvider;

import kotlin.jvm.functions.Function0;

/**
 * Builds a new view on every invoke, chosen by the index fixed at construction. Every index other
 * than 0 to 7, negatives included, falls through to the default branch.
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
                NativeAdView v = new NativeAdView(this.context);
                v.setLayoutResource(R.layout.v_best_native_ad_small_v4);
                return v;
            }
            case 1:
                NativeAdView v2 = new NativeAdView(this.context);
                v2.setLayoutResource(R.layout.v_best_native_ad_small_v4);
                return v2;
            case 2:
                NativeAdView v3 = new NativeAdView(this.context);
                v3.setLayoutResource(R.layout.v_best_native_ad_small_v4);
                return v3;
            case 3:
                return r.a(this.context);
            case 4:
                return com.moloco.sdk.internal.publisher.nativead.parser.c.a(this.context);
            case 5:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.a.a_2.a(this.context);
            case 6:
                return UnityAdsModule.a(this.context);
            case 7:
                return UnityAdsModule.d(this.context);
            default:
                return WebViewInfoProvider.a(this.context);
        }
    }
}
