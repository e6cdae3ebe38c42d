/*
 * Builds log text for rewarded validation results when invoke runs, combining the ad's zone id
 * with the response map. Kind 0 reports a rejected reward and 1 a user over quota. Any other value
 * reports a verified reward.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import java.util.Map;

import kotlin.jvm.functions.Function0;

// Supplies reward validation log messages; kind selects the outcome.
public final class RewardLogSupplier implements Function0 {
    public final int kind;
    public final AppLovinAd ad;
    public final Map response;

    public RewardLogSupplier(AppLovinAd appLovinAd, Map map, int kind) {
        this.kind = kind;
        this.ad = appLovinAd;
        this.response = map;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("Rewarded userRewardRejected zoneId: ");
                AppLovinAd appLovinAd = this.ad;
                // With a null ad, the zone id prints as null. The map is appended through its
                // toString, so a null map also prints null.
                return sb.append(appLovinAd != null ? appLovinAd.getZoneId() : null).append(" response: ").append(this.response).toString();

            case 1:
                StringBuilder sb2 = new StringBuilder("Rewarded userOverQuota zoneId: ");
                AppLovinAd appLovinAd2 = this.ad;
                return sb2.append(appLovinAd2 != null ? appLovinAd2.getZoneId() : null).append(" response: ").append(this.response).toString();

            default:
                // Unlike kinds 0 and 1, this branch calls getZoneId with no null check, so a null
                // ad throws NullPointerException.
                return "Rewarded userRewardVerified zoneId: " + this.ad.getZoneId() + " response: " + this.response;
        }
    }
}
