package com.tordato.countryradios.screens.favoritesrecents;

import com.amazon.device.ads.DTBAdResponse;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.tordato.countryradios.screens.home.HomeFragment;
import com.tordato.countryradios.screens.home.recents.RecentsFragment2;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.api.Native;
import com.drabenex.xmediator.core.api.UserPropertiesService;
import com.drabenex.xmediator.core.api.entities.InAppPurchaseSummary;
import com.drabenex.xmediator.core.api.entities.LoadError;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c$e;
import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration;
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase_Impl;
import com.drabenex.xmediator.core.utils.logging.loggers.RemoteLoggerV2;
import com.drabenex.xmediator.mediation.aps.metamediation.ApsLevelPlayClientBidderAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter;
import com.facebook.ads.AudienceNetworkAds;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.weldedor.android.xmediator.core.internal.sq;
import com.weldedor.android.xmediator.core.internal.u20;

import java.util.Date;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;

/**
 * Values built on demand, mostly log messages, selected by kind. target must be the type each
 * branch casts to, or invoke throws ClassCastException.
 */
public final class MessageSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public MessageSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        switch (i) {
            case 0:
                // requireParentFragment throws IllegalStateException when the fragment has no
                // parent.
                return ((RecentsFragment) obj).requireParentFragment();
            case 1:
                return ((RecommendedFragment) obj).requireParentFragment();
            case 2:
                ((HomeFragment) obj).tabsAdapter = null;
                return unit;
            case 3:
                RecentsFragment2 recentsFragment2 = (RecentsFragment2) obj;
                // Teardown order: clear the click listener, destroy the adapter's ads, then drop
                // the reference. A null adapter only clears the field.
                TabItemAdapter tabItemAdapter = recentsFragment2.tabAdapter;
                if (tabItemAdapter != null) {
                    tabItemAdapter.clickListener = null;
                }
                if (tabItemAdapter != null) {
                    tabItemAdapter.destroyAds();
                }
                recentsFragment2.tabAdapter = null;
                return unit;
            case 4:
                // Cases 4 through 16 take their text from the named classes.
                return Banner.a((BannerAdapter) obj);
            case 5:
                return Banner.b((LoadError) obj);
            case 6:
                return Banner.b((u20.b) obj);
            case 7:
                return Banner.b((u20.d) obj);
            case 8:
                return Native.a((NativeRenderConfiguration) obj);
            case 9:
                // If getLayout() returns L, the message is "Show autorefresh success. { layout: L
                // }".
                return "Show autorefresh success. { layout: " + ((sq) obj).a.getLayout() + " }";
            case 10:
                return UserPropertiesService.a((Date) obj);
            case 11:
                return UserPropertiesService.a((InAppPurchaseSummary) obj);
            case 12:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c.b((AdapterShowError) obj);
            case 13:
                return c$e.a((Long) obj);
            case 14:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.f.a((com.weldedor.android.xmediator.core.internal.l) obj);
            case 15:
                return XMediatorDatabase_Impl.a((XMediatorDatabase_Impl) obj);
            case 16:
                return RemoteLoggerV2.a((RemoteLoggerV2) obj);
            case 17:
                return "adFailedToDisplay: " + ((AppLovinAdViewDisplayErrorCode) obj).name();
            case 18:
                Set eligibleAdapters = (Set) obj;
                Object applovinState = com.drabenex.xmediator.mediation.applovin.internal.v.a_4;
                // The set is printed through its own toString.
                return "disabling adapters: " + eligibleAdapters;
            case 19:
                return "Hashcode was null for BidId: " + ((DTBAdResponse) obj).getBidId();
            case 20:
                ApsLevelPlayClientBidderAdapter apsLevelPlayClientBidderAdapter = (ApsLevelPlayClientBidderAdapter) obj;
                return apsLevelPlayClientBidderAdapter.a.name() + " LevelPlay Mediation - Loaded slotId " + apsLevelPlayClientBidderAdapter.b.getBidID();
            case 21:
                return com.applovin.shadow.okio.a.o((JSONException) obj, new StringBuilder("Failed to create privacy json object: "));
            case 22:
                // The result object is appended after its message, through its toString.
                return "Initialization: error " + ((AudienceNetworkAds.InitResult) obj).getMessage() + " " + obj + ".";
            case 23:
                return "Initialization: error " + ((Error) obj).getMessage();
            case 24:
                return "Initialization: error " + ((MolocoInitStatus) obj).getDescription();
            case 25:
                PangleBannerC2SAdapter pangleBannerC2SAdapter = (PangleBannerC2SAdapter) obj;
                PangleBannerC2SAdapter.Companion bannerCompanion = PangleBannerC2SAdapter.Companion;
                // getClass() throws NullPointerException on a null target; the returned text is
                // fixed for cases 25 through 27.
                pangleBannerC2SAdapter.getClass();
                return "Banner: onLoad";
            case 26:
                PangleInterstitialC2SAdapter pangleInterstitialC2SAdapter = (PangleInterstitialC2SAdapter) obj;
                PangleInterstitialC2SAdapter.Companion interstitialCompanion = PangleInterstitialC2SAdapter.Companion;
                pangleInterstitialC2SAdapter.getClass();
                return "Interstitial: onAdLoaded";
            case 27:
                PangleRewardedC2SAdapter pangleRewardedC2SAdapter = (PangleRewardedC2SAdapter) obj;
                PangleRewardedC2SAdapter.Companion rewardedCompanion = PangleRewardedC2SAdapter.Companion;
                pangleRewardedC2SAdapter.getClass();
                return "Rewarded: onAdLoaded";
            case 28:
                StackBannerBidderAdapter stackBannerBidderAdapter = (StackBannerBidderAdapter) obj;
                // Format is bid id, a dash, then bid type. For example, id 7 and type X give
                // "onRequestExpired: Banner 7-X".
                return "onRequestExpired: Banner " + stackBannerBidderAdapter.b.getBidID() + "-" + stackBannerBidderAdapter.b.getBidType();
            default:
                StackInterstitialBidderAdapter stackInterstitialBidderAdapter = (StackInterstitialBidderAdapter) obj;
                return "onRequestExpired: " + stackInterstitialBidderAdapter.a.getBidID() + "-" + stackInterstitialBidderAdapter.a.getBidType();
        }
    }
}
