/*
 * Gathers several unrelated no-argument callbacks into one type, the kind chosen at construction
 * deciding what invoke does with the target held as Object. Kinds 0 and 1 return a fragment's
 * required parent, and kinds 2 and 3 drop adapter references on home and recents screens. The
 * other kinds read values from an ad-mediation or SDK object and return a log message. Each branch
 * casts the target, so a kind paired with another type raises ClassCastException at invoke time.
 */
package com.tordato.countryradios.screens.favoritesrecents;

import com.amazon.device.ads.DTBAdResponse;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.tordato.countryradios.screens.home.HomeFragment;
import com.tordato.countryradios.screens.home.recents.RecentsFragment2;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.drabenex.xmediator.mediation.aps.metamediation.ApsLevelPlayClientBidderAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter;
import com.facebook.ads.AudienceNetworkAds;
import com.moloco.sdk.publisher.MolocoInitStatus;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;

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
                // parent, so this kind expects a nested fragment.
                return ((RecentsFragment) obj).requireParentFragment();
            case 1:
                return ((RecommendedFragment) obj).requireParentFragment();
            case 2:
                ((HomeFragment) obj).tabsAdapter = null;
                return unit;
            case 3:
                RecentsFragment2 recentsFragment2 = (RecentsFragment2) obj;
                TabItemAdapter tabItemAdapter = recentsFragment2.tabAdapter;
                // The listener is cleared before the ads are destroyed, and the field is nulled
                // last; the null checks mean that a second call, or a call on a screen whose
                // adapter was never set, only stores null.
                if (tabItemAdapter != null) {
                    tabItemAdapter.clickListener = null;
                }
                if (tabItemAdapter != null) {
                    tabItemAdapter.destroyAds();
                }
                recentsFragment2.tabAdapter = null;
                return unit;
            // Kinds 4 to 16 of the merged class were the mediation SDK's log texts built from its
            // internal classes, which no caller here creates. Their callees stay out: the
            // core.api Banner and Native, iaf.c/f, c$e, sq, u20 and RemoteLoggerV2 are in no file,
            // XMediatorDatabase_Impl.a is Room's generated insides, and UserPropertiesService's
            // texts stand as its private message functions, called there.
            case 17:
                // Uses the enum constant's name, so each display error code prints as its constant
                // name after the prefix.
                return "adFailedToDisplay: " + ((AppLovinAdViewDisplayErrorCode) obj).name();
            case 19:
                return "Hashcode was null for BidId: " + ((DTBAdResponse) obj).getBidId();
            case 18:
                Set eligibleAdapters = (Set) obj;
                // String concatenation uses the set's toString, e.g. a set of two adapters prints
                // as "disabling adapters: [first, second]" with each adapter's own toString text.
                return "disabling adapters: " + eligibleAdapters;
            case 20:
                ApsLevelPlayClientBidderAdapter apsLevelPlayClientBidderAdapter = (ApsLevelPlayClientBidderAdapter) obj;
                // Ad type name first, then the bid slot's id: a slot with id 42 whose type is
                // named BANNER gives "BANNER LevelPlay Mediation - Loaded slotId 42".
                return apsLevelPlayClientBidderAdapter.getAdType().name() + " LevelPlay Mediation - Loaded slotId " + apsLevelPlayClientBidderAdapter.getBidSlot().getBidID();
            case 21:
                return "Failed to create privacy json object: " + ((JSONException) obj).getMessage();
            case 22:
                // Appends both the result's message and the result object's own toString.
                return "Initialization: error " + ((AudienceNetworkAds.InitResult) obj).getMessage() + " " + obj + ".";
            case 23:
                // A null message prints as the text null through string concatenation.
                return "Initialization: error " + ((Error) obj).getMessage();
            case 24:
                return "Initialization: error " + ((MolocoInitStatus) obj).getDescription();
            case 25:
                PangleBannerC2SAdapter pangleBannerC2SAdapter = (PangleBannerC2SAdapter) obj;
                PangleBannerC2SAdapter.Companion bannerCompanion = PangleBannerC2SAdapter.Companion;
                pangleBannerC2SAdapter.getClass();
                // Returns fixed text; the cast above still rejects any other target type.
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
                // Bid id and bid type joined by a hyphen, e.g. id 7 with type T gives
                // "onRequestExpired: Banner 7-T".
                return "onRequestExpired: Banner " + stackBannerBidderAdapter.getBidSlot().getBidID() + "-" + stackBannerBidderAdapter.getBidSlot().getBidType();
            // Kind 29 and every value without its own case land here, including 4 to 16, and must
            // carry a StackInterstitialBidderAdapter target.
            default:
                StackInterstitialBidderAdapter stackInterstitialBidderAdapter = (StackInterstitialBidderAdapter) obj;
                return "onRequestExpired: " + stackInterstitialBidderAdapter.getBidSlot().getBidID() + "-" + stackInterstitialBidderAdapter.getBidSlot().getBidType();
        }
    }
}
