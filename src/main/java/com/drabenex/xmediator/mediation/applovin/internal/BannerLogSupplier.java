/*
 * Builds banner event log text when invoke runs, and each message names the ad's zone id. Kinds 0
 * to 3 cover a click, leaving the app, and closing and opening fullscreen. Any other value gives
 * the ad-received text.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import kotlin.jvm.functions.Function0;

// Supplies banner log messages; kind selects the event.
public final class BannerLogSupplier implements Function0 {
    public final int kind;
    public final AppLovinBannerAdapter owner;
    public final AppLovinAd ad;

    public BannerLogSupplier(AppLovinBannerAdapter appLovinBannerAdapter, AppLovinAd ad, int kind) {
        this.kind = kind;
        this.owner = appLovinBannerAdapter;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        // Every branch calls getZoneId on the ad with no null check, so a null ad throws
        // NullPointerException when invoke runs, whatever the kind.
        switch (kind) {
            case 0:
                return "Banner onClicked zoneId: " + ad.getZoneId();
            case 1:
                return "Banner adLeftApplication zoneId: " + ad.getZoneId();
            case 2:
                return "Banner adClosedFullscreen zoneId: " + ad.getZoneId();
            case 3:
                return "Banner adOpenedFullscreen zoneId: " + ad.getZoneId();
            default:
                return "Banner adReceived zoneId: " + ad.getZoneId();
        }
    }
}
