/*
 * Holds two strings and a kind, and when invoke() runs passes both strings, first then second, to
 * one of nine static builders chosen by the kind. The builders cover a banner placement, a string
 * custom property, loads for app-open, interstitial and rewarded ads, a banner creation, a consent
 * key change and host switches.
 */
package com.drabenex.xmediator.core.api;

import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;
import com.weldedor.android.xmediator.core.internal.DefaultConsentReader;
import com.weldedor.android.xmediator.core.internal.HostManager;

import kotlin.jvm.functions.Function0;

public final class StringSwitchInvoker implements Function0<Object> {
    public final String first;
    // Selects which call invoke() makes.
    public final int classId;
    public final String second;

    public StringSwitchInvoker(String str, String str2, int i) {
        this.classId = i;
        this.first = str;
        this.second = str2;
    }

    @Override
    public final Object invoke() {
        // Kinds follow the case labels; 8 and any value not listed, negatives included, fall to
        // the host-switch default.
        switch (this.classId) {
            case 0:
                return Banner.placementMessage(this.first, this.second);
            case 1:
                return UserPropertiesService.setStringCustomPropertyMessage(this.first, this.second);
            case 2:
                return AppOpenAds.loadMessage(this.first, this.second);
            case 3:
                return BannerAds.createMessage(this.first, this.second);
            case 4:
                return InterstitialAds.loadMessage(this.first, this.second);
            case 5:
                return RewardedAds.loadMessage(this.first, this.second);
            case 6:
                return DefaultConsentReader.describeKeyChange(this.first, this.second);
            case 7:
                // Kind 7 and the default both go to HostManager but call different methods, so
                // kinds 7 and 8 are not interchangeable.
                return HostManager.describeMismatchedSwitch(this.first, this.second);
            default:
                return HostManager.describeHostSwitch(this.first, this.second);
        }
    }
}
