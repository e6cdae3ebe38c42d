/*
 * Bundles the arguments for one of three deferred actions into a Function1, so that the caller
 * supplies the last argument later. Variants 0 and 1 pass the stored context, content string, web
 * view, time value and telemetry, plus the incoming listener, to the interstitial or rewarded
 * createAd. Any other variant treats the stored objects as an AppLovin SDK, its initialization
 * configuration and a mediation object, and starts SDK initialization with the incoming
 * continuation. The fields are typed Object so that both constructors can share them, and each
 * cast in invoke depends on the variant matching the constructor that was used.
 */
package io.cloudx.sdk.internal.renderer.mraid;

import android.content.Context;

import com.applovin.impl.sdk.t;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.mediation.applovin.a;
import com.drabenex.xmediator.mediation.applovin.internal.o;

import io.cloudx.sdk.internal.renderer.FullscreenAd;
import io.cloudx.sdk.internal.renderer.RendererTelemetry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MraidAdCreator implements Function1 {
    // Selects which lambda body invoke runs.
    public final int variant;
    public final Context context;
    public final Object subject;
    public final Object target;
    public final long timeMillis;
    public final Object payload;

    public MraidAdCreator(Context context, String content, MraidWebView mraidWebView, long timeMillis, RendererTelemetry rendererTelemetry, int variant) {
        this.variant = variant;
        this.context = context;
        this.subject = content;
        this.target = mraidWebView;
        this.timeMillis = timeMillis;
        this.payload = rendererTelemetry;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Only the first constructor stores a String and an MraidWebView, so variants 0
                // and 1 must come from it. A mismatched pairing fails with ClassCastException.
                return MraidBidInterstitial.createAd(context, (String) subject, (MraidWebView) target, timeMillis, (RendererTelemetry) payload, (FullscreenAd.Listener) obj);
            case 1:
                return MraidBidRewarded.createAd(context, (String) subject, (MraidWebView) target, timeMillis, (RendererTelemetry) payload, (FullscreenAd.Listener) obj);
            default:
                AppLovinSdk appLovinSdk = (AppLovinSdk) subject;
                AppLovinSdkInitializationConfiguration configuration = (AppLovinSdkInitializationConfiguration) target;
                a mediation = (a) payload;
                SafeContinuation safeContinuation = (SafeContinuation) obj;
                o instance = o.a_4;
                // The t callback gets the stored time, mediation object, context, continuation and
                // SDK. invoke returns Unit as soon as initialize returns.
                appLovinSdk.initialize(configuration, new t(timeMillis, mediation, context, safeContinuation, appLovinSdk));
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes the variant at 2 so that invoke takes the default branch. Context is the last
     * parameter here, unlike in the first constructor.
     */
    public MraidAdCreator(AppLovinSdk appLovinSdk, AppLovinSdkInitializationConfiguration appLovinSdkInitializationConfiguration, long timeMillis, a mediation, Context context) {
        this.variant = 2;
        this.subject = appLovinSdk;
        this.target = appLovinSdkInitializationConfiguration;
        this.timeMillis = timeMillis;
        this.payload = mediation;
        this.context = context;
    }
}
