/*
 * Defers building a message or helper result from one captured string until invoke runs. The kind
 * picks the branch: kinds 0, 2, 3, 5, 6 and 7 pass a fixed prefix and the value to q1.j, and kind
 * 4 joins a prefix with p_2.Q0(100, value). Kind 1 returns the value after touching ConsentPangle,
 * and kinds 8 to 28 hand the value to static methods on SDK and ad-format classes. Any other kind,
 * negatives included, takes the RewardedAds.b path.
 */
package com.drabenex.xmediator.mediation.moloco;

import ads_mobile_sdk.q1;

import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle;
import com.inmobi.media.Ej;
import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.unity3d.ads.core.domain.adquality.AndroidUpdateAdQualitySessionToken;
import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.NativeAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import kotlin.text.p_2;

public final class BidTokenMessage implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * The single captured string, used by every branch.
     */
    public final String value;

    /**
     * The string comes first and the selector second, the reverse of the field order.
     */
    public BidTokenMessage(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // MolocoBidTokenCallback builds this kind with the received token when a bid-token
                // request fails, and logs it before resuming.
                return q1.j("Invalid bid token or bid request endpoint. Token: ", this.value);
            case 1:
                // Touches the ConsentPangle object so it is initialised before the value is returned.
                ConsentPangle consentPangle = ConsentPangle.INSTANCE;
                return this.value;
            case 2:
                return q1.j("onUnityAdsAdLoaded: ", this.value);
            case 3:
                return q1.j("get adString with url ", this.value);
            case 4:
                // Uses String.concat rather than q1.j, passing the value through p_2.Q0 with 100
                // first.
                return "success retrieving adString ".concat(p_2.Q0(100, this.value));
            case 5:
                return q1.j("Bidder Token received: ", this.value);
            case 6:
                return q1.j("onBidTokenCollected: ", this.value);
            case 7:
                return q1.j("onBidTokenError: ", this.value);
            case 8:
                // From here on, each case returns the helper's result unchanged.
                return Ej.m(this.value);
            case 9:
                return WebViewAdPlayer.b(this.value);
            case 10:
                return AndroidUpdateAdQualitySessionToken.a(this.value);
            case 11:
                return AppOpenAds.b(this.value);
            case 12:
                return AppOpenAds.a(this.value);
            case 13:
                return AppOpenAds.c(this.value);
            case 14:
                return BannerAds.d(this.value);
            case 15:
                return BannerAds.e(this.value);
            case 16:
                return BannerAds.b(this.value);
            case 17:
                return BannerAds.c(this.value);
            case 18:
                return BannerAds.a(this.value);
            case 19:
                return BannerAds.f(this.value);
            case 20:
                return InterstitialAds.b(this.value);
            case 21:
                return InterstitialAds.c(this.value);
            case 22:
                return InterstitialAds.a(this.value);
            case 23:
                return NativeAds.c(this.value);
            case 24:
                return NativeAds.d(this.value);
            case 25:
                return NativeAds.a(this.value);
            case 26:
                return NativeAds.b(this.value);
            case 27:
                return RewardedAds.c(this.value);
            case 28:
                return RewardedAds.a(this.value);
            // Reached for kind 29 and for any kind that is not listed.
            default:
                return RewardedAds.b(this.value);
        }
    }
}
