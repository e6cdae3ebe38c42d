/*
 * Routes calls made through the generic Invocable interface to one of many ad SDK accessors, and
 * the kind fixed at construction picks the operation. Each case casts the entries of args it needs
 * to the expected SDK type. It then calls a static helper on the matching adapter class, or a
 * getter on the SDK object, and returns the result, or null for the cases that only attach
 * listeners. Around each call it advances that adapter's pair of static counters, reducing every
 * new value modulo 128 so it stays within 0..127. These counters are static, so every handler that
 * touches the same adapter class reads and writes the same values.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.internal.dynamicloading.DynamicLoader;
import com.five_corp.ad.FiveAd;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.hyprmx.android.sdk.core.DependencyHolder;
import com.inmobi.media.ads.network.common.model.AdResponse;
import com.inmobi.media.ads.network.common.model.AdSet;
import com.inmobi.media.ads.network.common.model.ContextData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class AdViewDispatcher implements Invocable {
    /**
     * Selects the operation in handle. Values 0 through 28 each pick a case, and any other value,
     * including a negative one, falls to the default branch, which reads an
     * InneractiveFullscreenAdActivity.
     */
    public final int kind;

    public AdViewDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Precondition: args must contain, in order, the objects the chosen case casts. A missing
     * entry raises IndexOutOfBoundsException and a wrong type raises ClassCastException. ctx is
     * never read by any case.
     */
    @Override
    public final Object handle(ArrayList args, CallContext ctx) {
        switch (kind) {
            case 0: {
                // Case 0 returns the banner View of a PAGBannerAd. The chained assignment first
                // sets parityStateB to the advanced value and then sets parityStateA to that plus
                // 91. For example, parityStateA 10 gives B 105 and A 196 % 128 = 68.
                PAGBannerAd ad = (PAGBannerAd) args.get(0);
                PangleAdapter.parityStateA = ((PangleAdapter.parityStateB = (PangleAdapter.parityStateA + 95) % 128) + 91) % 128;
                View result = ad.getBannerView();
                // The same chained pattern runs again after the call, with offsets 33 and 101, so
                // both Pangle counters have moved before the view is returned.
                PangleAdapter.parityStateA = ((PangleAdapter.parityStateB = (PangleAdapter.parityStateA + 33) % 128) + 101) % 128;
                return result;
            }
            case 1: {
                // Case 1 ignores args and returns the DynamicLoader that
                // FacebookAdapter.getDynamicLoader supplies. The counter step here depends only on
                // FacebookAdapter.step.
                int i = FacebookAdapter.step + 73;
                FacebookAdapter.seed = i % 128;
                DynamicLoader loader;
                if (i % 2 != 0) {
                    loader = FacebookAdapter.getDynamicLoader();
                    int unused = 44 / 0;
                } else {
                    loader = FacebookAdapter.getDynamicLoader();
                }
                return loader;
            }
            case 2: {
                // Case 2 returns the placement id that FacebookAdapter.getPlacementId derives from
                // a generic Ad, unlike case 6, which asks the AdView directly.
                Ad ad = (Ad) args.get(0);
                int i = FacebookAdapter.seed + 111;
                FacebookAdapter.step = i % 128;
                if (i % 2 == 0) {
                    FacebookAdapter.getPlacementId(ad);
                    throw null;
                }
                return FacebookAdapter.getPlacementId(ad);
            }
            case 3: {
                // Cases 3 and 5 take no arguments and return the keys built by buildLookupKeyA and
                // buildLookupKeyB respectively. They advance different counters first: seed + 39
                // for case 3 and step + 73 for case 5.
                int i = FacebookAdapter.seed + 39;
                FacebookAdapter.step = i % 128;
                if (i % 2 == 0) {
                    FacebookAdapter.buildLookupKeyA();
                    throw null;
                }
                return FacebookAdapter.buildLookupKeyA();
            }
            case 4: {
                // Case 4 attaches an AdListener to a banner AdView and returns null. The parity is
                // taken from the counter before the listener is set, and it is acted on only after
                // setBannerListener has run.
                AdView view = (AdView) args.get(0);
                AdListener listener = (AdListener) args.get(1);
                int i = FacebookAdapter.step + 49;
                FacebookAdapter.seed = i % 128;
                int parity = i % 2;
                FacebookAdapter.setBannerListener(view, listener);
                if (parity != 0) {
                    throw null;
                }
                return null;
            }
            case 5: {
                int i = FacebookAdapter.step + 73;
                FacebookAdapter.seed = i % 128;
                if (i % 2 != 0) {
                    FacebookAdapter.buildLookupKeyB();
                    throw null;
                }
                return FacebookAdapter.buildLookupKeyB();
            }
            case 6: {
                // Case 6 reads the placement id straight from the AdView instead of going through
                // a FacebookAdapter helper, and it advances both counters twice.
                AdView view = (AdView) args.get(0);
                int i = FacebookAdapter.seed + 13;
                FacebookAdapter.step = i % 128;
                if (i % 2 == 0) {
                    view.getPlacementId();
                    throw null;
                }
                String placementId = view.getPlacementId();
                // Nested assignment: step becomes (seed + 11) % 128, and i1 is that value plus 83.
                // For example, seed 50 gives step 61 and i1 144, so seed becomes 16.
                int i1 = (FacebookAdapter.step = (FacebookAdapter.seed + 11) % 128) + 83;
                FacebookAdapter.seed = i1 % 128;
                if (i1 % 2 != 0) {
                    int unused = 17 / 0;
                }
                return placementId;
            }
            case 7: {
                // Case 7 wires an InterstitialAdListener to an InterstitialAd and returns null. It
                // updates step from seed before the call and seed from step after it.
                InterstitialAd interstitialAd = (InterstitialAd) args.get(0);
                InterstitialAdListener interstitialAdListener = (InterstitialAdListener) args.get(1);
                FacebookAdapter.step = (FacebookAdapter.seed + 73) % 128;
                FacebookAdapter.setInterstitialListener(interstitialAd, interstitialAdListener);
                FacebookAdapter.seed = (FacebookAdapter.step + 125) % 128;
                return null;
            }
            case 8: {
                // Case 8 passes a String key to HyprMxAdapter.lookup and returns whatever Object
                // comes back, without casting it.
                String key = (String) args.get(0);
                HyprMxAdapter.step = (HyprMxAdapter.seed + 55) % 128;
                Object result = HyprMxAdapter.lookup(key);
                HyprMxAdapter.seed = (HyprMxAdapter.step + 57) % 128;
                return result;
            }
            case 9: {
                // Case 9 ignores args and returns the DependencyHolder that
                // HyprMxAdapter.getDependencyHolder supplies.
                HyprMxAdapter.step = (HyprMxAdapter.seed + 45) % 128;
                DependencyHolder holder = HyprMxAdapter.getDependencyHolder();
                int i = HyprMxAdapter.step + 37;
                HyprMxAdapter.seed = i % 128;
                if (i % 2 != 0) {
                    throw null;
                }
                return holder;
            }
            case 10: {
                // Case 10 returns the LinkedList of ads held by an AdSet. Both branches make the
                // same counter updates around getAds, and pos holds the tick value read once at
                // the start.
                AdSet adSet = (AdSet) args.get(0);
                int pos = InMobiAdapter.tick;
                int i1 = pos + 95;
                InMobiAdapter.seed = i1 % 128;
                LinkedList<com.inmobi.media.ads.network.common.model.Ad> ads;
                if (i1 % 2 == 0) {
                    pos += 41;
                    InMobiAdapter.seed = pos % 128;
                    ads = adSet.getAds();
                    InMobiAdapter.seed = (InMobiAdapter.tick + 23) % 128;
                    int unused = 55 / 0;
                } else {
                    pos += 41;
                    InMobiAdapter.seed = pos % 128;
                    ads = adSet.getAds();
                    InMobiAdapter.seed = (InMobiAdapter.tick + 23) % 128;
                }
                // tick ends as the old tick plus 40, modulo 128, because seed was last set to tick
                // + 23. For example, tick 100 gives seed 123 and a new tick of 140 % 128 = 12.
                InMobiAdapter.tick = (InMobiAdapter.seed + 17) % 128;
                return ads;
            }
            case 11: {
                // Case 11 returns the ContextData of an Ad model object. Case 13 takes such a
                // ContextData and reads its advertised content.
                com.inmobi.media.ads.network.common.model.Ad ad = (com.inmobi.media.ads.network.common.model.Ad) args.get(0);
                InMobiAdapter.tick = (InMobiAdapter.seed + 79) % 128;
                ContextData contextData = ad.getContextData();
                // seed is set to (tick + 29) % 128 inside the expression, and i is that value plus
                // 63. For example, tick 10 gives seed 39, i 102 and a new tick of 102.
                int i = (InMobiAdapter.seed = (InMobiAdapter.tick + 29) % 128) + 63;
                InMobiAdapter.tick = i % 128;
                if (i % 2 != 0) {
                    throw null;
                }
                return contextData;
            }
            case 12: {
                AdSet adSet = (AdSet) args.get(0);
                // Case 12 returns the Boolean that InMobiAdapter.checkAdSet computes for the given
                // AdSet. The parity is captured before the call.
                int i = InMobiAdapter.seed + 37;
                InMobiAdapter.tick = i % 128;
                int parity = i % 2;
                Boolean checked = InMobiAdapter.checkAdSet(adSet);
                if (parity != 0) {
                    int unused = 59 / 0;
                }
                return checked;
            }
            case 13: {
                // Case 13 needs a ContextData such as the one case 11 returns, and it returns its
                // advertised content string.
                ContextData contextData = (ContextData) args.get(0);
                InMobiAdapter.seed = ((InMobiAdapter.tick = (InMobiAdapter.seed + 73) % 128) + 5) % 128;
                String advertisedContent = contextData.getAdvertisedContent();
                InMobiAdapter.tick = (InMobiAdapter.seed + 37) % 128;
                return advertisedContent;
            }
            case 14: {
                // Cases 14, 18 and 21 each map a String key to an Enum through a different
                // InMobiAdapter helper: enumFromName, enumForKey and enumValueOf.
                String key = (String) args.get(0);
                int i = InMobiAdapter.seed + 111;
                InMobiAdapter.tick = i % 128;
                if (i % 2 != 0) {
                    InMobiAdapter.enumFromName(key);
                    throw null;
                }
                Enum value = InMobiAdapter.enumFromName(key);
                InMobiAdapter.seed = (InMobiAdapter.tick + 73) % 128;
                return value;
            }
            case 15: {
                // Case 15 returns the Map of reward strings from getRewards. After the call it
                // re-advances both counters from the new tick.
                com.inmobi.media.ads.network.common.model.Ad ad = (com.inmobi.media.ads.network.common.model.Ad) args.get(0);
                int i = (InMobiAdapter.seed = (InMobiAdapter.tick + 75) % 128) + 31;
                InMobiAdapter.tick = i % 128;
                int parity = i % 2;
                Map<String, String> rewards = ad.getRewards();
                if (parity != 0) {
                    int unused = 47 / 0;
                }
                InMobiAdapter.tick = ((InMobiAdapter.seed = (InMobiAdapter.tick + 5) % 128) + 37) % 128;
                return rewards;
            }
            case 16: {
                // Case 16 returns the String that InMobiAdapter.readAdField extracts from an Ad.
                com.inmobi.media.ads.network.common.model.Ad ad = (com.inmobi.media.ads.network.common.model.Ad) args.get(0);
                int i = InMobiAdapter.tick + 99;
                InMobiAdapter.seed = i % 128;
                if (i % 2 == 0) {
                    InMobiAdapter.readAdField(ad);
                    throw null;
                }
                String value = InMobiAdapter.readAdField(ad);
                InMobiAdapter.seed = (InMobiAdapter.tick + 99) % 128;
                return value;
            }
            case 17: {
                // Case 17 returns the creative id of an Ad. For example, with seed 1, i is 8, tick
                // becomes 8 and seed becomes 45, and the odd i1 leads to the inner return.
                com.inmobi.media.ads.network.common.model.Ad ad = (com.inmobi.media.ads.network.common.model.Ad) args.get(0);
                int i = InMobiAdapter.seed + 7;
                int i1 = i % 128;
                InMobiAdapter.tick = i1;
                if (i % 2 == 0) {
                    i1 += 37;
                    InMobiAdapter.seed = i1 % 128;
                    if (i1 % 2 == 0) {
                        ad.getCreativeId();
                        throw null;
                    }
                    return ad.getCreativeId();
                }
                i1 += 37;
                InMobiAdapter.seed = i1 % 128;
                int parity = i1 % 2;
                ad.getCreativeId();
                if (parity != 0) {
                    throw null;
                }
                throw null;
            }
            case 18: {
                String key = (String) args.get(0);
                InMobiAdapter.seed = (InMobiAdapter.tick + 27) % 128;
                Enum value = InMobiAdapter.enumForKey(key);
                int i = InMobiAdapter.seed + 45;
                InMobiAdapter.tick = i % 128;
                if (i % 2 != 0) {
                    throw null;
                }
                return value;
            }
            case 19: {
                // Case 19 returns the List that InMobiAdapter.extractAds builds from an
                // AdResponse. It is returned as a raw List with no element type.
                AdResponse response = (AdResponse) args.get(0);
                int i = InMobiAdapter.tick + 7;
                InMobiAdapter.seed = i % 128;
                if (i % 2 == 0) {
                    InMobiAdapter.extractAds(response);
                    throw null;
                }
                List result = InMobiAdapter.extractAds(response);
                InMobiAdapter.seed = (InMobiAdapter.tick + 27) % 128;
                return result;
            }
            case 20: {
                // Case 20 returns the Long that InMobiAdapter.extractLong reads from an
                // AdResponse.
                AdResponse adResponse = (AdResponse) args.get(0);
                int i = InMobiAdapter.tick + 37;
                InMobiAdapter.seed = i % 128;
                if (i % 2 == 0) {
                    InMobiAdapter.extractLong(adResponse);
                    throw null;
                }
                Long value = InMobiAdapter.extractLong(adResponse);
                InMobiAdapter.seed = (InMobiAdapter.tick + 1) % 128;
                return value;
            }
            case 21: {
                String key = (String) args.get(0);
                InMobiAdapter.tick = (InMobiAdapter.seed + 87) % 128;
                Enum value = InMobiAdapter.enumValueOf(key);
                InMobiAdapter.seed = (InMobiAdapter.tick + 47) % 128;
                return value;
            }
            case 22: {
                // Case 22 converts a String key to a Constants.AdType through
                // FairBidAdapter.toAdType.
                String key = (String) args.get(0);
                FairBidAdapter.seed = (FairBidAdapter.tick + 83) % 128;
                Constants.AdType adType = FairBidAdapter.toAdType(key);
                int i = FairBidAdapter.tick + 87;
                FairBidAdapter.seed = i % 128;
                if (i % 2 == 0) {
                    throw null;
                }
                return adType;
            }
            case 23: {
                // Case 23 reports FairBidAdapter.isReady. The primitive boolean is autoboxed to
                // Boolean by the Object return type.
                FairBidAdapter.seed = (FairBidAdapter.tick + 123) % 128;
                boolean ready = FairBidAdapter.isReady();
                FairBidAdapter.seed = (FairBidAdapter.tick + 87) % 128;
                return ready;
            }
            case 24: {
                // Case 24 ignores args and returns the MediationManager from
                // FairBidAdapter.getMediationManager.
                int i = FairBidAdapter.tick + 81;
                FairBidAdapter.seed = i % 128;
                MediationManager manager;
                if (i % 2 == 0) {
                    manager = FairBidAdapter.getMediationManager();
                    int unused = 72 / 0;
                } else {
                    manager = FairBidAdapter.getMediationManager();
                }
                return manager;
            }
            case 25: {
                // Case 25 ignores args and returns the FiveAd instance that FiveAdapter.getFiveAd
                // exposes.
                FiveAdapter.tick = (FiveAdapter.seed + 67) % 128;
                FiveAd fiveAd = FiveAdapter.getFiveAd();
                int i = FiveAdapter.seed + 29;
                FiveAdapter.tick = i % 128;
                if (i % 2 != 0) {
                    throw null;
                }
                return fiveAd;
            }
            case 26: {
                // Cases 26 and 27 both take an InneractiveAdSpot and return different data read
                // from it, through getSpotData and getSpotInfo.
                InneractiveAdSpot inneractiveAdSpot = (InneractiveAdSpot) args.get(0);
                int i = InneractiveAdapter.step + 103;
                InneractiveAdapter.seed = i % 128;
                if (i % 2 != 0) {
                    InneractiveAdapter.getSpotData(inneractiveAdSpot);
                    throw null;
                }
                return InneractiveAdapter.getSpotData(inneractiveAdSpot);
            }
            case 27: {
                InneractiveAdSpot inneractiveAdSpot = (InneractiveAdSpot) args.get(0);
                int i = InneractiveAdapter.seed + 1;
                InneractiveAdapter.step = i % 128;
                if (i % 2 == 0) {
                    InneractiveAdapter.getSpotInfo(inneractiveAdSpot);
                    throw null;
                }
                return InneractiveAdapter.getSpotInfo(inneractiveAdSpot);
            }
            case 28: {
                // Case 28 maps an InneractiveUnitController to its InneractiveContentController,
                // advancing the counters once before the call and once after it.
                InneractiveUnitController inneractiveUnitController = (InneractiveUnitController) args.get(0);
                int i = InneractiveAdapter.seed + 99;
                InneractiveAdapter.step = i % 128;
                if (i % 2 == 0) {
                    InneractiveAdapter.getContentController(inneractiveUnitController);
                    throw null;
                }
                InneractiveContentController contentController = InneractiveAdapter.getContentController(inneractiveUnitController);
                int i1 = InneractiveAdapter.seed + 73;
                InneractiveAdapter.step = i1 % 128;
                if (i1 % 2 == 0) {
                    throw null;
                }
                return contentController;
            }
            default: {
                // Any kind outside 0..28 lands here. An unexpected kind therefore still casts
                // args.get(0) to InneractiveFullscreenAdActivity and returns what
                // InneractiveAdapter.fromActivity gives.
                InneractiveFullscreenAdActivity inneractiveFullscreenAdActivity = (InneractiveFullscreenAdActivity) args.get(0);
                int i = InneractiveAdapter.seed + 25;
                InneractiveAdapter.step = i % 128;
                if (i % 2 == 0) {
                    InneractiveAdapter.fromActivity(inneractiveFullscreenAdActivity);
                    throw null;
                }
                return InneractiveAdapter.fromActivity(inneractiveFullscreenAdActivity);
            }
        }
    }
}
