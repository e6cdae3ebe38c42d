/*
 * Forwards one of thirty fixed calls into ad SDK objects supplied in the argument list. Each
 * dispatcher is bound to an opcode when built; invoke switches on it, casts the leading list
 * elements to the types that branch needs, makes the call, and returns the result as an Object, or
 * null where the branch only installs a listener or resets state. Cases 0–7, 8–12, 13–24 and 25
 * onward read and write the static parityStateA and parityStateB fields of AdClassResolver,
 * SdkStateHelper, BidMachineHelper and ActivityClassResolver respectively, so these counters are
 * state shared by every dispatcher and those classes. Each update keeps its value in 0–127 by
 * taking a sum modulo 128, and in many branches an odd or even sum decides whether the call
 * returns or throws NullPointerException or ArithmeticException instead. The CallContext argument
 * is not read.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.sdk.AppLovinBroadcastManager;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdSize;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.explorestack.protobuf.Any;
import com.explorestack.protobuf.ByteString;
import com.explorestack.protobuf.adcom.Ad;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.banner.BannerListener;
import io.bidmachine.banner.BannerView;
import io.bidmachine.interstitial.InterstitialAd;
import io.bidmachine.interstitial.InterstitialListener;
import io.bidmachine.protobuf.RequestExtension;
import io.bidmachine.rewarded.RewardedAd;
import io.bidmachine.rewarded.RewardedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Runs the ad SDK call selected by opcode on the given arguments.
public final class AdApiDispatcher implements Invocable {

    /**
     * Picks the branch in invoke and stays fixed for the instance's lifetime; any value outside
     * 0–28, negative ones included, runs the default PAGBannerAd branch.
     */
    public final int opcode;

    /**
     * No range check is made here, so an unknown code only shows up later when the default branch
     * casts its arguments.
     */
    public AdApiDispatcher(int opcode) {
        this.opcode = opcode;
    }

    /**
     * The list must hold the elements the chosen branch reads at indexes 0 and 1: a wrong type
     * fails with ClassCastException and a short list with IndexOutOfBoundsException, while cases 8
     * to 12 and 26 read no arguments at all. Primitive results come back boxed, for example a
     * boolean as Boolean.
     */
    @Override
    public final Object invoke(ArrayList args, CallContext context) {
        switch (opcode) {
            case 0: {
                AppLovinAdView view = (AppLovinAdView) (args.get(0));
                // With parityStateA at 10 the sum is 57, parityStateB becomes 57 and, being odd,
                // the branch returns AdClassResolver.controllerOf(view); an even sum, which
                // happens whenever parityStateA is odd, runs the same call and then throws
                // NullPointerException.
                int parityResult = AdClassResolver.parityStateA + 47;
                AdClassResolver.parityStateB = parityResult % 128;
                if (parityResult % 2 == 0) {
                    AdClassResolver.controllerOf(view);
                    throw null;
                }
                return AdClassResolver.controllerOf(view);
            }
            case 1: {
                MaxAd ad = (MaxAd) (args.get(0));
                // Returns only when parityStateB is odd: for 1 the sum is 112, parityStateA
                // becomes 112 and creativeIdOf(ad) is returned; an even parityStateB gives an odd
                // sum, and the call runs before a NullPointerException.
                int parityResult = AdClassResolver.parityStateB + 111;
                AdClassResolver.parityStateA = parityResult % 128;
                if (parityResult % 2 != 0) {
                    AdClassResolver.creativeIdOf(ad);
                    throw null;
                }
                return AdClassResolver.creativeIdOf(ad);
            }
            case 2: {
                AppLovinInterstitialAdDialog dialog = (AppLovinInterstitialAdDialog) (args.get(0));
                AppLovinAdClickListener listener = (AppLovinAdClickListener) (args.get(1));
                int parityResult = AdClassResolver.parityStateB + 75;
                AdClassResolver.parityStateA = parityResult % 128;
                int parity = parityResult % 2;
                // The listener is installed before the parity test, so it stays set on the dialog
                // even when the branch then throws.
                dialog.setAdClickListener(listener);
                if (parity != 0) {
                    throw null;
                }
                // Both tests hinge on parityStateB, which neither changes: when it is odd, adding
                // 75 and adding 31 both give even sums, so nothing throws, parityStateB is moved
                // on by 125 from the new parityStateA and null is returned.
                int parityResult2 = AdClassResolver.parityStateB + 31;
                int parityResult3 = parityResult2 % 128;
                AdClassResolver.parityStateA = parityResult3;
                if (parityResult2 % 2 != 0) {
                    int trap = 78 / 0;
                }
                parityResult3 += 125;
                AdClassResolver.parityStateB = parityResult3 % 128;
                return null;
            }
            case 3: {
                // Ends up true when the ad is non-null and its size, read through
                // AdClassResolver.sizeOf, is BANNER, LEADER or MREC; a null ad or any other size
                // leaves it false.
                boolean z = false;
                AppLovinAd ad = (AppLovinAd) (args.get(0));
                AdClassResolver.parityStateB = (AdClassResolver.parityStateA + 81) % 128;
                sizeCheck:
                {
                    if (ad != null) {
                        // A BANNER match skips the remaining comparisons and goes straight to
                        // setting the flag; otherwise sizeOf is read again for each later
                        // comparison.
                        if (AdClassResolver.sizeOf(ad) != AppLovinAdSize.BANNER) {
                            AdClassResolver.parityStateB = (AdClassResolver.parityStateA + 105) % 128;
                            if (AdClassResolver.sizeOf(ad) != AppLovinAdSize.LEADER) {
                                int parityResult = AdClassResolver.parityStateB + 39;
                                AdClassResolver.parityStateA = parityResult % 128;
                                int parity = parityResult % 2;
                                AppLovinAdSize size = AdClassResolver.sizeOf(ad);
                                // On an odd sum the MREC comparison is never reached because the
                                // division by zero throws ArithmeticException first; only the even
                                // path compares against MREC and leaves the labelled block with
                                // false when it differs.
                                if (parity != 0) {
                                    AppLovinAdSize mrec = AppLovinAdSize.MREC;
                                    int trap = 47 / 0;
                                    if (size != mrec) {
                                        break sizeCheck;
                                    }
                                } else if (size != AppLovinAdSize.MREC) {
                                    break sizeCheck;
                                }
                            }
                        }
                        // Reached for BANNER, LEADER or MREC; an odd sum here throws before the
                        // flag is set.
                        int parityResult = AdClassResolver.parityStateB + 125;
                        AdClassResolver.parityStateA = parityResult % 128;
                        if (parityResult % 2 != 0) {
                            throw null;
                        }
                        z = true;
                    }
                }
                // Common exit for every path: with parityStateB at 1 the sum is 88, even, and z is
                // returned; an odd sum throws NullPointerException whatever the ad was.
                int parityResult = AdClassResolver.parityStateB + 87;
                AdClassResolver.parityStateA = parityResult % 128;
                if (parityResult % 2 != 0) {
                    throw null;
                }
                return z;
            }
            case 4: {
                Context appContext = (Context) (args.get(0));
                // There is no parity test in this branch, so the counter updates never stop it
                // from returning the broadcast manager obtained for the context.
                AdClassResolver.parityStateA = (AdClassResolver.parityStateB + 5) % 128;
                AppLovinBroadcastManager manager = AdClassResolver.broadcastManagerOf(appContext);
                AdClassResolver.parityStateA = (AdClassResolver.parityStateB + 69) % 128;
                return manager;
            }
            case 5: {
                AppLovinAd ad = (AppLovinAd) (args.get(0));
                // Like the previous branch, the counters move without a test and isVideoAd's
                // boolean is returned boxed.
                AdClassResolver.parityStateB = (AdClassResolver.parityStateA + 91) % 128;
                boolean isVideoAd = AdClassResolver.isVideoAd(ad);
                AdClassResolver.parityStateA = (AdClassResolver.parityStateB + 59) % 128;
                return isVideoAd;
            }
            case 6: {
                AppLovinNativeAdImpl impl = (AppLovinNativeAdImpl) (args.get(0));
                // An odd sum runs getMainImageUri and the counter updates and then throws; the
                // even path repeats the same steps and returns the Uri, so a result comes back
                // only when parityStateB is odd.
                int parityResult = AdClassResolver.parityStateB + 13;
                AdClassResolver.parityStateA = parityResult % 128;
                if (parityResult % 2 != 0) {
                    AdClassResolver.parityStateA = (AdClassResolver.parityStateB + 17) % 128;
                    impl.getMainImageUri();
                    AdClassResolver.parityStateB = (AdClassResolver.parityStateA + 43) % 128;
                    throw null;
                }
                AdClassResolver.parityStateA = (AdClassResolver.parityStateB + 17) % 128;
                Uri mainImageUri = impl.getMainImageUri();
                AdClassResolver.parityStateB = (AdClassResolver.parityStateA + 43) % 128;
                return mainImageUri;
            }
            case 7: {
                AppLovinCommunicatorMessage message = (AppLovinCommunicatorMessage) (args.get(0));
                // Trace with parityStateA at 0: the sum 49 is odd, parityStateB becomes 49, the
                // second value is 49+123=172, parityStateA becomes 44, and since 172 is even the
                // Bundle from getMessageData is returned.
                int parityResult = AdClassResolver.parityStateA + 49;
                int parityResult2 = parityResult % 128;
                AdClassResolver.parityStateB = parityResult2;
                if (parityResult % 2 != 0) {
                    parityResult2 += 123;
                    AdClassResolver.parityStateA = parityResult2 % 128;
                    if (parityResult2 % 2 != 0) {
                        message.getMessageData();
                        throw null;
                    }
                    Bundle messageData = message.getMessageData();
                    AdClassResolver.parityStateA = (AdClassResolver.parityStateB + 21) % 128;
                    return messageData;
                }
                // Reached when parityStateA is odd: getMessageData still runs, but both outcomes
                // of the test throw, so this path does not return.
                parityResult2 += 123;
                AdClassResolver.parityStateA = parityResult2 % 128;
                int parity = parityResult2 % 2;
                message.getMessageData();
                if (parity == 0) {
                    throw null;
                }
                throw null;
            }
            case 8: {
                // Both tests add an odd number to parityStateB, which neither changes, so they
                // agree: when parityStateB is odd neither throws and isActive's result is
                // returned, when it is even the first test throws.
                int parityResult = SdkStateHelper.parityStateB + 71;
                SdkStateHelper.parityStateA = parityResult % 128;
                if (parityResult % 2 != 0) {
                    SdkStateHelper.isActive();
                    throw null;
                }
                boolean active = SdkStateHelper.isActive();
                int parityResult2 = SdkStateHelper.parityStateB + 9;
                SdkStateHelper.parityStateA = parityResult2 % 128;
                if (parityResult2 % 2 != 0) {
                    int trap = 30 / 0;
                }
                return active;
            }
            case 9: {
                // reset() runs before the parity test, so the reset has already happened when an
                // even sum makes the branch throw; otherwise null is returned.
                SdkStateHelper.parityStateA = (SdkStateHelper.parityStateB + 69) % 128;
                SdkStateHelper.reset();
                int parityResult = SdkStateHelper.parityStateA + 123;
                SdkStateHelper.parityStateB = parityResult % 128;
                if (parityResult % 2 == 0) {
                    throw null;
                }
                return null;
            }
            case 10: {
                // The test reads parityStateA, which this branch does not write, plus 13; an even
                // sum throws ArithmeticException after the report URLs are fetched, so they are
                // returned only when parityStateA is even.
                SdkStateHelper.parityStateB = (SdkStateHelper.parityStateA + 43) % 128;
                Object currentReportUrls = SdkStateHelper.currentReportUrls();
                int parityResult = SdkStateHelper.parityStateA + 13;
                SdkStateHelper.parityStateB = parityResult % 128;
                if (parityResult % 2 == 0) {
                    int trap = 78 / 0;
                }
                return currentReportUrls;
            }
            case 11: {
                // parityStateB is rewritten from parityStateA before the test, so with
                // parityStateA at 0 it becomes 97, the sum 200 is even and the current tag is
                // returned; an odd sum throws.
                SdkStateHelper.parityStateB = (SdkStateHelper.parityStateA + 97) % 128;
                Object currentTag = SdkStateHelper.currentTag();
                int parityResult = SdkStateHelper.parityStateB + 103;
                SdkStateHelper.parityStateA = parityResult % 128;
                if (parityResult % 2 != 0) {
                    throw null;
                }
                return currentTag;
            }
            case 12: {
                // Yields true only when currentTag() is a FairBidAdWrapper; a null tag gives false
                // because instanceof is false for null. Example: parityStateB at 0 makes
                // parityStateA 37 and the sum 82, which is even and throws; parityStateB at 1
                // gives 38 and 83, which returns.
                int parityResult = (SdkStateHelper.parityStateA = (SdkStateHelper.parityStateB + 37) % 128) + 45;
                SdkStateHelper.parityStateB = parityResult % 128;
                if (parityResult % 2 == 0) {
                    boolean z2 = SdkStateHelper.currentTag() instanceof FairBidAdWrapper;
                    throw null;
                }
                boolean z2 = SdkStateHelper.currentTag() instanceof FairBidAdWrapper;
                SdkStateHelper.parityStateA = (SdkStateHelper.parityStateB + 17) % 128;
                return z2;
            }
            case 13: {
                Any any = (Any) (args.get(0));
                // Returns the ByteString when the new parityStateA is even: parityStateB at 1
                // gives parityStateA 92, the sum 103 is odd, 92+31=123 is odd too, and
                // parityStateB ends as 13 before the value is returned.
                int parityResult = (BidMachineHelper.parityStateA = (BidMachineHelper.parityStateB + 91) % 128) + 11;
                BidMachineHelper.parityStateB = parityResult % 128;
                if (parityResult % 2 == 0) {
                    any.getValue();
                    throw null;
                }
                ByteString value = any.getValue();
                int parityResult2 = BidMachineHelper.parityStateA;
                int parityResult3 = parityResult2 + 31;
                BidMachineHelper.parityStateB = parityResult3 % 128;
                if (parityResult3 % 2 == 0) {
                    int trap = 66 / 0;
                }
                parityResult2 += 49;
                BidMachineHelper.parityStateB = parityResult2 % 128;
                return value;
            }
            case 14: {
                Ad ad = (Ad) (args.get(0));
                // The index arrives boxed as an Integer; a non-Integer second element fails in the
                // cast and a null one while unboxing, before getBundle is called.
                int intValue = ((Integer) (args.get(1))).intValue();
                BidMachineHelper.parityStateA = ((BidMachineHelper.parityStateB = (BidMachineHelper.parityStateA + 79) % 128) + 63) % 128;
                String bundle = ad.getBundle(intValue);
                // An odd sum throws ArithmeticException after the bundle string has been read.
                int parityResult = (BidMachineHelper.parityStateB = (BidMachineHelper.parityStateA + 37) % 128) + 97;
                BidMachineHelper.parityStateA = parityResult % 128;
                if (parityResult % 2 != 0) {
                    int trap = 25 / 0;
                }
                return bundle;
            }
            case 15: {
                Ad ad = (Ad) (args.get(0));
                int intValue = ((Integer) (args.get(1))).intValue();
                // Both branches make the same getAdomain call and counter updates; an odd sum of
                // parityStateB and 119 ends in ArithmeticException, so the domain is returned only
                // when parityStateB is odd.
                int parityResult = BidMachineHelper.parityStateB + 119;
                int parityResult2 = parityResult % 128;
                BidMachineHelper.parityStateA = parityResult2;
                String adomain;
                if (parityResult % 2 != 0) {
                    parityResult2 += 87;
                    BidMachineHelper.parityStateB = parityResult2 % 128;
                    adomain = ad.getAdomain(intValue);
                    BidMachineHelper.parityStateA = (BidMachineHelper.parityStateB + 123) % 128;
                    int trap = 3 / 0;
                } else {
                    parityResult2 += 87;
                    BidMachineHelper.parityStateB = parityResult2 % 128;
                    adomain = ad.getAdomain(intValue);
                    BidMachineHelper.parityStateA = (BidMachineHelper.parityStateB + 123) % 128;
                }
                return adomain;
            }
            case 16: {
                InterstitialAd ad = (InterstitialAd) (args.get(0));
                InterstitialListener listener = (InterstitialListener) (args.get(1));
                // setListener runs on both paths before any test, so the listener stays installed
                // whatever follows. With parityStateA even, the sums with 33 and 45 are both odd
                // and null is returned; with it odd, the branch throws after installing the
                // listener.
                int parityResult = BidMachineHelper.parityStateA + 33;
                BidMachineHelper.parityStateB = parityResult % 128;
                if (parityResult % 2 != 0) {
                    int parityResult2 = BidMachineHelper.parityStateA + 45;
                    BidMachineHelper.parityStateB = parityResult2 % 128;
                    int parity = parityResult2 % 2;
                    ad.setListener(listener);
                    if (parity == 0) {
                        throw null;
                    }
                    return null;
                }
                int parityResult2 = BidMachineHelper.parityStateA + 45;
                BidMachineHelper.parityStateB = parityResult2 % 128;
                int parity = parityResult2 % 2;
                ad.setListener(listener);
                if (parity != 0) {
                    throw null;
                }
                throw null;
            }
            case 17: {
                Ad ad = (Ad) (args.get(0));
                // Example: parityStateB at 0 gives parityStateA 25, then parityStateB 32 and a sum
                // of 61, which is odd and throws; parityStateB at 1 gives 26, 33 and 62, which
                // returns the id.
                BidMachineHelper.parityStateA = (BidMachineHelper.parityStateB + 25) % 128;
                String id = ad.getId();
                int parityResult = (BidMachineHelper.parityStateB = (BidMachineHelper.parityStateA + 7) % 128) + 29;
                BidMachineHelper.parityStateA = parityResult % 128;
                if (parityResult % 2 != 0) {
                    throw null;
                }
                return id;
            }
            case 18: {
                AdRequestParameters parameters = (AdRequestParameters) (args.get(0));
                BidMachineHelper.parityStateB = ((BidMachineHelper.parityStateA = (BidMachineHelper.parityStateB + 107) % 128) + 3) % 128;
                // Example: parityStateB at 1 makes parityStateA 108; the sum 161 is odd,
                // parityStateB becomes 33, then 33+59=92 is even, so parityStateA is set to 92 and
                // the ad type's name is returned.
                String name = parameters.getAdsType().getName();
                int parityResult = BidMachineHelper.parityStateA + 53;
                int parityResult2 = parityResult % 128;
                BidMachineHelper.parityStateB = parityResult2;
                if (parityResult % 2 == 0) {
                    throw null;
                }
                parityResult2 += 59;
                BidMachineHelper.parityStateA = parityResult2 % 128;
                if (parityResult2 % 2 != 0) {
                    int trap = 19 / 0;
                }
                return name;
            }
            case 19: {
                AdRequestParameters parameters = (AdRequestParameters) (args.get(0));
                // Both branches read getPlacementId; an even sum of parityStateA and 77 leads to
                // ArithmeticException, so the id is returned only when parityStateA is even.
                int parityResult = BidMachineHelper.parityStateA + 77;
                int parityResult2 = parityResult % 128;
                BidMachineHelper.parityStateB = parityResult2;
                String placementId;
                if (parityResult % 2 == 0) {
                    parityResult2 += 73;
                    BidMachineHelper.parityStateA = parityResult2 % 128;
                    placementId = parameters.getPlacementId();
                    BidMachineHelper.parityStateA = (BidMachineHelper.parityStateB + 119) % 128;
                    int trap = 68 / 0;
                } else {
                    parityResult2 += 73;
                    BidMachineHelper.parityStateA = parityResult2 % 128;
                    placementId = parameters.getPlacementId();
                    BidMachineHelper.parityStateA = (BidMachineHelper.parityStateB + 119) % 128;
                }
                return placementId;
            }
            case 20: {
                RequestExtension extension = (RequestExtension) (args.get(0));
                // Returns extensionDataOf only when parityStateA is even; when it is odd the sum
                // is even, and the call runs before a NullPointerException.
                int parityResult = BidMachineHelper.parityStateA + 125;
                BidMachineHelper.parityStateB = parityResult % 128;
                if (parityResult % 2 == 0) {
                    BidMachineHelper.extensionDataOf(extension);
                    throw null;
                }
                return BidMachineHelper.extensionDataOf(extension);
            }
            case 21: {
                BannerView view = (BannerView) (args.get(0));
                BannerListener listener = (BannerListener) (args.get(1));
                int parityResult = BidMachineHelper.parityStateB + 77;
                BidMachineHelper.parityStateA = parityResult % 128;
                int parity = parityResult % 2;
                // The listener is attached through BidMachineHelper.setBannerListener before the
                // test, so it remains attached when an odd sum makes the branch throw; otherwise
                // parityStateB is moved on and null returned.
                BidMachineHelper.setBannerListener(view, listener);
                if (parity != 0) {
                    throw null;
                }
                BidMachineHelper.parityStateB = (BidMachineHelper.parityStateA + 95) % 128;
                return null;
            }
            case 22: {
                Ad ad = (Ad) (args.get(0));
                // Example: parityStateA at 0 gives parityStateB 27 and a sum of 80, even, so the
                // list of Any extensions is returned; an odd sum calls getExtProtoList and throws.
                int parityResult = (BidMachineHelper.parityStateB = (BidMachineHelper.parityStateA + 27) % 128) + 53;
                BidMachineHelper.parityStateA = parityResult % 128;
                if (parityResult % 2 != 0) {
                    ad.getExtProtoList();
                    throw null;
                }
                List<Any> extProtoList = ad.getExtProtoList();
                BidMachineHelper.parityStateA = (BidMachineHelper.parityStateB + 47) % 128;
                return extProtoList;
            }
            case 23: {
                RewardedAd ad = (RewardedAd) (args.get(0));
                RewardedListener listener = (RewardedListener) (args.get(1));
                // The listener is installed on every path before the parity test; with
                // parityStateA even, both sums with 11 and 83 are odd and null is returned, and
                // with it odd, both are even and a NullPointerException follows.
                int parityResult = BidMachineHelper.parityStateA + 11;
                BidMachineHelper.parityStateB = parityResult % 128;
                if (parityResult % 2 == 0) {
                    int parityResult2 = BidMachineHelper.parityStateA + 83;
                    BidMachineHelper.parityStateB = parityResult2 % 128;
                    int parity = parityResult2 % 2;
                    ad.setListener(listener);
                    if (parity == 0) {
                        throw null;
                    }
                    int trap = 31 / 0;
                } else {
                    int parityResult2 = BidMachineHelper.parityStateA + 83;
                    BidMachineHelper.parityStateB = parityResult2 % 128;
                    int parity = parityResult2 % 2;
                    ad.setListener(listener);
                    if (parity == 0) {
                        throw null;
                    }
                }
                return null;
            }
            case 24: {
                ByteString string = (ByteString) (args.get(0));
                // toStringUtf8 decodes the bytes as UTF-8 text. Example: parityStateB at 1 gives a
                // sum of 124, even, so parityStateA becomes 124; then 124+99=223 is odd,
                // parityStateB becomes 95 and the string is returned.
                BidMachineHelper.parityStateA = (BidMachineHelper.parityStateB + 97) % 128;
                String stringUtf8 = string.toStringUtf8();
                int parityResult = BidMachineHelper.parityStateB + 123;
                int parityResult2 = parityResult % 128;
                BidMachineHelper.parityStateA = parityResult2;
                if (parityResult % 2 != 0) {
                    throw null;
                }
                parityResult2 += 99;
                BidMachineHelper.parityStateB = parityResult2 % 128;
                if (parityResult2 % 2 == 0) {
                    throw null;
                }
                return stringUtf8;
            }
            case 25: {
                PAGRewardItem item = (PAGRewardItem) (args.get(0));
                // Returns the reward name when parityStateB is odd: for 1 the sums are 86 and then
                // 28, both even, so the name comes back; with it even, getRewardName runs and
                // every outcome throws.
                int parityResult = ActivityClassResolver.parityStateB + 85;
                ActivityClassResolver.parityStateA = parityResult % 128;
                if (parityResult % 2 == 0) {
                    int parityResult2 = ActivityClassResolver.parityStateB + 27;
                    ActivityClassResolver.parityStateA = parityResult2 % 128;
                    if (parityResult2 % 2 != 0) {
                        item.getRewardName();
                        throw null;
                    }
                    return item.getRewardName();
                }
                int parityResult2 = ActivityClassResolver.parityStateB + 27;
                ActivityClassResolver.parityStateA = parityResult2 % 128;
                int parity = parityResult2 % 2;
                item.getRewardName();
                if (parity == 0) {
                    throw null;
                }
                throw null;
            }
            case 26: {
                // Takes no arguments; an odd sum, which happens when parityStateB is even,
                // computes ActivityClassResolver.sizeOf() and then throws ArithmeticException,
                // otherwise the int is returned boxed as Integer.
                int parityResult = ActivityClassResolver.parityStateB + 85;
                ActivityClassResolver.parityStateA = parityResult % 128;
                int size;
                if (parityResult % 2 != 0) {
                    size = ActivityClassResolver.sizeOf();
                    int trap = 58 / 0;
                } else {
                    size = ActivityClassResolver.sizeOf();
                }
                return size;
            }
            case 27: {
                PAGRewardItem item = (PAGRewardItem) (args.get(0));
                // Example: parityStateA at 0 gives 79, odd, so the reward amount is read;
                // parityStateB is 79, 79+107=186 is even and the amount is returned. An odd
                // parityStateA makes the first sum even and the branch throws.
                int parityResult = ActivityClassResolver.parityStateA + 79;
                ActivityClassResolver.parityStateB = parityResult % 128;
                if (parityResult % 2 == 0) {
                    item.getRewardAmount();
                    throw null;
                }
                int rewardAmount = item.getRewardAmount();
                int parityResult2 = ActivityClassResolver.parityStateB + 107;
                ActivityClassResolver.parityStateA = parityResult2 % 128;
                if (parityResult2 % 2 != 0) {
                    int trap = 31 / 0;
                }
                return rewardAmount;
            }
            case 28: {
                PangleAd ad = (PangleAd) (args.get(0));
                // Example: parityStateA at 0 makes parityStateB 67 and parityStateA 116;
                // 116+73=189 is odd, so the media extra info map is returned; an even sum throws
                // after the map is read.
                ActivityClassResolver.parityStateA = ((ActivityClassResolver.parityStateB = (ActivityClassResolver.parityStateA + 67) % 128) + 49) % 128;
                Map<String, Object> mediaExtraInfo = ad.getMediaExtraInfo();
                int parityResult = ActivityClassResolver.parityStateA + 73;
                ActivityClassResolver.parityStateB = parityResult % 128;
                if (parityResult % 2 == 0) {
                    int trap = 22 / 0;
                }
                return mediaExtraInfo;
            }
            default: {
                // Catches every opcode not listed, so any unexpected opcode still casts the
                // arguments to PAGBannerAd and its interaction listener.
                PAGBannerAd ad = (PAGBannerAd) (args.get(0));
                PAGBannerAdInteractionListener listener = (PAGBannerAdInteractionListener) (args.get(1));
                int parityResult = (ActivityClassResolver.parityStateA = (ActivityClassResolver.parityStateB + 109) % 128) + 43;
                ActivityClassResolver.parityStateB = parityResult % 128;
                int parity = parityResult % 2;
                // The listener is set before the test. Example: parityStateB at 0 gives
                // parityStateA 109 and a sum of 152, even, so the branch throws; parityStateB at 1
                // gives 110 and 153, so the counters advance and null is returned.
                ad.setAdInteractionListener(listener);
                if (parity == 0) {
                    throw null;
                }
                ActivityClassResolver.parityStateA = ((ActivityClassResolver.parityStateB = (ActivityClassResolver.parityStateA + 103) % 128) + 113) % 128;
                return null;
            }
        }
    }
}
