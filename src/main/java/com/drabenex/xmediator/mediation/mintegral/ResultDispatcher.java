/*
 * Turns one Function1 class into many different callbacks. The int fixed at construction picks a
 * branch of invoke, and that branch casts the captured object to the type it needs. Kind 0 resumes
 * a SafeContinuation with an Either. Kinds 1 to 4 and 7 take a SafeContinuation, start an SDK
 * bid-token or ad-load call, and leave resuming it to the callback object they pass along. Kinds 5
 * and 6 take an Either of Unity load options and either report the error to a listener or start
 * the load. Every other kind forwards target and input to a static helper. Both fields are final,
 * so an instance holds no changing state.
 */
package com.drabenex.xmediator.mediation.mintegral;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.tordato.countryradios.screens.favoritesrecents.MessageSupplier;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.moloco.XMediatorMolocoMediationNetwork;
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter;
import com.drabenex.xmediator.mediation.moloco.utils.LoggerCategoryKt;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter$loadListener$1;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter$loadListener$1;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter$loadListener$1;
import com.drabenex.xmediator.mediation.unity.UnityBannerAdapter;
import com.drabenex.xmediator.mediation.unity.UnityFullscreenAdapter;
import com.drabenex.xmediator.mediation.unity.utils.IdsInUse;
import com.inmobi.media.B6;
import com.inmobi.media.Ej;
import com.inmobi.media.Hg;
import com.inmobi.media.Kb;
import com.inmobi.media.Of;
import com.inmobi.media.S5;
import com.inmobi.media.U7;
import com.inmobi.media.X;
import com.inmobi.media.a0;
import com.inmobi.media.df;
import com.inmobi.media.f3;
import com.inmobi.media.hc;
import com.inmobi.media.hg;
import com.inmobi.media.ib;
import com.inmobi.media.ic;
import com.inmobi.media.r6;
import com.inmobi.media.sm;
import com.inmobi.media.t2;
import com.inmobi.media.ub;
import com.inmobi.media.uf;
import com.inmobi.media.v6;
import com.inmobi.media.w6;
import com.inmobi.media.xd;
import com.pelmelix.m2sdk.database.daos.LocationDao_Impl;
import com.pelmelix.m2sdk.database.daos.MNSIDao_Impl;
import com.pelmelix.m2sdk.database.daos.NDTDao_Impl;
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao_Impl;
import com.magnite.sdk.internal.f9;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.h;
import com.unity3d.ads.AdFormat;
import com.unity3d.ads.TokenConfiguration;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.services.banners.BannerView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.e0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/** Single-argument callback whose behaviour is picked by {@code kind}; {@code target} holds the captured receiver. */
public final class ResultDispatcher implements Function1 {
    /**
     * Selects the branch of invoke. Nothing checks it against the type of target, so a mismatched
     * pair fails with ClassCastException only when invoke first runs.
     */
    public final int kind;
    /**
     * Receiver captured at construction. Its runtime type must match the cast in the branch for
     * kind, for example a SafeContinuation for 0, an AdFormat for 7 and an int array for 23.
     */
    public final Object target;

    /**
     * Takes the captured object first and the branch selector second, the reverse of the field
     * order.
     */
    public ResultDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The type of input depends on kind. It is an Either for 0, 5 and 6 and a SafeContinuation for
     * 1 to 4 and 7. Those eight branches return Unit, while the rest return whatever their helper
     * returns.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        switch (this.kind) {
            // Completes the waiting continuation with the given result, passing it through
            // unchanged.
            case 0:
                ((SafeContinuation) this.target).resume((Either) input);
                return Unit.INSTANCE;
            case 1:
                XMediatorMolocoMediationNetwork network = (XMediatorMolocoMediationNetwork) this.target;
                SafeContinuation continuation = (SafeContinuation) input;
                Context context = network.a;
                // Without a context the bid-token call cannot be made. The continuation is resumed
                // at once with a RequestFailed error carrying the MISSING_ACTIVITY reason, after a
                // debug log.
                if (context == null) {
                    XMediatorLogger.INSTANCE.debug_brL6HTI(LoggerCategoryKt.a, new com.drabenex.xmediator.mediation.inmobi.c(12));
                    continuation.resume(EitherKt.error(new AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY", null, 5, null)));
                } else {
                    MolocoAdapter.a.getClass();
                    // This branch never resumes the continuation itself. It is handed to the
                    // callback object given to Moloco.getBidToken, which is the only route by
                    // which it gets a result.
                    Moloco.getBidToken(MolocoAdapter.b, context, new com.drabenex.xmediator.mediation.moloco.b(continuation, 0));
                }
                return Unit.INSTANCE;
            case 2:
                PangleBannerC2SAdapter bannerAdapter = (PangleBannerC2SAdapter) this.target;
                SafeContinuation continuation2 = (SafeContinuation) input;
                PangleBannerC2SAdapter.Companion companion = PangleBannerC2SAdapter.Companion;
                XMediatorLogger.INSTANCE.debug_brL6HTI(com.drabenex.xmediator.mediation.pangle.utils.LoggerCategoryKt.b, new MessageSupplier(bannerAdapter, 25));
                String bidID = bannerAdapter.b.getBidID();
                // The banner size comes from the width and height held in the adapter's field a.
                // The listener receives both the continuation and the adapter, so the load outcome
                // reaches the continuation only through that listener.
                PAGBannerRequest request = new PAGBannerRequest(new PAGBannerSize(bannerAdapter.a.getWidth(), bannerAdapter.a.getHeight()));
                PangleBannerC2SAdapter$loadListener$1 listener = new PangleBannerC2SAdapter$loadListener$1(continuation2, bannerAdapter);
                PAGBannerAd.loadAd(bidID, request, listener);
                return Unit.INSTANCE;
            case 3:
                PangleInterstitialC2SAdapter interstitialAdapter = (PangleInterstitialC2SAdapter) this.target;
                SafeContinuation continuation3 = (SafeContinuation) input;
                // Same pattern as the banner branch but with a default request and no size. The
                // bid ID is read from the adapter's field a.
                PAGInterstitialAd.loadAd(interstitialAdapter.a.getBidID(), new PAGInterstitialRequest(), new PangleInterstitialC2SAdapter$loadListener$1(continuation3, interstitialAdapter));
                return Unit.INSTANCE;
            case 4:
                PangleRewardedC2SAdapter rewardedAdapter = (PangleRewardedC2SAdapter) this.target;
                SafeContinuation continuation4 = (SafeContinuation) input;
                // Mirrors the interstitial branch for rewarded ads, again resuming the
                // continuation only through the listener.
                PAGRewardedAd.loadAd(rewardedAdapter.a.getBidID(), new PAGRewardedRequest(), new PangleRewardedC2SAdapter$loadListener$1(continuation4, rewardedAdapter));
                return Unit.INSTANCE;
            case 5:
                UnityBannerAdapter unityBannerAdapter = (UnityBannerAdapter) this.target;
                Either result = (Either) input;
                // An error result is forwarded to the load listener d. When d is null the error is
                // dropped and nothing else happens.
                if (result instanceof Either.Error) {
                    LoadableListener loadableListener = unityBannerAdapter.d;
                    if (loadableListener != null) {
                        loadableListener.onFailedToLoad((AdapterLoadError) ((Either.Error) result).getError());
                    }
                } else {
                    // Only Error and Success are handled. Any other Either subtype throws
                    // NoWhenBranchMatchedException.
                    if (!(result instanceof Either.Success)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    BannerView bannerView = unityBannerAdapter.h;
                    // A null banner view means no load can run, so the listener is told with a
                    // RequestFailed error carrying the DESTROYED_BEFORE_LOAD reason instead.
                    if (bannerView != null) {
                        // The Success value is the UnityAdsLoadOptions object passed straight to
                        // the banner load.
                        bannerView.load((UnityAdsLoadOptions) ((Either.Success) result).getValue());
                    } else {
                        LoadableListener loadableListener2 = unityBannerAdapter.d;
                        if (loadableListener2 != null) {
                            loadableListener2.onFailedToLoad(new AdapterLoadError.RequestFailed(null, "DESTROYED_BEFORE_LOAD", null, 5, null));
                        }
                    }
                }
                return Unit.INSTANCE;
            case 6:
                UnityFullscreenAdapter fullscreenAdapter = (UnityFullscreenAdapter) this.target;
                Either result2 = (Either) input;
                if (result2 instanceof Either.Error) {
                    // On error the adapter's instance id n is first removed from r, a registry
                    // held statically on UnityFullscreenAdapter and so shared by every instance.
                    // Only then is the listener notified.
                    IdsInUse idsInUse = UnityFullscreenAdapter.r;
                    String instanceId = fullscreenAdapter.n;
                    idsInUse.a.remove(instanceId);
                    LoadableListener loadListener = fullscreenAdapter.getLoadListener();
                    if (loadListener != null) {
                        loadListener.onFailedToLoad((AdapterLoadError) ((Either.Error) result2).getError());
                    }
                } else {
                    if (!(result2 instanceof Either.Success)) {
                        UnityFullscreenAdapter.Companion companion2 = UnityFullscreenAdapter.Companion;
                        throw new NoWhenBranchMatchedException();
                    }
                    // When the flag m is set the load is skipped. Nothing is reported on this path
                    // and the instance id stays in the registry.
                    if (!fullscreenAdapter.m) {
                        // Loads using the id held in k.a, the options from the Success value, and
                        // the adapter's listener p.
                        UnityAds.load(fullscreenAdapter.k.a, (UnityAdsLoadOptions) ((Either.Success) result2).getValue(), fullscreenAdapter.p);
                    }
                }
                return Unit.INSTANCE;
            case 7:
                // Here target is the ad format itself, not an adapter. A Unity token is requested
                // for that format, and the continuation is wrapped in a callback object that
                // resumes it later, never in this branch.
                AdFormat adFormat = (AdFormat) this.target;
                e0 empty = e0.a;
                UnityAds.getToken(new TokenConfiguration(adFormat, empty), new com.drabenex.xmediator.mediation.facebook.d((SafeContinuation) input));
                return Unit.INSTANCE;
            // From here on, each branch casts target and input to the parameter types of one
            // static helper, calls it and returns its result unchanged.
            case 8:
                return Ej.a((Ej) this.target, ((Boolean) input).booleanValue());
            case 9:
                return Kb.a((Kb) this.target, (f3) input);
            case 10:
                return S5.a((S5) this.target, (Throwable) input);
            case 11:
                return U7.a((Hg) this.target, (Ej) input);
            case 12:
                return a0.a((a0) this.target, (X) input);
            case 13:
                return df.a((uf) this.target, (Short) input);
            case 14:
                return hc.a((ic) this.target, (X) input);
            case 15:
                return hg.a((hg) this.target, (Throwable) input);
            case 16:
                return ib.a((ib) this.target, (B6) input);
            case 17:
                return r6.a((r6) this.target, (JSONObject) input);
            case 18:
                return sm.a((sm) this.target, (f3) input);
            case 19:
                return t2.a((t2) this.target, (B6) input);
            case 20:
                return ub.a((ub) this.target, (Of) input);
            case 21:
                return v6.a((v6) this.target, (String) input);
            case 22:
                return w6.a((w6) this.target, (JSONObject) input);
            case 23:
                // The captured target in this branch is a primitive int array rather than an
                // object receiver.
                return xd.a((int[]) this.target, (f3) input);
            case 24:
                // Kinds 24 to 27 share one shape, each passing its own *_Impl instance and the
                // same input type to that class's static method.
                return LocationDao_Impl.a((LocationDao_Impl) this.target, (kotlin.coroutines.f) input);
            case 25:
                return MNSIDao_Impl.a((MNSIDao_Impl) this.target, (kotlin.coroutines.f) input);
            case 26:
                return NDTDao_Impl.a((NDTDao_Impl) this.target, (kotlin.coroutines.f) input);
            case 27:
                return NoSignalMNSIDao_Impl.a((NoSignalMNSIDao_Impl) this.target, (kotlin.coroutines.f) input);
            case 28:
                // Pairs an InputMethodManager target with an InputMethodInfo input.
                return f9.a((InputMethodManager) this.target, (InputMethodInfo) input);
            // Catches every kind not listed above, negatives included. An unlisted kind therefore
            // runs these casts and fails unless target and input happen to have these types.
            default:
                return com.moloco.sdk.internal.publisher.nativead.ui.c.a((h) this.target,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a.a_2.c) input);
        }
    }
}
