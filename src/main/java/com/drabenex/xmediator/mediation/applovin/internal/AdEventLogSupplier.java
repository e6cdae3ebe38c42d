/*
 * Builds log text for interstitial and rewarded ad events when invoke runs, and each message names
 * the ad's zone id. The kind given at construction picks one of ten messages. Any value from 9 up,
 * or any negative value, gives the video-playback-began text.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import kotlin.jvm.functions.Function0;

// Supplies interstitial and rewarded ad event log messages; kind selects the event.
public final class AdEventLogSupplier implements Function0 {
    public final int kind;
    public final AppLovinAd ad;

    public AdEventLogSupplier(AppLovinAd appLovinAd, int kind) {
        this.kind = kind;
        this.ad = appLovinAd;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0, 1, 2, 4, 5, 7 and 8 call getZoneId with no null check, so a null ad throws
            // NullPointerException when invoke runs. Kind 0 also appends the ad type.
            case 0:
                return "showAndRender zoneId: " + this.ad.getZoneId() + " type: " + this.ad.getType();
            case 1:
                return "adReceived zoneId: " + this.ad.getZoneId();
            case 2:
                return "adDisplayed zoneId: " + this.ad.getZoneId();
            case 3:
                StringBuilder sb = new StringBuilder("adClicked zoneId: ");
                AppLovinAd appLovinAd = this.ad;
                // Kinds 3, 6 and the default check the ad for null. With a null ad, StringBuilder
                // appends the text null, giving "adClicked zoneId: null".
                return sb.append(appLovinAd != null ? appLovinAd.getZoneId() : null).toString();
            case 4:
                return "adHidden zoneId: " + this.ad.getZoneId();
            case 5:
                return "Rewarded adReceived zoneId: " + this.ad.getZoneId();
            case 6:
                StringBuilder sb2 = new StringBuilder("Rewarded adClicked zoneId: ");
                AppLovinAd appLovinAd2 = this.ad;
                return sb2.append(appLovinAd2 != null ? appLovinAd2.getZoneId() : null).toString();
            case 7:
                return "Rewarded adHidden zoneId: " + this.ad.getZoneId();
            case 8:
                return "Rewarded adDisplayed zoneId: " + this.ad.getZoneId();
            default:
                StringBuilder sb3 = new StringBuilder("Rewarded videoPlaybackBegan zoneId: ");
                AppLovinAd appLovinAd3 = this.ad;
                return sb3.append(appLovinAd3 != null ? appLovinAd3.getZoneId() : null).toString();
        }
    }
}
