/*
 * Captures constructor arguments so that a one-argument Function1 can later finish building either
 * a fullscreen VAST ad or a request through an external helper. Variants 0 and 1 pass the stored
 * context, creative string, VastWebView, PlayerConfig, OmidCreativeInfo and RendererTelemetry,
 * plus the incoming listener, to the interstitial or rewarded createAd. The six-string constructor
 * forces variant 2, and that branch hands all six strings plus the incoming p_2 builder to a
 * static helper.
 */
package io.cloudx.sdk.internal.renderer.vast;

import android.content.Context;

import io.cloudx.sdk.internal.bid.PlayerConfig;
import io.cloudx.sdk.internal.renderer.FullscreenAd;
import io.cloudx.sdk.internal.renderer.RendererTelemetry;
import io.cloudx.sdk.internal.renderer.omid.OmidCreativeInfo;
import io.ktor.http.p_2;

import kotlin.jvm.functions.Function1;

public final class VastBidFactory implements Function1 {
    // Selects which lambda body invoke runs.
    public final int variant;
    public final Object context;
    public final String creative;
    public final Object view;
    public final Object playerConfig;
    public final Object omidInfo;
    public final Object telemetry;

    public VastBidFactory(Context context, String creative, VastWebView vastWebView, PlayerConfig playerConfig, OmidCreativeInfo omidCreativeInfo, RendererTelemetry rendererTelemetry, int variant) {
        this.variant = variant;
        this.context = context;
        this.creative = creative;
        this.view = vastWebView;
        this.playerConfig = playerConfig;
        this.omidInfo = omidCreativeInfo;
        this.telemetry = rendererTelemetry;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // These casts assume the first constructor was used. If the string constructor is
                // paired with variant 0 or 1, they throw ClassCastException.
                return VastBidInterstitial.createAd((Context) context, creative, (VastWebView) view, (PlayerConfig) playerConfig, (OmidCreativeInfo) omidInfo, (RendererTelemetry) telemetry, (FullscreenAd.Listener) obj);
            case 1:
                return VastBidRewarded.createAd((Context) context, creative, (VastWebView) view, (PlayerConfig) playerConfig, (OmidCreativeInfo) omidInfo, (RendererTelemetry) telemetry, (FullscreenAd.Listener) obj);
            default:
                p_2 httpBuilder = (p_2) obj;
                return com.moloco.sdk.acm.http.a.a(creative, (String) context, (String) view, (String) playerConfig, (String) omidInfo, (String) telemetry, httpBuilder);
        }
    }

    /**
     * first is stored in creative and second in context. As a result, the default branch passes
     * first, then second through sixth in their original order.
     */
    public VastBidFactory(String first, String second, String third, String fourth, String fifth, String sixth) {
        this.variant = 2;
        this.creative = first;
        this.context = second;
        this.view = third;
        this.playerConfig = fourth;
        this.omidInfo = fifth;
        this.telemetry = sixth;
    }
}
