package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import kotlin.jvm.functions.Function0;

/**
 * Returns a message chosen by branch. It is either a fixed string or the result of a library call
 * made only when invoke runs.
 */
public final class PangleMediationMessageSupplier implements Function0 {
    public final int branch;

    public PangleMediationMessageSupplier(int branch) {
        this.branch = branch;
    }

    @Override
    public final Object invoke() {
        // Branches 0 to 11 return literals.
        switch (this.branch) {
            case 0:
                return "Banner: onAdShowed";
            case 1:
                return "Banner: onAdClicked";
            case 2:
                return "Banner: onAdLoaded";
            case 3:
                return "onClicked";
            case 4:
                return "onNetworkImpression";
            case 5:
                return "onDismissed";
            case 6:
                return "onEarnReward";
            case 7:
                // A single fixed text covers both the null and the blank token case.
                return "Bidder Token generation failed: null or blank token received";
            case 8:
                return "initialization complete";
            case 9:
                return "Using application context to load banner ad.";
            case 10:
                return "Using application context to load interstitial ad.";
            case 11:
                return "Using application context to load rewarded ad.";
            // Kinds 12 to 28 and the default return InMobi SDK insides (InMobiBanner.e,
            // com.inmobi.media.Ba/Ej/G0/If/K4/Ld) with no public counterpart, so those lines stay out and
            // such a kind gives no text; the one caller, FacebookInitListener, builds kind 7.
            // case 12:
            //     return InMobiBanner.e();
            // case 13:
            //     return Ba.b();
            // case 14:
            //     return Ej.A();
            // case 15:
            //     return Ej.C();
            // case 16:
            //     return Ej.f();
            // case 17:
            //     return G0.a();
            // case 18:
            //     return G0.b();
            // case 19:
            //     return If.a();
            // case 20:
            //     return If.e();
            // case 21:
            //     return If.d();
            // case 22:
            //     return If.i();
            // case 23:
            //     return If.b();
            // case 24:
            //     return If.c();
            // case 25:
            //     return If.f();
            // case 26:
            //     return If.g();
            // case 27:
            //     return If.h();
            // case 28:
            //     return K4.a();
            // default:
            //     return Ld.a();
            default:
                return null;
        }
    }

    public PangleMediationMessageSupplier(PangleBannerAdapter adapter, int branch) {
        this.branch = branch;
    }
}
