/*
 * Creates Vungle ad lifecycle log lines on demand from a BaseAd, with type choosing both the ad
 * format and the event name in the prefix. Most cases append the prefix, then hand the ad and the
 * builder to a shared helper whose return value is the text. The three Loaded cases instead format
 * the placement and creative ids inline. The ad is only read when invoke runs, so the text
 * reflects its state at logging time.
 */
package com.drabenex.xmediator.mediation.vungle;

import com.vungle.ads.BaseAd;

import kotlin.jvm.functions.Function0;

/* Builds Vungle ad event log messages lazily; type selects the ad format and event. */
public final class VungleAdLogMessage implements Function0 {
    /**
     * Read in every branch; a null ad only fails when the message is built.
     */
    public final BaseAd ad;
    /**
     * 0 to 5 are banner events, 6 to 11 interstitial events, and 12 to 17 rewarded events. Any
     * other value, negatives included, gives the rewarded dismissed line.
     */
    public final int type;

    public VungleAdLogMessage(BaseAd baseAd, int i) {
        this.type = i;
        this.ad = baseAd;
    }

    @Override
    public final Object invoke() {
        BaseAd baseAd = this.ad;
        switch (this.type) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append("Banner.OnShowed for: ");
                // The helper receives the ad and the builder with its prefix already appended, and
                // its return value is the message. The same call closes every case except the
                // Loaded ones.
                return com.applovin.shadow.okio.a.k(baseAd, sb);
            case 1:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Banner.OnNetworkImpression for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb2);
            case 2:
                StringBuilder sb3 = new StringBuilder();
                sb3.append("Banner.OnDismissed for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb3);
            case 3:
                StringBuilder sb4 = new StringBuilder();
                sb4.append("Banner.OnLeftApplication for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb4);
            case 4:
                StringBuilder sb5 = new StringBuilder();
                sb5.append("Banner.OnClicked for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb5);
            case 5:
                // Loaded events carry two ids. For example, placement P1 and creative C9 give
                // "Banner.Loaded for: P1, creativeId: C9", and a null id appears as "null".
                StringBuilder sb6 = new StringBuilder();
                sb6.append("Banner.Loaded for: ");
                sb6.append(baseAd.getPlacementId());
                sb6.append(", creativeId: ");
                sb6.append(baseAd.getCreativeId());
                return sb6.toString();
            case 6:
                StringBuilder sb7 = new StringBuilder();
                sb7.append("Interstitial.OnNetworkImpression for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb7);
            case 7:
                StringBuilder sb8 = new StringBuilder();
                sb8.append("Interstitial.OnLeftApplication for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb8);
            case 8:
                StringBuilder sb9 = new StringBuilder();
                sb9.append("Interstitial.OnClicked for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb9);
            case 9:
                StringBuilder sb10 = new StringBuilder();
                sb10.append("Interstitial.OnDismissed for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb10);
            case 10:
                StringBuilder sb11 = new StringBuilder();
                // Same inline layout as the banner Loaded case; case 13 repeats it for rewarded
                // ads.
                sb11.append("Interstitial.Loaded for: ");
                sb11.append(baseAd.getPlacementId());
                sb11.append(", creativeId: ");
                sb11.append(baseAd.getCreativeId());
                return sb11.toString();
            case 11:
                StringBuilder sb12 = new StringBuilder();
                sb12.append("Interstitial.OnShowed for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb12);
            case 12:
                StringBuilder sb13 = new StringBuilder();
                sb13.append("Rewarded.OnLeftApplication for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb13);
            case 13:
                StringBuilder sb14 = new StringBuilder();
                sb14.append("Rewarded.Loaded for: ");
                sb14.append(baseAd.getPlacementId());
                sb14.append(", creativeId: ");
                sb14.append(baseAd.getCreativeId());
                return sb14.toString();
            case 14:
                StringBuilder sb15 = new StringBuilder();
                sb15.append("Rewarded.OnNetworkImpression for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb15);
            case 15:
                StringBuilder sb16 = new StringBuilder();
                sb16.append("Rewarded.OnAdRewarded for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb16);
            case 16:
                StringBuilder sb17 = new StringBuilder();
                sb17.append("Rewarded.OnShowed for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb17);
            case 17:
                StringBuilder sb18 = new StringBuilder();
                sb18.append("Rewarded.OnClicked for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb18);
            // The catch-all for the rewarded dismissal and for any unlisted type.
            default:
                StringBuilder sb19 = new StringBuilder();
                sb19.append("Rewarded.OnDismissed for: ");
                return com.applovin.shadow.okio.a.k(baseAd, sb19);
        }
    }
}
