/*
 * Dispatches reads and listener assignments on several ad SDK objects through one Invocable,
 * choosing the operation by the integer fixed at construction. Each call to invoke takes its
 * inputs by position from the ArrayList, casts them to the types that branch expects, and returns
 * the value read, or null for the two setter branches. Selectors 0 to 8 work on InneractiveAdSpot,
 * InneractiveAdRequest, InneractiveAdViewUnitController and ImpressionData, mostly through
 * InneractiveHelper. Selectors 9 to 11 use BannerHelper and Banner, and 12 uses ImpressionHelper.
 * Selector 13 and up use CampaignHelper with CampaignEx, MBridgeIds, RewardInfo and MBBannerView.
 * Every branch also rewrites the static currentIndex and previousIndex fields of the helper it
 * uses, keeping each in 0 to 127 with % 128, so that state is shared by all instances and threads.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.BannerAdShowListener;

import java.util.ArrayList;

/**
 * Holds no state apart from the selector, so one instance serves one operation. Selectors 0 to 28
 * each pick a branch, and any value outside that range ends up in the icon-URL branch.
 */
public final class AdDataGetter implements Invocable {
    /**
     * Set once in the constructor and read on every invoke. It is public and final, so callers can
     * see which operation an instance performs but cannot change it.
     */
    public final int selector;

    public AdDataGetter(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke(ArrayList arrayList, CallContext callContext) {
        // The selector is tested in order 0 through 8, then 9 through 28 inside the i != 8 block.
        // The last else of that block catches every other value.
        int i = this.selector;
        if (i == 0) {
            // Argument 0 must be an InneractiveAdSpot. A wrong type fails the cast with
            // ClassCastException and an empty list fails get with IndexOutOfBoundsException, both
            // before any counter is touched.
            InneractiveAdSpot inneractiveAdSpot = (InneractiveAdSpot) arrayList.get(0);
            // Each counter step adds a fixed constant to the other counter and wraps the sum to
            // 0..127. For example, previousIndex 100 gives 100 + 79 = 179, and 179 % 128 = 51 is
            // stored in currentIndex.
            int i2 = InneractiveHelper.previousIndex + 79;
            InneractiveHelper.currentIndex = i2 % 128;
            int i3 = i2 % 2;
            // The spot id is whatever InneractiveHelper.getSpotId returns for the spot.
            String spotId = InneractiveHelper.getSpotId(inneractiveAdSpot);
            if (i3 != 0) {
                int i4 = 24 / 0;
            }
            return spotId;
        } else if (i == 1) {
            InneractiveAdSpot inneractiveAdSpot2 = (InneractiveAdSpot) arrayList.get(0);
            int i5 = InneractiveHelper.previousIndex + 83;
            InneractiveHelper.currentIndex = i5 % 128;
            if (i5 % 2 != 0) {
                InneractiveHelper.getSpotContent(inneractiveAdSpot2);
                throw null;
            }
            // Returns InneractiveHelper.getSpotContent for the spot, typed only as Object here.
            return InneractiveHelper.getSpotContent(inneractiveAdSpot2);
        } else if (i == 2) {
            // Selector 2 asks the spot itself, not a helper, for the request it is currently
            // processing.
            InneractiveAdSpot inneractiveAdSpot3 = (InneractiveAdSpot) arrayList.get(0);
            int i6 = InneractiveHelper.previousIndex;
            // Both counters move in this branch: currentIndex is derived from previousIndex, then
            // previousIndex from the new currentIndex. Swapping these two assignments would change
            // the values left behind.
            InneractiveHelper.currentIndex = (i6 + 9) % 128;
            int i7 = InneractiveHelper.currentIndex + 13;
            InneractiveHelper.previousIndex = i7 % 128;
            if (i7 % 2 == 0) {
                inneractiveAdSpot3.getCurrentProcessedRequest();
                throw null;
            }
            InneractiveAdRequest currentProcessedRequest = inneractiveAdSpot3.getCurrentProcessedRequest();
            int i8 = InneractiveHelper.previousIndex + 27;
            InneractiveHelper.currentIndex = i8 % 128;
            if (i8 % 2 != 0) {
                throw null;
            }
            int i9 = InneractiveHelper.currentIndex + 99;
            InneractiveHelper.previousIndex = i9 % 128;
            if (i9 % 2 == 0) {
                throw null;
            }
            return currentProcessedRequest;
        } else if (i == 3) {
            // Selector 3 takes a String rather than an ad object and turns it into a
            // UnitDisplayType through InneractiveHelper.parseDisplayType.
            String str = (String) arrayList.get(0);
            int i10 = InneractiveHelper.currentIndex + 101;
            InneractiveHelper.previousIndex = i10 % 128;
            int i11 = i10 % 2;
            UnitDisplayType parseDisplayType = InneractiveHelper.parseDisplayType(str);
            if (i11 == 0) {
                int i12 = 45 / 0;
            }
            return parseDisplayType;
        } else if (i == 4) {
            // Selector 4 goes from a view unit controller to its InneractiveAdSpot. That is the
            // same type selectors 0, 1, 2 and 5 take as input, so its result can be fed to them.
            InneractiveAdViewUnitController inneractiveAdViewUnitController = (InneractiveAdViewUnitController) arrayList.get(0);
            int i13 = InneractiveHelper.currentIndex + 7;
            InneractiveHelper.previousIndex = i13 % 128;
            if (i13 % 2 == 0) {
                inneractiveAdViewUnitController.getAdSpot();
                throw null;
            }
            InneractiveAdSpot adSpot = inneractiveAdViewUnitController.getAdSpot();
            int i14 = InneractiveHelper.previousIndex + 29;
            InneractiveHelper.currentIndex = i14 % 128;
            if (i14 % 2 != 0) {
                int i15 = 52 / 0;
            }
            return adSpot;
        } else if (i == 5) {
            InneractiveAdSpot inneractiveAdSpot4 = (InneractiveAdSpot) arrayList.get(0);
            // Selector 5 returns the spot state as a plain Object. The counters are written before
            // and after the helper call, so if getSpotState throws, currentIndex has already
            // advanced but previousIndex has not.
            InneractiveHelper.currentIndex = (InneractiveHelper.previousIndex + 57) % 128;
            Object spotState = InneractiveHelper.getSpotState(inneractiveAdSpot4);
            InneractiveHelper.previousIndex = (InneractiveHelper.currentIndex + 3) % 128;
            return spotState;
        } else if (i == 6) {
            // Selector 6 reads no arguments, so the list may be empty. It returns the helper's
            // counter value boxed as an Integer, because invoke returns Object.
            int i16 = InneractiveHelper.previousIndex + 25;
            InneractiveHelper.currentIndex = i16 % 128;
            if (i16 % 2 != 0) {
                InneractiveHelper.getCounterValue();
                throw null;
            }
            int counterValue = InneractiveHelper.getCounterValue();
            InneractiveHelper.previousIndex = (InneractiveHelper.currentIndex + 23) % 128;
            return counterValue;
        } else if (i == 7) {
            // Selector 7 takes an InneractiveAdRequest, such as the one selector 2 returns, and
            // reads its key through InneractiveHelper.getRequestKey.
            InneractiveAdRequest inneractiveAdRequest = (InneractiveAdRequest) arrayList.get(0);
            int i17 = InneractiveHelper.previousIndex + 117;
            InneractiveHelper.currentIndex = i17 % 128;
            if (i17 % 2 != 0) {
                InneractiveHelper.getRequestKey(inneractiveAdRequest);
                throw null;
            }
            String requestKey = InneractiveHelper.getRequestKey(inneractiveAdRequest);
            int i18 = InneractiveHelper.currentIndex + 23;
            InneractiveHelper.previousIndex = i18 % 128;
            if (i18 % 2 != 0) {
                return requestKey;
            }
            int i19 = 0 / 0;
            return requestKey;
        } else if (i != 8) {
            if (i == 9) {
                // Selector 9 also needs no arguments and returns BannerHelper.getBannerId.
                // Selectors 9 to 11 move BannerHelper's counters instead of InneractiveHelper's.
                int i20 = BannerHelper.previousIndex + 39;
                BannerHelper.currentIndex = i20 % 128;
                if (i20 % 2 == 0) {
                    BannerHelper.getBannerId();
                    throw null;
                }
                return BannerHelper.getBannerId();
            } else if (i == 10) {
                // Selector 10 is a setter that needs two arguments, a Banner at index 0 and a
                // BannerAdShowListener at index 1. It returns null, so callers must not expect a
                // value.
                Banner banner = (Banner) arrayList.get(0);
                BannerAdShowListener bannerAdShowListener = (BannerAdShowListener) arrayList.get(1);
                int i21 = BannerHelper.currentIndex + 29;
                BannerHelper.previousIndex = i21 % 128;
                int i22 = i21 % 2;
                BannerHelper.setShowListener(banner, bannerAdShowListener);
                if (i22 != 0) {
                    throw null;
                }
                BannerHelper.previousIndex = (BannerHelper.currentIndex + 29) % 128;
                return null;
            } else if (i == 11) {
                // Selector 11 reads the show listener straight from the Banner. It pairs with
                // selector 10, which sets the listener through BannerHelper.
                Banner banner2 = (Banner) arrayList.get(0);
                int i23 = BannerHelper.currentIndex + 35;
                BannerHelper.previousIndex = i23 % 128;
                if (i23 % 2 != 0) {
                    banner2.getAdShowListener();
                    throw null;
                }
                BannerAdShowListener adShowListener = banner2.getAdShowListener();
                int i24 = BannerHelper.previousIndex + 77;
                BannerHelper.currentIndex = i24 % 128;
                if (i24 % 2 != 0) {
                    return adShowListener;
                }
                int i25 = 8 / 0;
                return adShowListener;
            } else if (i == 12) {
                // Selector 12 takes no arguments and returns ImpressionHelper.getImpressionValue,
                // advancing that helper's own counters.
                int i26 = ImpressionHelper.currentIndex + 125;
                ImpressionHelper.previousIndex = i26 % 128;
                if (i26 % 2 != 0) {
                    ImpressionHelper.getImpressionValue();
                    throw null;
                }
                Object impressionValue = ImpressionHelper.getImpressionValue();
                int i27 = ImpressionHelper.currentIndex + 75;
                ImpressionHelper.previousIndex = i27 % 128;
                if (i27 % 2 != 0) {
                    throw null;
                }
                return impressionValue;
            } else if (i == 13) {
                // Selectors 13 to 28 and the fallback all move CampaignHelper's counters. Selector
                // 13 returns the encoded video URL of the CampaignEx.
                CampaignEx campaignEx = (CampaignEx) arrayList.get(0);
                // Worked example: with currentIndex 10, previousIndex becomes (10 + 123) % 128 =
                // 5, then currentIndex becomes (5 + 43) % 128 = 48.
                CampaignHelper.previousIndex = (CampaignHelper.currentIndex + 123) % 128;
                CampaignHelper.currentIndex = (CampaignHelper.previousIndex + 43) % 128;
                String videoUrlEncode = campaignEx.getVideoUrlEncode();
                int i28 = CampaignHelper.currentIndex + 69;
                CampaignHelper.previousIndex = i28 % 128;
                if (i28 % 2 != 0) {
                    throw null;
                }
                int i29 = CampaignHelper.previousIndex + 91;
                CampaignHelper.currentIndex = i29 % 128;
                return videoUrlEncode;
            } else if (i == 14) {
                CampaignEx campaignEx2 = (CampaignEx) arrayList.get(0);
                int i30 = CampaignHelper.previousIndex + 19;
                CampaignHelper.currentIndex = i30 % 128;
                int i31 = i30 % 2;
                // Selector 14 is the only branch taking a CampaignEx that builds its value through
                // a CampaignHelper method instead of a CampaignEx getter.
                String campaignKey = CampaignHelper.getCampaignKey(campaignEx2);
                if (i31 == 0) {
                    int i32 = 91 / 0;
                }
                CampaignHelper.currentIndex = (CampaignHelper.previousIndex + 81) % 128;
                return campaignKey;
            } else if (i == 15) {
                // Selector 15 returns the campaign's package name. Both outer paths read it with
                // the same getter and differ only in how the counters are advanced.
                CampaignEx campaignEx3 = (CampaignEx) arrayList.get(0);
                int i33 = CampaignHelper.previousIndex + 5;
                CampaignHelper.currentIndex = i33 % 128;
                if (i33 % 2 == 0) {
                    int i34 = CampaignHelper.currentIndex + 3;
                    CampaignHelper.previousIndex = i34 % 128;
                    if (i34 % 2 != 0) {
                        campaignEx3.getPackageName();
                        throw null;
                    }
                    String packageName = campaignEx3.getPackageName();
                    int i35 = 5 / 0;
                    CampaignHelper.previousIndex = (CampaignHelper.currentIndex + 57) % 128;
                    return packageName;
                }
                int i36 = CampaignHelper.currentIndex + 3;
                CampaignHelper.previousIndex = i36 % 128;
                if (i36 % 2 != 0) {
                    campaignEx3.getPackageName();
                    throw null;
                }
                String packageName2 = campaignEx3.getPackageName();
                CampaignHelper.previousIndex = (CampaignHelper.currentIndex + 57) % 128;
                return packageName2;
            } else if (i == 16) {
                // Selector 16 takes MBridgeIds and returns its unit id.
                MBridgeIds mBridgeIds = (MBridgeIds) arrayList.get(0);
                CampaignHelper.previousIndex = (CampaignHelper.currentIndex + 19) % 128;
                String unitId = mBridgeIds.getUnitId();
                CampaignHelper.previousIndex = (CampaignHelper.currentIndex + 1) % 128;
                return unitId;
            } else if (i == 17) {
                // Selector 17 reads the campaign's HTML URL through getHtmlUrl.
                CampaignEx campaignEx4 = (CampaignEx) arrayList.get(0);
                int i37 = CampaignHelper.previousIndex + 69;
                CampaignHelper.currentIndex = i37 % 128;
                if (i37 % 2 != 0) {
                    int i38 = CampaignHelper.previousIndex + 33;
                    CampaignHelper.currentIndex = i38 % 128;
                    if (i38 % 2 != 0) {
                        String htmlUrl = campaignEx4.getHtmlUrl();
                        int i39 = CampaignHelper.currentIndex + 69;
                        CampaignHelper.previousIndex = i39 % 128;
                        if (i39 % 2 != 0) {
                            throw null;
                        }
                        return htmlUrl;
                    }
                    campaignEx4.getHtmlUrl();
                    throw null;
                }
                int i40 = CampaignHelper.previousIndex + 33;
                CampaignHelper.currentIndex = i40 % 128;
                int i41 = i40 % 2;
                campaignEx4.getHtmlUrl();
                if (i41 != 0) {
                    throw null;
                }
                throw null;
            } else if (i == 18) {
                // Selector 18 returns the placement id from the same MBridgeIds type that selector
                // 16 reads the unit id from.
                MBridgeIds mBridgeIds2 = (MBridgeIds) arrayList.get(0);
                int i42 = CampaignHelper.previousIndex + 21;
                CampaignHelper.currentIndex = i42 % 128;
                if (i42 % 2 == 0) {
                    int i43 = CampaignHelper.currentIndex + 31;
                    CampaignHelper.previousIndex = i43 % 128;
                    if (i43 % 2 != 0) {
                        mBridgeIds2.getPlacementId();
                        throw null;
                    }
                    String placementId = mBridgeIds2.getPlacementId();
                    int i44 = 14 / 0;
                    return placementId;
                }
                int i45 = CampaignHelper.currentIndex + 31;
                CampaignHelper.previousIndex = i45 % 128;
                if (i45 % 2 != 0) {
                    mBridgeIds2.getPlacementId();
                    throw null;
                }
                return mBridgeIds2.getPlacementId();
            } else if (i == 19) {
                // Selectors 19, 20 and 22 take a RewardInfo at index 0. Selector 19 returns the
                // reward amount as a String, 20 the reward name, and 22 whatever
                // CampaignHelper.getRewardValue derives from it.
                RewardInfo rewardInfo = (RewardInfo) arrayList.get(0);
                int i46 = CampaignHelper.currentIndex + 121;
                CampaignHelper.previousIndex = i46 % 128;
                if (i46 % 2 != 0) {
                    int i47 = CampaignHelper.currentIndex + 115;
                    CampaignHelper.previousIndex = i47 % 128;
                    if (i47 % 2 == 0) {
                        String rewardAmount = rewardInfo.getRewardAmount();
                        int i48 = 88 / 0;
                        int i49 = CampaignHelper.currentIndex + 123;
                        CampaignHelper.previousIndex = i49 % 128;
                        if (i49 % 2 == 0) {
                            return rewardAmount;
                        }
                        int i50 = 19 / 0;
                        return rewardAmount;
                    }
                    rewardInfo.getRewardAmount();
                    throw null;
                }
                int i51 = CampaignHelper.currentIndex + 115;
                CampaignHelper.previousIndex = i51 % 128;
                if (i51 % 2 != 0) {
                    rewardInfo.getRewardAmount();
                    throw null;
                }
                String rewardAmount2 = rewardInfo.getRewardAmount();
                int i52 = CampaignHelper.currentIndex + 123;
                CampaignHelper.previousIndex = i52 % 128;
                if (i52 % 2 == 0) {
                    return rewardAmount2;
                }
                int i53 = 19 / 0;
                return rewardAmount2;
            } else if (i == 20) {
                RewardInfo rewardInfo2 = (RewardInfo) arrayList.get(0);
                int i54 = CampaignHelper.previousIndex + 123;
                CampaignHelper.currentIndex = i54 % 128;
                int i55 = i54 % 2;
                String rewardName = rewardInfo2.getRewardName();
                if (i55 == 0) {
                    int i56 = 47 / 0;
                }
                int i57 = CampaignHelper.currentIndex + 39;
                CampaignHelper.previousIndex = i57 % 128;
                if (i57 % 2 == 0) {
                    return rewardName;
                }
                throw null;
            } else if (i == 21) {
                // Selector 21 returns the campaign's click URL.
                CampaignEx campaignEx5 = (CampaignEx) arrayList.get(0);
                CampaignHelper.currentIndex = (CampaignHelper.previousIndex + 53) % 128;
                CampaignHelper.previousIndex = (CampaignHelper.currentIndex + 11) % 128;
                String clickURL = campaignEx5.getClickURL();
                int i58 = CampaignHelper.currentIndex + 65;
                CampaignHelper.previousIndex = i58 % 128;
                if (i58 % 2 == 0) {
                    return clickURL;
                }
                throw null;
            } else if (i == 22) {
                RewardInfo rewardInfo3 = (RewardInfo) arrayList.get(0);
                int i59 = CampaignHelper.currentIndex + 91;
                CampaignHelper.previousIndex = i59 % 128;
                if (i59 % 2 == 0) {
                    return CampaignHelper.getRewardValue(rewardInfo3);
                }
                CampaignHelper.getRewardValue(rewardInfo3);
                throw null;
            } else if (i == 23) {
                CampaignEx campaignEx6 = (CampaignEx) arrayList.get(0);
                CampaignHelper.previousIndex = (CampaignHelper.currentIndex + 9) % 128;
                // Selector 23 returns the campaign's banner URL.
                String bannerUrl = campaignEx6.getBannerUrl();
                int i60 = CampaignHelper.currentIndex + 23;
                CampaignHelper.previousIndex = i60 % 128;
                if (i60 % 2 != 0) {
                    throw null;
                }
                int i61 = CampaignHelper.previousIndex + 13;
                CampaignHelper.currentIndex = i61 % 128;
                if (i61 % 2 != 0) {
                    return bannerUrl;
                }
                throw null;
            } else if (i == 24) {
                // Selector 24 reads the campaign's native video tracking string.
                CampaignEx campaignEx7 = (CampaignEx) arrayList.get(0);
                int i62 = CampaignHelper.currentIndex + 67;
                CampaignHelper.previousIndex = i62 % 128;
                if (i62 % 2 == 0) {
                    int i63 = CampaignHelper.currentIndex + 105;
                    CampaignHelper.previousIndex = i63 % 128;
                    if (i63 % 2 != 0) {
                        campaignEx7.getNativeVideoTrackingString();
                        throw null;
                    }
                    String nativeVideoTrackingString = campaignEx7.getNativeVideoTrackingString();
                    CampaignHelper.previousIndex = (CampaignHelper.currentIndex + 57) % 128;
                    return nativeVideoTrackingString;
                }
                int i64 = CampaignHelper.currentIndex + 105;
                CampaignHelper.previousIndex = i64 % 128;
                int i65 = i64 % 2;
                campaignEx7.getNativeVideoTrackingString();
                if (i65 == 0) {
                    throw null;
                }
                throw null;
            } else if (i == 25) {
                // Selector 25 returns the link type as an int, which is boxed to Integer on
                // return.
                CampaignEx campaignEx8 = (CampaignEx) arrayList.get(0);
                CampaignHelper.previousIndex = (CampaignHelper.currentIndex + 101) % 128;
                int linkType = campaignEx8.getLinkType();
                int i66 = CampaignHelper.currentIndex + 55;
                CampaignHelper.previousIndex = i66 % 128;
                if (i66 % 2 != 0) {
                    throw null;
                }
                int i67 = CampaignHelper.currentIndex + 47;
                CampaignHelper.previousIndex = i67 % 128;
                return linkType;
            } else if (i == 26) {
                CampaignEx campaignEx9 = (CampaignEx) arrayList.get(0);
                // Worked example: currentIndex 0 gives previousIndex 85. Then currentIndex becomes
                // (85 + 111) % 128 = 68, and finally (85 + 65) % 128 = 22.
                CampaignHelper.previousIndex = (CampaignHelper.currentIndex + 85) % 128;
                CampaignHelper.currentIndex = (CampaignHelper.previousIndex + 111) % 128;
                String id = campaignEx9.getId();
                CampaignHelper.currentIndex = (CampaignHelper.previousIndex + 65) % 128;
                return id;
            } else if (i == 27) {
                // Selector 27 returns the campaign's image URL.
                CampaignEx campaignEx10 = (CampaignEx) arrayList.get(0);
                CampaignHelper.currentIndex = (CampaignHelper.previousIndex + 45) % 128;
                String imageUrl = campaignEx10.getImageUrl();
                CampaignHelper.currentIndex = (CampaignHelper.previousIndex + 1) % 128;
                int i68 = CampaignHelper.currentIndex + 3;
                CampaignHelper.previousIndex = i68 % 128;
                if (i68 % 2 != 0) {
                    throw null;
                }
                return imageUrl;
            } else if (i != 28) {
                CampaignEx campaignEx11 = (CampaignEx) arrayList.get(0);
                int i69 = CampaignHelper.previousIndex + 79;
                CampaignHelper.currentIndex = i69 % 128;
                int i70 = i69 % 2;
                String iconUrl = campaignEx11.getIconUrl();
                if (i70 == 0) {
                    int i71 = 17 / 0;
                }
                int i72 = CampaignHelper.currentIndex + 117;
                CampaignHelper.previousIndex = i72 % 128;
                if (i72 % 2 == 0) {
                    return iconUrl;
                }
                int i73 = 20 / 0;
                return iconUrl;
            } else {
                // Selector 28 is the second setter. It attaches the BannerAdListener at index 1 to
                // the MBBannerView at index 0 and returns null.
                MBBannerView mBBannerView = (MBBannerView) arrayList.get(0);
                BannerAdListener bannerAdListener = (BannerAdListener) arrayList.get(1);
                int i74 = CampaignHelper.currentIndex + 83;
                CampaignHelper.previousIndex = i74 % 128;
                if (i74 % 2 == 0) {
                    int i75 = CampaignHelper.previousIndex + 123;
                    CampaignHelper.currentIndex = i75 % 128;
                    mBBannerView.setBannerAdListener(bannerAdListener);
                    CampaignHelper.currentIndex = (CampaignHelper.previousIndex + 103) % 128;
                    CampaignHelper.currentIndex = (CampaignHelper.previousIndex + 57) % 128;
                    return null;
                }
                int i76 = CampaignHelper.previousIndex + 123;
                CampaignHelper.currentIndex = i76 % 128;
                mBBannerView.setBannerAdListener(bannerAdListener);
                CampaignHelper.currentIndex = (CampaignHelper.previousIndex + 103) % 128;
                throw null;
            }
        } else {
            // Selector 8 reads the advertiser domain from an ImpressionData. In both paths the
            // counters are written around the getter, previousIndex first and currentIndex after.
            ImpressionData impressionData = (ImpressionData) arrayList.get(0);
            int i77 = InneractiveHelper.previousIndex + 31;
            InneractiveHelper.currentIndex = i77 % 128;
            if (i77 % 2 == 0) {
                InneractiveHelper.previousIndex = (InneractiveHelper.currentIndex + 51) % 128;
                String advertiserDomain = impressionData.getAdvertiserDomain();
                InneractiveHelper.currentIndex = (InneractiveHelper.previousIndex + 53) % 128;
                return advertiserDomain;
            }
            InneractiveHelper.previousIndex = (InneractiveHelper.currentIndex + 51) % 128;
            impressionData.getAdvertiserDomain();
            InneractiveHelper.currentIndex = (InneractiveHelper.previousIndex + 53) % 128;
            throw null;
        }
    }
}
