/*
 * Packs a deferred zero-argument call into one object. The constructor stores a selector and two
 * captured values, and invoke switches on the selector. Kinds 0 to 6 build log strings from
 * adapter state and SDK callback data for Mintegral, Pangle, Tappx and Unity. Kinds 7 to 28 cast
 * the pair to each case's types and return whatever the named static method returns, and any other
 * kind takes the BannerEventNotifier call. Every case casts without a check, so the caller must
 * pair each kind with values of the matching types; a mismatch throws ClassCastException when
 * invoke runs, not when the object is built.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender;
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter;
import com.drabenex.xmediator.mediation.tappx.mediation.TappxBannerAdapter;
import com.drabenex.xmediator.mediation.tappx.mediation.TappxInterstitialAdapter;
import com.drabenex.xmediator.mediation.tappx.mediation.TappxRewardedAdapter;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.Gp;
import com.inmobi.media.Hp;
import com.inmobi.media.Nq;
import com.inmobi.media.Oq;
import com.inmobi.media.T5;
import com.inmobi.media.c;
import com.inmobi.media.l;
import com.inmobi.media.r;
import com.magnite.sdk.internal.fa;
import com.magnite.sdk.internal.l6;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.strategy.base.NonBidAdHandler;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.moloco.sdk.internal.D;
import com.moloco.sdk.internal.publisher.y;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.publisher.MolocoInitializationListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.T$a;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.T$a$a;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.T$b;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.c0;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.k$b$a;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.w$a;
import com.tappx.sdk.android.TappxAdError;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.core.domain.attribution.AndroidAttribution;
import com.unity3d.services.core.di.UnityAdsModule;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.banner.BannerAd;
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier;
import com.weldedor.android.xmediator.core.internal.nm;
import com.weldedor.android.xmediator.core.internal.xj;

import kotlin.jvm.functions.k;

/**
 * Deferred callback body; {@code kind} selects which pair of captured values is used.
 */
public final class MediationCallbackDispatcher implements kotlin.jvm.functions.Function0 {
    /**
     * First captured value; its runtime type is set by kind, for example a
     * RewardedMediationCustomAdapter for kind 0 or a View for kinds 8, 9, 14, 16, 21 and 22.
     */
    public final Object first;
    /**
     * Selects the branch in invoke; values outside 0 to 28, negatives included, reach the default
     * branch.
     */
    public final int kind;
    /**
     * Second captured value, cast in invoke to the type that the selected case expects.
     */
    public final Object second;

    /**
     * Stores the three values as given with no checks, so a wrong pairing of kind and types only
     * shows up later, inside invoke.
     */
    public MediationCallbackDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Nothing is computed until invoke is called, so the string or helper result reflects the
        // captured objects' state at that moment rather than at construction.
        switch (this.kind) {
            case 0:
                RewardedMediationCustomAdapter rewardedMediationCustomAdapter = (RewardedMediationCustomAdapter) this.first;
                MBridgeIds mBridgeIds = (MBridgeIds) this.second;
                StringBuilder sb = new StringBuilder("onVideoLoadSuccess creativeId ");
                // The handler field is read twice, here and for the request id, and each read is
                // null-checked on its own; with a null handler the result is "onVideoLoadSuccess
                // creativeId null requestId: null for " followed by the ids' string form.
                NonBidAdHandler nonBidAdHandler = rewardedMediationCustomAdapter.rewardVideoHandler;
                StringBuilder withCreativeId = sb.append(nonBidAdHandler != null ? nonBidAdHandler.getCreativeIdWithUnitId() : null).append(" requestId: ");
                NonBidAdHandler requestIdHandler = rewardedMediationCustomAdapter.rewardVideoHandler;
                return withCreativeId.append(requestIdHandler != null ? requestIdHandler.getRequestId() : null).append(" for ").append(mBridgeIds).toString();
            case 1:
                PangleRewardedC2SRender pangleRewardedC2SRender = (PangleRewardedC2SRender) this.first;
                PAGRewardItem pAGRewardItem = (PAGRewardItem) this.second;
                // Both reward reads are null-guarded: a null item gives the adType, then
                // "onUserEarnedReward null null". The amount is boxed with Integer.valueOf so that
                // the ternary can yield null.
                return new StringBuilder().append(pangleRewardedC2SRender.adType).append(": onUserEarnedReward ").append(pAGRewardItem != null ? pAGRewardItem.getRewardName() : null).append(' ').append(pAGRewardItem != null ? Integer.valueOf(pAGRewardItem.getRewardAmount()) : null).toString();
            case 2:
                PangleRewardedAdapter pangleRewardedAdapter = (PangleRewardedAdapter) this.first;
                PAGRewardItem pAGRewardItem2 = (PAGRewardItem) this.second;
                // Unlike case 1, the reward item is not null-checked here, so a null item throws
                // NullPointerException when the message is built.
                return pangleRewardedAdapter.adType + ": onUserEarnedReward " + pAGRewardItem2.getRewardName() + " " + pAGRewardItem2.getRewardAmount();
            case 3:
                TappxBannerAdapter tappxBannerAdapter = (TappxBannerAdapter) this.first;
                TappxAdError bannerError = (TappxAdError) this.second;
                // The error is appended through its string form, after the adapter's log prefix.
                return tappxBannerAdapter.logPrefix + ": onFailedToLoad " + bannerError;
            case 4:
                TappxInterstitialAdapter tappxInterstitialAdapter = (TappxInterstitialAdapter) this.first;
                TappxAdError tappxAdError = (TappxAdError) this.second;
                // Code is the enum constant's ordinal, its position in the TappxAdError
                // declaration, and Message is the constant's name; for the third constant, the
                // text reads "Code: 2".
                return tappxInterstitialAdapter.logPrefix + ": load fail Code: " + tappxAdError.ordinal() + " Message: " + tappxAdError.name();
            case 5:
                TappxRewardedAdapter tappxRewardedAdapter = (TappxRewardedAdapter) this.first;
                TappxAdError tappxAdError2 = (TappxAdError) this.second;
                // Same format as case 4, prefixed with the rewarded adapter's log prefix instead.
                return tappxRewardedAdapter.logPrefix + ": load fail Code: " + tappxAdError2.ordinal() + " Message: " + tappxAdError2.name();
            case 6:
                UnityAds.UnityAdsInitializationError unityAdsInitializationError = (UnityAds.UnityAdsInitializationError) this.first;
                // In this case the error is in first and a String detail in second, the reverse of
                // the adapter-then-data order of cases 0 to 5.
                return "initialization failed with error " + unityAdsInitializationError + " -> " + ((String) this.second);
            case 7:
                // From here on, each case only casts and delegates; the helper's return value,
                // whatever its type, is what invoke returns.
                return InMobiBanner.a((InMobiBanner) this.first, (byte[]) this.second);
            case 8:
                return Hp.a((View) this.first, (Gp) this.second);
            case 9:
                return Oq.a((View) this.first, (Nq) this.second);
            case 10:
                return c.a((c) this.first, (T5) this.second);
            case 11:
                return r.a((Context) this.first, (l) this.second);
            case 12:
                return l6.a((fa) this.first, (l6) this.second);
            case 13:
                return RenlaRixOmniAd.a((RenlaRixOmniAd) this.first, (String) this.second);
            case 14:
                return D.a((View) this.first, (D) this.second);
            case 15:
                return y.b((MolocoInitializationListener) this.first, (MolocoInitStatus) this.second);
            case 16:
                return T$a.a((View) this.first, (T$a$a) this.second);
            case 17:
                // The Lifecycle and the androidx.navigation.fragment.b value are passed on as they
                // are.
                return T$b.a((Lifecycle) this.first, (androidx.navigation.fragment.b) this.second);
            case 18:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a.a((String) this.first, (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a) this.second);
            case 19:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a.a((k) this.first, (String) this.second);
            case 20:
                return e.a((e) this.first, (e.a) this.second);
            case 21:
                return k$b$a.a((View) this.first, (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.k) this.second);
            case 22:
                return w$a.a((View) this.first, (c0) this.second);
            case 23:
                // The second value is itself a Function0, handed on without being invoked here.
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b.a((MutableState) this.first, (kotlin.jvm.functions.Function0) this.second);
            case 24:
                // Here the Context is in second, while cases 11 and 25 take the Context from
                // first.
                return AndroidAttribution.a((AndroidAttribution) this.first, (Context) this.second);
            case 25:
                return UnityAdsModule.c((Context) this.first, (String) this.second);
            case 26:
                // The String comes first and the Banner.Size second.
                return BannerAds.a((String) this.first, (Banner.Size) this.second);
            case 27:
                // Cases 27 and 28 both go to BannerAd but swap which position holds the BannerAd
                // instance.
                return BannerAd.a((nm) this.first, (BannerAd) this.second);
            case 28:
                return BannerAd.b((BannerAd) this.first, (xj) this.second);
            default:
                // Reached for kind 29 and for every kind this switch does not list.
                return BannerEventNotifier.a((BannerEventNotifier) this.first, (String) this.second);
        }
    }
}
