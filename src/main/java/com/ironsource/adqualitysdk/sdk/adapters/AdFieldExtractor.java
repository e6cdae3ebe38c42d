/*
 * Dispatches one call to an ad SDK object, with the call chosen by an integer fixed at
 * construction. invoke reads its arguments from the list by position and casts them to the type
 * its branch expects. It then calls one getter, helper or setter and returns the result, boxed
 * where it is a primitive, or null for the listener setter. Selectors 0 through 8 work on campaign
 * objects and advance the static counters in CampaignHelper. Selectors 9 through 28, and every
 * other value, work on video ad and VAST model objects and advance the counters in VideoAdState.
 * Those counters are shared by all instances and by every other user of the two helper classes, so
 * each call changes state that later calls read.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;
import java.util.List;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.AdData;
import net.pubnative.lite.sdk.vpaid.VideoAd;
import net.pubnative.lite.sdk.vpaid.VideoAdController;
import net.pubnative.lite.sdk.vpaid.VideoAdListener;
import net.pubnative.lite.sdk.vpaid.models.vast.ClickThrough;
import net.pubnative.lite.sdk.vpaid.models.vast.Companion;
import net.pubnative.lite.sdk.vpaid.models.vast.CompanionAds;
import net.pubnative.lite.sdk.vpaid.models.vast.CompanionClickThrough;
import net.pubnative.lite.sdk.vpaid.models.vast.Creative;
import net.pubnative.lite.sdk.vpaid.models.vast.Creatives;
import net.pubnative.lite.sdk.vpaid.models.vast.InLine;
import net.pubnative.lite.sdk.vpaid.models.vast.StaticResource;
import net.pubnative.lite.sdk.vpaid.models.vast.VASTAdTagURI;
import net.pubnative.lite.sdk.vpaid.models.vast.VastAdSource;
import net.pubnative.lite.sdk.vpaid.models.vast.VideoClicks;
import net.pubnative.lite.sdk.vpaid.models.vast.Wrapper;
import net.pubnative.lite.sdk.vpaid.response.AdParams;

// Reads one value from an ad network object; the selector picks which accessor runs.
public final class AdFieldExtractor implements Invocable {
    /**
     * Picks the branch that invoke runs. It is final, so one instance always reads the same kind
     * of field. Values above 28 or below 0 go to the default branch.
     */
    public final int selector;

    /**
     * Stores the selector as given; no range check is done here, so any int builds a usable
     * instance.
     */
    public AdFieldExtractor(int i) {
        this.selector = i;
    }

    /**
     * Index 0 holds the target object for every selector except 4, which reads no arguments and so
     * accepts an empty list. Selectors 9, 19 and 24 also read index 1. A list that is too short
     * throws IndexOutOfBoundsException, and an element of the wrong type throws
     * ClassCastException; in every branch the casts run before any counter is written.
     */
    @Override
    public final Object invoke(ArrayList arrayList, CallContext callContext) {
        switch (this.selector) {
            case 0: {
                CampaignEx campaignEx = (CampaignEx) arrayList.get(0);
                // Advances both CampaignHelper counters, each reduced modulo 128. For example,
                // with secondaryState at 10, primaryState becomes (10 + 69) % 128 = 79 and
                // secondaryState becomes (79 + 95) % 128 = 46.
                int i = (CampaignHelper.primaryState = (CampaignHelper.secondaryState + 69) % 128) + 95;
                CampaignHelper.secondaryState = i % 128;
                int i2 = i % 2;
                // The int ad type read from the campaign is returned autoboxed as an Integer; the
                // counter work around it does not change the value.
                int adType = campaignEx.getAdType();
                if (i2 == 0) {
                    int i3 = 43 / 0;
                }
                // Chains two more updates: primaryState takes secondaryState + 23 and
                // secondaryState then takes that result + 107, each modulo 128. With
                // secondaryState 46, that gives 69 and then 48.
                CampaignHelper.secondaryState = ((CampaignHelper.primaryState = (CampaignHelper.secondaryState + 23) % 128) + 107) % 128;
                return adType;
            }
            case 1: {
                CampaignEx campaignEx2 = (CampaignEx) arrayList.get(0);
                // secondaryState is set first and primaryState is derived from the new value. With
                // primaryState 0, secondaryState becomes 119 and primaryState (119 + 11) % 128 =
                // 2.
                int i4 = (CampaignHelper.secondaryState = (CampaignHelper.primaryState + 119) % 128) + 11;
                CampaignHelper.primaryState = i4 % 128;
                if (i4 % 2 != 0) {
                    campaignEx2.getPlacementId();
                    throw null;
                }
                // The placement id comes straight from the campaign and is returned as received.
                String placementId = campaignEx2.getPlacementId();
                CampaignHelper.secondaryState = (CampaignHelper.primaryState + 25) % 128;
                return placementId;
            }
            case 2: {
                CampaignEx campaignEx3 = (CampaignEx) arrayList.get(0);
                int i6 = CampaignHelper.primaryState + 65;
                CampaignHelper.secondaryState = i6 % 128;
                if (i6 % 2 == 0) {
                    CampaignHelper.extractPrimaryString(campaignEx3);
                    throw null;
                }
                // The string comes from CampaignHelper.extractPrimaryString, so what it returns
                // for a campaign with no such value is decided by that helper.
                String primaryString = CampaignHelper.extractPrimaryString(campaignEx3);
                int i7 = CampaignHelper.secondaryState + 125;
                CampaignHelper.primaryState = i7 % 128;
                if (i7 % 2 != 0) {
                    throw null;
                }
                return primaryString;
            }
            case 3: {
                CampaignEx campaignEx4 = (CampaignEx) arrayList.get(0);
                int i8 = CampaignHelper.secondaryState + 13;
                CampaignHelper.primaryState = i8 % 128;
                if (i8 % 2 != 0) {
                    CampaignHelper.extractCampaignValue(campaignEx4);
                    throw null;
                }
                // Returns the value CampaignHelper.extractCampaignValue yields for this campaign,
                // without changing it.
                return CampaignHelper.extractCampaignValue(campaignEx4);
            }
            case 4: {
                // Ignores the argument list entirely and only returns the SDK system object that
                // CampaignHelper.getSdkSystem provides. Both counter writes here set primaryState
                // from secondaryState, so the second write replaces the first.
                CampaignHelper.primaryState = (CampaignHelper.secondaryState + 29) % 128;
                com.mbridge.msdk.system.a system = CampaignHelper.getSdkSystem();
                CampaignHelper.primaryState = (CampaignHelper.secondaryState + 81) % 128;
                return system;
            }
            case 5: {
                CampaignEx campaignEx5 = (CampaignEx) arrayList.get(0);
                int i9 = CampaignHelper.secondaryState + 93;
                CampaignHelper.primaryState = i9 % 128;
                long campaignLong;
                if (i9 % 2 != 0) {
                    campaignLong = CampaignHelper.extractCampaignLong(campaignEx5);
                    int i10 = 78 / 0;
                } else {
                    campaignLong = CampaignHelper.extractCampaignLong(campaignEx5);
                }
                // The long from CampaignHelper.extractCampaignLong is returned autoboxed as a
                // Long.
                return campaignLong;
            }
            case 6: {
                CampaignEx campaignEx6 = (CampaignEx) arrayList.get(0);
                CampaignHelper.primaryState = (CampaignHelper.secondaryState + 67) % 128;
                // The zip reference is read before any later counter update, and both of those
                // updates start from the secondaryState value saved on the next line.
                String adZip = campaignEx6.getAdZip();
                int i11 = CampaignHelper.secondaryState;
                int i12 = i11 + 43;
                CampaignHelper.primaryState = i12 % 128;
                if (i12 % 2 != 0) {
                    throw null;
                }
                // primaryState is overwritten from the same saved value, so it ends at (saved +
                // 81) % 128. With saved at 5, it is first set to 48 and then to 86.
                i11 += 81;
                CampaignHelper.primaryState = i11 % 128;
                if (i11 % 2 != 0) {
                    throw null;
                }
                return adZip;
            }
            case 7: {
                CampaignEx campaignEx7 = (CampaignEx) arrayList.get(0);
                int i13 = CampaignHelper.primaryState + 5;
                CampaignHelper.secondaryState = i13 % 128;
                if (i13 % 2 == 0) {
                    CampaignHelper.extractSecondaryString(campaignEx7);
                    throw null;
                }
                // The second string field comes from CampaignHelper.extractSecondaryString;
                // afterwards primaryState is derived from the secondaryState set just above.
                String secondaryString = CampaignHelper.extractSecondaryString(campaignEx7);
                CampaignHelper.primaryState = (CampaignHelper.secondaryState + 115) % 128;
                return secondaryString;
            }
            case 8: {
                CampaignEx campaignEx8 = (CampaignEx) arrayList.get(0);
                int i14 = CampaignHelper.primaryState + 57;
                CampaignHelper.secondaryState = i14 % 128;
                int i15 = i14 % 2;
                // The ad's HTML markup is taken from the campaign as given and returned unchanged.
                String adHtml = campaignEx8.getAdHtml();
                if (i15 == 0) {
                    int i16 = 35 / 0;
                }
                CampaignHelper.primaryState = (CampaignHelper.secondaryState + 81) % 128;
                return adHtml;
            }
            case 9: {
                AdData adData = (AdData) arrayList.get(0);
                // Index 1 is the key string that is passed, together with the ad data at index 0,
                // to VideoAdState.readAdDataValue, which looks up the value.
                String str = (String) arrayList.get(1);
                int i17 = VideoAdState.primaryState + 111;
                VideoAdState.secondaryState = i17 % 128;
                if (i17 % 2 == 0) {
                    VideoAdState.readAdDataValue(adData, str);
                    throw null;
                }
                String adDataValue = VideoAdState.readAdDataValue(adData, str);
                int i18 = VideoAdState.secondaryState + 19;
                VideoAdState.primaryState = i18 % 128;
                if (i18 % 2 != 0) {
                    throw null;
                }
                return adDataValue;
            }
            case 10: {
                AdParams adParams = (AdParams) arrayList.get(0);
                int i19 = VideoAdState.primaryState + 47;
                VideoAdState.secondaryState = i19 % 128;
                if (i19 % 2 == 0) {
                    adParams.getEndCardClicks();
                    throw null;
                }
                // The list of end card click URLs is returned as AdParams hands it out.
                List<String> endCardClicks = adParams.getEndCardClicks();
                int i20 = VideoAdState.primaryState + 63;
                int i21 = i20 % 128;
                VideoAdState.secondaryState = i21;
                if (i20 % 2 == 0) {
                    throw null;
                }
                // i21 already holds the new secondaryState, so primaryState becomes that value
                // plus 69, modulo 128. With primaryState 0, secondaryState becomes 63 and
                // primaryState becomes 4.
                i21 += 69;
                VideoAdState.primaryState = i21 % 128;
                if (i21 % 2 != 0) {
                    int i22 = 91 / 0;
                }
                return endCardClicks;
            }
            case 11: {
                AdParams adParams2 = (AdParams) arrayList.get(0);
                // Chains two updates: secondaryState takes primaryState + 27 and primaryState then
                // takes that result + 87, each modulo 128. With primaryState 0, that gives 27 and
                // then 114.
                VideoAdState.primaryState = ((VideoAdState.secondaryState = (VideoAdState.primaryState + 27) % 128) + 87) % 128;
                String endCardRedirectUrl = adParams2.getEndCardRedirectUrl();
                int i23 = VideoAdState.primaryState;
                int i24 = i23 + 67;
                VideoAdState.secondaryState = i24 % 128;
                if (i24 % 2 == 0) {
                    throw null;
                }
                // secondaryState is overwritten from the primaryState saved before, so it ends at
                // (saved + 25) % 128 rather than keeping the + 67 result.
                i23 += 25;
                VideoAdState.secondaryState = i23 % 128;
                return endCardRedirectUrl;
            }
            case 12: {
                VideoAd videoAd = (VideoAd) arrayList.get(0);
                int i22 = (VideoAdState.primaryState = (VideoAdState.secondaryState + 63) % 128) + 19;
                VideoAdState.secondaryState = i22 % 128;
                int i24 = i22 % 2;
                // The rewarded flag is returned autoboxed as a Boolean.
                boolean isRewarded = videoAd.isRewarded();
                if (i24 == 0) {
                    int i25 = 32 / 0;
                }
                VideoAdState.primaryState = (VideoAdState.secondaryState + 47) % 128;
                return isRewarded;
            }
            case 13: {
                AdParams adParams3 = (AdParams) arrayList.get(0);
                // Sets primaryState from secondaryState + 29, then secondaryState from that result
                // + 11. With secondaryState 0, that gives 29 and then 40.
                VideoAdState.secondaryState = ((VideoAdState.primaryState = (VideoAdState.secondaryState + 29) % 128) + 11) % 128;
                // The video click URL list is returned as the params object supplies it.
                List<String> videoClicks = adParams3.getVideoClicks();
                VideoAdState.primaryState = (VideoAdState.secondaryState + 117) % 128;
                return videoClicks;
            }
            case 14: {
                AdParams adParams4 = (AdParams) arrayList.get(0);
                VideoAdState.primaryState = ((VideoAdState.secondaryState = (VideoAdState.primaryState + 1) % 128) + 63) % 128;
                // The redirect URL for a video click is read after the two chained counter updates
                // above; it is returned as read.
                String videoRedirectUrl = adParams4.getVideoRedirectUrl();
                int i27 = VideoAdState.primaryState + 21;
                VideoAdState.secondaryState = i27 % 128;
                if (i27 % 2 == 0) {
                    int i28 = 46 / 0;
                }
                return videoRedirectUrl;
            }
            case 15: {
                // The controller's AdParams is the same type that selectors 10, 11, 13, 14, 17 and
                // 20 take as their argument.
                VideoAdController videoAdController = (VideoAdController) arrayList.get(0);
                int i29 = VideoAdState.secondaryState + 119;
                VideoAdState.primaryState = i29 % 128;
                if (i29 % 2 == 0) {
                    int i30 = VideoAdState.secondaryState + 95;
                    VideoAdState.primaryState = i30 % 128;
                    if (i30 % 2 != 0) {
                        videoAdController.getAdParams();
                        throw null;
                    }
                    return videoAdController.getAdParams();
                }
                int i31 = VideoAdState.secondaryState + 95;
                VideoAdState.primaryState = i31 % 128;
                int i32 = i31 % 2;
                videoAdController.getAdParams();
                if (i32 == 0) {
                    throw null;
                }
                throw null;
            }
            case 16: {
                VideoClicks videoClicks2 = (VideoClicks) arrayList.get(0);
                int i32 = VideoAdState.primaryState + 91;
                VideoAdState.secondaryState = i32 % 128;
                int i33 = i32 % 2;
                // Returns the click-through object of the VAST video clicks; selector 18 takes the
                // same VideoClicks type.
                ClickThrough clickThrough = videoClicks2.getClickThrough();
                if (i33 == 0) {
                    int i34 = 45 / 0;
                }
                int i35 = VideoAdState.primaryState + 7;
                VideoAdState.secondaryState = i35 % 128;
                if (i35 % 2 == 0) {
                    throw null;
                }
                return clickThrough;
            }
            case 17: {
                AdParams adParams7 = (AdParams) arrayList.get(0);
                int i35 = VideoAdState.primaryState + 77;
                VideoAdState.secondaryState = i35 % 128;
                int i36 = i35 % 2;
                // The list comes from VideoAdState.extractParamsItems; its element type is not
                // fixed here, so callers receive a raw List.
                List paramsItems = VideoAdState.extractParamsItems(adParams7);
                if (i36 == 0) {
                    int i37 = 16 / 0;
                }
                VideoAdState.primaryState = (VideoAdState.secondaryState + 99) % 128;
                return paramsItems;
            }
            case 18: {
                VideoClicks videoClicks3 = (VideoClicks) arrayList.get(0);
                int i38 = VideoAdState.secondaryState + 9;
                VideoAdState.primaryState = i38 % 128;
                int i39 = i38 % 2;
                // The list comes from VideoAdState.extractClickItems for the given clicks object,
                // and is also returned as a raw List.
                List clickItems = VideoAdState.extractClickItems(videoClicks3);
                if (i39 != 0) {
                    int i40 = 80 / 0;
                }
                VideoAdState.primaryState = (VideoAdState.secondaryState + 63) % 128;
                return clickItems;
            }
            case 19: {
                Ad ad = (Ad) arrayList.get(0);
                // Index 1 names the beacon group to fetch. The result is a list of AdData entries,
                // each of which selector 9 can read a keyed value from.
                String str2 = (String) arrayList.get(1);
                int i41 = VideoAdState.secondaryState + 67;
                VideoAdState.primaryState = i41 % 128;
                int i42 = i41 % 2;
                List<AdData> beacons = ad.getBeacons(str2);
                if (i42 != 0) {
                    int i43 = 4 / 0;
                }
                int i44 = VideoAdState.secondaryState;
                int i45 = i44 + 1;
                VideoAdState.primaryState = i45 % 128;
                if (i45 % 2 != 0) {
                    int i46 = 28 / 0;
                }
                // Both updates start from the secondaryState saved above, so primaryState ends at
                // (saved + 3) % 128. With saved at 7, it is first set to 8 and then to 10.
                int i47 = i44 + 3;
                VideoAdState.primaryState = i47 % 128;
                if (i47 % 2 != 0) {
                    int i48 = 33 / 0;
                }
                return beacons;
            }
            case 20: {
                AdParams adParams8 = (AdParams) arrayList.get(0);
                int i49 = VideoAdState.secondaryState + 73;
                VideoAdState.primaryState = i49 % 128;
                int i50 = i49 % 2;
                // The list comes from VideoAdState.extractParamsValues and is returned as a raw
                // List.
                List paramsValues = VideoAdState.extractParamsValues(adParams8);
                if (i50 != 0) {
                    int i51 = 44 / 0;
                }
                VideoAdState.primaryState = (VideoAdState.secondaryState + 13) % 128;
                return paramsValues;
            }
            case 21: {
                // The argument is an inline VAST ad, and the target value is its creatives.
                InLine inLine = (InLine) arrayList.get(0);
                int i52 = VideoAdState.secondaryState + 109;
                int i53 = i52 % 128;
                VideoAdState.primaryState = i53;
                if (i52 % 2 == 0) {
                    i53 += 31;
                    VideoAdState.secondaryState = i53 % 128;
                    if (i53 % 2 == 0) {
                        inLine.getCreatives();
                        throw null;
                    }
                    return inLine.getCreatives();
                }
                i53 += 31;
                VideoAdState.secondaryState = i53 % 128;
                int i56 = i53 % 2;
                inLine.getCreatives();
                if (i56 != 0) {
                    throw null;
                }
                throw null;
            }
            case 22: {
                // The argument is a single VAST creative, and the result is its companion ads
                // block.
                Creative creative = (Creative) arrayList.get(0);
                int i57 = VideoAdState.primaryState + 91;
                int i58 = i57 % 128;
                VideoAdState.secondaryState = i58;
                if (i57 % 2 != 0) {
                    i58 += 25;
                    VideoAdState.primaryState = i58 % 128;
                    CompanionAds companionAds = creative.getCompanionAds();
                    // Chains primaryState = secondaryState + 5, then secondaryState = that result
                    // + 87, each modulo 128, after the companion ads are read.
                    VideoAdState.secondaryState = ((VideoAdState.primaryState = (VideoAdState.secondaryState + 5) % 128) + 87) % 128;
                    return companionAds;
                }
                i58 += 25;
                VideoAdState.primaryState = i58 % 128;
                creative.getCompanionAds();
                VideoAdState.primaryState = (VideoAdState.secondaryState + 5) % 128;
                throw null;
            }
            case 23: {
                Companion companion = (Companion) arrayList.get(0);
                VideoAdState.primaryState = (VideoAdState.secondaryState + 17) % 128;
                // Returns the click-through of one companion creative; the read happens after
                // primaryState is set from secondaryState + 17.
                CompanionClickThrough companionClickThrough = companion.getCompanionClickThrough();
                int i59 = VideoAdState.secondaryState + 21;
                int i60 = i59 % 128;
                VideoAdState.primaryState = i60;
                if (i59 % 2 != 0) {
                    throw null;
                }
                i60 += 47;
                VideoAdState.secondaryState = i60 % 128;
                if (i60 % 2 == 0) {
                    int i61 = 19 / 0;
                }
                return companionClickThrough;
            }
            case 24: {
                VideoAd videoAd2 = (VideoAd) arrayList.get(0);
                // This is the only selector that changes the ad object. It installs the listener
                // at index 1 on the video ad at index 0 and returns null, so callers get no value
                // back.
                VideoAdListener videoAdListener = (VideoAdListener) arrayList.get(1);
                int i61 = VideoAdState.secondaryState + 25;
                VideoAdState.primaryState = i61 % 128;
                int i62 = i61 % 2;
                videoAd2.setAdListener(videoAdListener);
                if (i62 != 0) {
                    int i63 = 51 / 0;
                }
                int i64 = VideoAdState.secondaryState + 55;
                int i65 = i64 % 128;
                VideoAdState.primaryState = i65;
                if (i64 % 2 != 0) {
                    throw null;
                }
                i65 += 33;
                VideoAdState.secondaryState = i65 % 128;
                return null;
            }
            case 25: {
                // The argument is a VAST ad source, and the target value is its creatives.
                VastAdSource vastAdSource4 = (VastAdSource) arrayList.get(0);
                int i66 = VideoAdState.primaryState + 55;
                int i67 = i66 % 128;
                VideoAdState.secondaryState = i67;
                if (i66 % 2 != 0) {
                    i67 += 115;
                    VideoAdState.primaryState = i67 % 128;
                    if (i67 % 2 != 0) {
                        vastAdSource4.getCreatives();
                        throw null;
                    }
                    Creatives creatives2 = vastAdSource4.getCreatives();
                    int i68 = VideoAdState.secondaryState + 23;
                    VideoAdState.primaryState = i68 % 128;
                    if (i68 % 2 != 0) {
                        throw null;
                    }
                    return creatives2;
                }
                i67 += 115;
                VideoAdState.primaryState = i67 % 128;
                int i69 = i67 % 2;
                vastAdSource4.getCreatives();
                if (i69 == 0) {
                    throw null;
                }
                throw null;
            }
            case 26: {
                StaticResource staticResource = (StaticResource) arrayList.get(0);
                int i70 = VideoAdState.primaryState + 113;
                VideoAdState.secondaryState = i70 % 128;
                int i71 = i70 % 2;
                // The text of a static resource comes from VideoAdState.extractResourceText;
                // selector 28 reads the creative type of the same kind of object.
                String resourceText = VideoAdState.extractResourceText(staticResource);
                if (i71 == 0) {
                    int i72 = 43 / 0;
                }
                int i73 = VideoAdState.primaryState + 77;
                VideoAdState.secondaryState = i73 % 128;
                if (i73 % 2 == 0) {
                    throw null;
                }
                return resourceText;
            }
            case 27: {
                Wrapper wrapper = (Wrapper) arrayList.get(0);
                int i74 = (VideoAdState.secondaryState = (VideoAdState.primaryState + 91) % 128) + 101;
                VideoAdState.primaryState = i74 % 128;
                if (i74 % 2 != 0) {
                    wrapper.getVastAdTagURI();
                    throw null;
                }
                // Returns the ad tag URI of a VAST wrapper, which is the reference to the next ad
                // in the chain.
                VASTAdTagURI vASTAdTagURI = wrapper.getVastAdTagURI();
                int i75 = VideoAdState.secondaryState + 119;
                int i76 = VideoAdState.primaryState = i75 % 128;
                if (i75 % 2 != 0) {
                    int i77 = 91 / 0;
                }
                VideoAdState.secondaryState = (i76 + 91) % 128;
                return vASTAdTagURI;
            }
            case 28: {
                StaticResource staticResource2 = (StaticResource) arrayList.get(0);
                int i77 = VideoAdState.primaryState + 55;
                VideoAdState.secondaryState = i77 % 128;
                if (i77 % 2 == 0) {
                    staticResource2.getCreativeType();
                    throw null;
                }
                // The creative type string is read directly from the static resource.
                String creativeType = staticResource2.getCreativeType();
                int i79 = (VideoAdState.secondaryState = (VideoAdState.primaryState + 21) % 128) + 91;
                VideoAdState.primaryState = i79 % 128;
                if (i79 % 2 != 0) {
                    int i80 = 79 / 0;
                }
                return creativeType;
            }
            default: {
                // Any selector not listed above, including negative values, treats index 0 as a
                // VAST wrapper and returns its creatives.
                Wrapper wrapper2 = (Wrapper) arrayList.get(0);
                // Sets primaryState from secondaryState + 109, then secondaryState from that
                // result + 19. With secondaryState 0, that gives 109 and then 0.
                VideoAdState.secondaryState = ((VideoAdState.primaryState = (VideoAdState.secondaryState + 109) % 128) + 19) % 128;
                Creatives creatives3 = wrapper2.getCreatives();
                int i81 = VideoAdState.primaryState;
                int i82 = i81 + 51;
                VideoAdState.secondaryState = i82 % 128;
                if (i82 % 2 == 0) {
                    throw null;
                }
                i81 += 31;
                VideoAdState.secondaryState = i81 % 128;
                return creatives3;
            }
        }
    }
}
