/*
 * Maps an integer selector, fixed at construction, to one call on an Amazon APS/DTB or AppLovin
 * SDK object taken from the caller's argument list, and returns that call's result, or null for
 * the setter cases. Selectors 0–20 use DtbAdHelper and Amazon types, and 21–27 plus the default
 * branch use AppLovinAdHelper and AppLovin types. Every branch also moves the two static counters,
 * slotIndex and slotNext, of the matching helper class modulo 128. Most branches then test a
 * counter's parity and throw NullPointerException or ArithmeticException on one parity, so each
 * result depends on counter state left by earlier calls through any instance.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.content.Context;
import android.net.Uri;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsAdRequest;
import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.device.ads.AdType;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.DTBFetchFactory;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each instance serves one selector. Where resolve reads args, it reads them by position and casts
 * them, so a short list or a wrong type fails with IndexOutOfBoundsException or ClassCastException
 * before any SDK call is made.
 */
public final class AdFieldExtractor2 implements Invocable {
    /**
     * Chooses the branch in resolve: 0–27 have their own cases, and every other value, negative
     * ones included, takes the default AppLovinAd.getType branch.
     */
    public final int selector;

    public AdFieldExtractor2(int selector) {
        this.selector = selector;
    }

    // Dispatches on the selector to read a single field from an Amazon or AppLovin ad object.
    @Override
    public final Object resolve(ArrayList args, CallContext callContext) {
        // Branches share one pattern: add an odd offset to a helper counter, store the sum mod
        // 128, and test its parity. Because 128 is even, x % 128 keeps the parity of x. In every
        // branch that tests twice, the offsets make the second test pass whenever the first one
        // did. The counters are static, so all instances share them.
        switch (this.selector) {
            case 0:
                {
                    // Example: slotIndex 11 gives step 88, so slotNext is 88 and the even test
                    // passes. nextStep is then 88 + 119 = 207, slotIndex becomes 79, and 207 is
                    // odd, so the factory is returned. With slotIndex 10 the sum 87 is odd and the
                    // branch throws.
                    int step = DtbAdHelper.slotIndex + 77;
                    DtbAdHelper.slotNext = step % 128;
                    if (step % 2 != 0) {
                        DtbAdHelper.getFetchFactory();
                        // throw null raises NullPointerException, and it comes after the helper
                        // call, so the fetch factory is still fetched on this path.
                        throw null;
                    }
                    DTBFetchFactory factory = DtbAdHelper.getFetchFactory();
                    int nextStep = DtbAdHelper.slotNext + 119;
                    DtbAdHelper.slotIndex = nextStep % 128;
                    if (nextStep % 2 == 0) {
                        throw null;
                    }
                    return factory;
                }
            case 1:
                {
                    ApsAd ad = (ApsAd) args.get(0);
                    // Only an even slotIndex + 71, that is an odd slotIndex, reaches the return.
                    // The odd path still calls getApsAdFormat and moves slotNext before it throws.
                    int step = DtbAdHelper.slotIndex + 71;
                    DtbAdHelper.slotNext = step % 128;
                    if (step % 2 != 0) {
                        DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 59) % 128;
                        ad.getApsAdFormat();
                        DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 91) % 128;
                        throw null;
                    }
                    DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 59) % 128;
                    ApsAdFormat apsAdFormat = ad.getApsAdFormat();
                    DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 91) % 128;
                    // slotNext is overwritten several times, and only this last value, (slotIndex
                    // + 95) % 128, survives. slotIndex is never changed in this branch.
                    DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 95) % 128;
                    return apsAdFormat;
                }
            case 2:
                {
                    ApsAd ad = (ApsAd) args.get(0);
                    // slotNext becomes (slotIndex + 77) % 128 inside the expression. Example:
                    // slotIndex 1 gives slotNext 78, step 179 and slotIndex 51. That sum is odd,
                    // so the price point is read. nextStep is 51 + 77 = 128, slotNext becomes 0,
                    // and the value is returned.
                    int step = (DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 77) % 128) + 101;
                    DtbAdHelper.slotIndex = step % 128;
                    if (step % 2 == 0) {
                        ad.getPricePoint();
                        throw null;
                    }
                    String pricePoint = ad.getPricePoint();
                    int nextStep = DtbAdHelper.slotIndex + 77;
                    DtbAdHelper.slotNext = nextStep % 128;
                    if (nextStep % 2 != 0) {
                        throw null;
                    }
                    return pricePoint;
                }
            case 3:
                {
                    ApsAd ad = (ApsAd) args.get(0);
                    // Chained update: slotNext = (slotIndex + 7) % 128, then slotIndex = (slotNext
                    // + 79) % 128. getAdLoader is read before any parity test, so the loader call
                    // happens even on the paths that end in an exception.
                    DtbAdHelper.slotIndex = ((DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 7) % 128) + 79) % 128;
                    ApsAdRequest adLoader = ad.getAdLoader();
                    int step = DtbAdHelper.slotNext;
                    int nextStep = step + 107;
                    DtbAdHelper.slotIndex = nextStep % 128;
                    // An odd nextStep needs an even slotNext, which makes slotNext + 101 odd. So
                    // reaching the second test means it passes and the loader is returned.
                    if (nextStep % 2 == 0) {
                        // Integer division by zero throws ArithmeticException at run time. The
                        // same construct ends each failing path below that declares trap.
                        int trap = 15 / 0;
                    }
                    step += 101;
                    DtbAdHelper.slotIndex = step % 128;
                    if (step % 2 == 0) {
                        throw null;
                    }
                    return adLoader;
                }
            case 4:
                {
                    ApsAd ad = (ApsAd) args.get(0);
                    // Returns only when slotNext + 81 is odd: nextStep is then odd + 35, which is
                    // even, and the slot UUID comes back. Example: slotNext 4 gives step 85,
                    // slotIndex 85, nextStep 120, slotNext 120, and finally slotIndex (120 + 61) %
                    // 128 = 53.
                    int step = DtbAdHelper.slotNext + 81;
                    int nextStep = step % 128;
                    DtbAdHelper.slotIndex = nextStep;
                    if (step % 2 != 0) {
                        nextStep += 35;
                        DtbAdHelper.slotNext = nextStep % 128;
                        if (nextStep % 2 != 0) {
                            ad.getSlotUuid();
                            throw null;
                        }
                        String slotUuid = ad.getSlotUuid();
                        DtbAdHelper.slotIndex = (DtbAdHelper.slotNext + 61) % 128;
                        return slotUuid;
                    }
                    // An even sum lands here: nextStep is odd, getSlotUuid is called, and a
                    // NullPointerException follows on either parity, so this path yields no value.
                    nextStep += 35;
                    DtbAdHelper.slotNext = nextStep % 128;
                    int parity = nextStep % 2;
                    ad.getSlotUuid();
                    if (parity == 0) {
                        throw null;
                    }
                    throw null;
                }
            case 5:
                {
                    ApsAd ad = (ApsAd) args.get(0);
                    // The ad view is fetched through DtbAdHelper before the parity test. An odd
                    // slotIndex + 37 throws ArithmeticException only after getAdView has run. An
                    // even sum, meaning an odd slotIndex, returns the view.
                    DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 31) % 128;
                    DTBAdView view = DtbAdHelper.getAdView(ad);
                    int step = DtbAdHelper.slotIndex + 37;
                    DtbAdHelper.slotNext = step % 128;
                    if (step % 2 != 0) {
                        int trap = 98 / 0;
                    }
                    return view;
                }
            case 6:
                {
                    DTBAdResponse response = (DTBAdResponse) args.get(0);
                    // Returns only when slotNext + 101 is odd (slotNext even), because the else
                    // path then has an even nextStep. In the even-sum path nextStep is odd, so it
                    // throws NullPointerException right after calling getImpressionUrl.
                    int step = DtbAdHelper.slotNext + 101;
                    int nextStep = step % 128;
                    DtbAdHelper.slotIndex = nextStep;
                    String impressionUrl;
                    if (step % 2 == 0) {
                        nextStep += 69;
                        DtbAdHelper.slotNext = nextStep % 128;
                        if (nextStep % 2 != 0) {
                            response.getImpressionUrl();
                            throw null;
                        }
                        impressionUrl = response.getImpressionUrl();
                        int trap = 67 / 0;
                    } else {
                        nextStep += 69;
                        DtbAdHelper.slotNext = nextStep % 128;
                        if (nextStep % 2 != 0) {
                            response.getImpressionUrl();
                            throw null;
                        }
                        impressionUrl = response.getImpressionUrl();
                    }
                    return impressionUrl;
                }
            case 7:
                {
                    DTBAdResponse response = (DTBAdResponse) args.get(0);
                    // slotNext becomes (slotIndex + 31) % 128 and slotIndex becomes (slotNext +
                    // 11) % 128 before the rendering map is read. The map is returned when
                    // slotNext + 117 is odd, that is when slotNext is even, and slotNext then ends
                    // as that sum mod 128 plus 13, mod 128.
                    DtbAdHelper.slotIndex = ((DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 31) % 128) + 11) % 128;
                    HashMap<String, Object> renderingMap = response.getRenderingMap();
                    int step = DtbAdHelper.slotNext + 117;
                    int nextStep = step % 128;
                    DtbAdHelper.slotIndex = nextStep;
                    if (step % 2 == 0) {
                        throw null;
                    }
                    nextStep += 13;
                    DtbAdHelper.slotNext = nextStep % 128;
                    return renderingMap;
                }
            case 8:
                {
                    DTBAdResponse response = (DTBAdResponse) args.get(0);
                    // Chained update: slotNext = (slotIndex + 91) % 128, then slotIndex =
                    // (slotNext + 25) % 128, before getBidId. The bid ID is returned only if the
                    // new slotIndex is odd; nextStep is then even + 121, which is odd, so the
                    // division is skipped.
                    DtbAdHelper.slotIndex = ((DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 91) % 128) + 25) % 128;
                    String bidId = response.getBidId();
                    int step = DtbAdHelper.slotIndex + 45;
                    int nextStep = step % 128;
                    DtbAdHelper.slotNext = nextStep;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    nextStep += 121;
                    DtbAdHelper.slotIndex = nextStep % 128;
                    if (nextStep % 2 == 0) {
                        int trap = 77 / 0;
                    }
                    return bidId;
                }
            case 9:
                {
                    DTBAdSize size = (DTBAdSize) args.get(0);
                    // slotNext is set to (slotIndex + 37) % 128 inside the expression. An odd step
                    // means an even slotNext, so slotNext + 83 is odd and the ad type is returned.
                    // Example: slotIndex 1 gives slotNext 38, step 45, and nextStep 121, which
                    // becomes the new slotIndex.
                    int step = (DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 37) % 128) + 7;
                    DtbAdHelper.slotIndex = step % 128;
                    if (step % 2 == 0) {
                        size.getDTBAdType();
                        throw null;
                    }
                    AdType dtbAdType = size.getDTBAdType();
                    int nextStep = DtbAdHelper.slotNext + 83;
                    DtbAdHelper.slotIndex = nextStep % 128;
                    if (nextStep % 2 == 0) {
                        throw null;
                    }
                    return dtbAdType;
                }
            case 10:
                {
                    DTBAdResponse response = (DTBAdResponse) args.get(0);
                    // Returns the creative ID only for an odd slotIndex: step is then even,
                    // nextStep = slotIndex + 27 is even, and lastStep = slotNext + 71 is odd.
                    // Example: slotIndex 5 gives slotNext 124, then 32, and then slotIndex (32 +
                    // 71) % 128 = 103.
                    int step = DtbAdHelper.slotIndex + 119;
                    DtbAdHelper.slotNext = step % 128;
                    if (step % 2 == 0) {
                        int nextStep = DtbAdHelper.slotIndex + 27;
                        DtbAdHelper.slotNext = nextStep % 128;
                        if (nextStep % 2 != 0) {
                            response.getCrid();
                            throw null;
                        }
                        String crid = response.getCrid();
                        int lastStep = DtbAdHelper.slotNext + 71;
                        DtbAdHelper.slotIndex = lastStep % 128;
                        if (lastStep % 2 == 0) {
                            throw null;
                        }
                        return crid;
                    }
                    // An even slotIndex lands here: getCrid is called, and a NullPointerException
                    // follows on both parities.
                    int nextStep = DtbAdHelper.slotIndex + 27;
                    DtbAdHelper.slotNext = nextStep % 128;
                    int parity = nextStep % 2;
                    response.getCrid();
                    if (parity == 0) {
                        throw null;
                    }
                    throw null;
                }
            case 11:
                {
                    DTBAdResponse response = (DTBAdResponse) args.get(0);
                    // The DTB ad size list is returned only when slotIndex + 67 is even (slotIndex
                    // odd), since nextStep, that value mod 128 plus 93, is then odd. The final
                    // slotIndex is (slotNext + 87) % 128, where slotNext still holds step % 128.
                    int step = DtbAdHelper.slotIndex + 67;
                    int nextStep = step % 128;
                    DtbAdHelper.slotNext = nextStep;
                    if (step % 2 == 0) {
                        nextStep += 93;
                        DtbAdHelper.slotIndex = nextStep % 128;
                        if (nextStep % 2 == 0) {
                            response.getDTBAds();
                            throw null;
                        }
                        List<DTBAdSize> dtbAds = response.getDTBAds();
                        DtbAdHelper.slotIndex = (DtbAdHelper.slotNext + 87) % 128;
                        return dtbAds;
                    }
                    // Odd sums end here: getDTBAds runs, and a NullPointerException is thrown on
                    // either parity.
                    nextStep += 93;
                    DtbAdHelper.slotIndex = nextStep % 128;
                    int parity = nextStep % 2;
                    response.getDTBAds();
                    if (parity != 0) {
                        throw null;
                    }
                    throw null;
                }
            case 12:
                {
                    DTBAdResponse response = (DTBAdResponse) args.get(0);
                    // Delegates to DtbAdHelper.extractResponseInfo. Only an odd slotNext + 31,
                    // meaning an even slotNext, returns its result. An even sum still runs the
                    // helper once before it throws.
                    int step = DtbAdHelper.slotNext + 31;
                    DtbAdHelper.slotIndex = step % 128;
                    if (step % 2 == 0) {
                        DtbAdHelper.extractResponseInfo(response);
                        throw null;
                    }
                    return DtbAdHelper.extractResponseInfo(response);
                }
            case 13:
                {
                    DTBAdResponse response = (DTBAdResponse) args.get(0);
                    // Both paths read the default video request custom params and write slotNext
                    // twice, ending at (slotIndex + 25) % 128 with slotIndex = step % 128. Only an
                    // odd step (slotNext even) returns the map; the even path divides by zero
                    // after the read.
                    int step = DtbAdHelper.slotNext + 27;
                    int nextStep = step % 128;
                    DtbAdHelper.slotIndex = nextStep;
                    Map<String, String> defaultVideoAdsRequestCustomParams;
                    if (step % 2 == 0) {
                        nextStep += 3;
                        DtbAdHelper.slotNext = nextStep % 128;
                        defaultVideoAdsRequestCustomParams = response.getDefaultVideoAdsRequestCustomParams();
                        DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 25) % 128;
                        int trap = 1 / 0;
                    } else {
                        nextStep += 3;
                        DtbAdHelper.slotNext = nextStep % 128;
                        defaultVideoAdsRequestCustomParams = response.getDefaultVideoAdsRequestCustomParams();
                        DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 25) % 128;
                    }
                    return defaultVideoAdsRequestCustomParams;
                }
            case 14:
                {
                    DTBAdSize size = (DTBAdSize) args.get(0);
                    // sizeToJson runs before the parity test, so an odd slotIndex + 25 throws
                    // ArithmeticException after the JSON object is built. An odd slotIndex returns
                    // the object and leaves slotNext at (slotIndex + 17) % 128.
                    int step = DtbAdHelper.slotIndex + 25;
                    DtbAdHelper.slotNext = step % 128;
                    int parity = step % 2;
                    JSONObject object = DtbAdHelper.sizeToJson(size);
                    if (parity != 0) {
                        int trap = 45 / 0;
                    }
                    DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 17) % 128;
                    return object;
                }
            case 15:
                {
                    // Takes no arguments. An odd slotIndex returns DtbAdHelper.getVersion, because
                    // the later sum slotNext + 119 is then odd. Example: slotIndex 3 gives
                    // slotNext 32, nextStep 151, and slotIndex 23.
                    int step = DtbAdHelper.slotIndex + 29;
                    DtbAdHelper.slotNext = step % 128;
                    if (step % 2 != 0) {
                        DtbAdHelper.getVersion();
                        throw null;
                    }
                    String version = DtbAdHelper.getVersion();
                    int nextStep = DtbAdHelper.slotNext + 119;
                    DtbAdHelper.slotIndex = nextStep % 128;
                    if (nextStep % 2 == 0) {
                        throw null;
                    }
                    return version;
                }
            case 16:
                {
                    DTBAdSize size = (DTBAdSize) args.get(0);
                    // slotNext = (slotIndex + 123) % 128, and the new slotIndex is (slotNext + 59)
                    // % 128. getSlotUUID is read first, then an even step divides by zero. With an
                    // odd step, slotIndex + 79 is even, the second division is skipped, and
                    // slotIndex ends as (slotNext + 65) % 128.
                    int step = (DtbAdHelper.slotNext = (DtbAdHelper.slotIndex + 123) % 128) + 59;
                    DtbAdHelper.slotIndex = step % 128;
                    int parity = step % 2;
                    String slotUUID = size.getSlotUUID();
                    if (parity == 0) {
                        int trap = 1 / 0;
                    }
                    int nextStep = DtbAdHelper.slotIndex + 79;
                    int lastStep = nextStep % 128;
                    DtbAdHelper.slotNext = lastStep;
                    if (nextStep % 2 != 0) {
                        int trap = 36 / 0;
                    }
                    lastStep += 65;
                    DtbAdHelper.slotIndex = lastStep % 128;
                    return slotUUID;
                }
            case 17:
                {
                    DTBAdResponse response = (DTBAdResponse) args.get(0);
                    DTBAdSize size = (DTBAdSize) args.get(1);
                    // Builds a key from the response in args[0] and the size in args[1] via
                    // DtbAdHelper.buildKey before checking parity. An odd slotIndex + 67 throws
                    // only after the key is built, and an odd slotIndex returns the key.
                    int step = DtbAdHelper.slotIndex + 67;
                    DtbAdHelper.slotNext = step % 128;
                    int parity = step % 2;
                    String key = DtbAdHelper.buildKey(response, size);
                    if (parity != 0) {
                        int trap = 79 / 0;
                    }
                    return key;
                }
            case 18:
                {
                    ApsAd ad = (ApsAd) args.get(0);
                    // Returns the bid info only when slotIndex + 125 is even (slotIndex odd).
                    // nextStep is then odd, the else path keeps the value, and slotIndex ends as
                    // (slotNext + 49) % 128. An odd sum gives an even nextStep and throws after
                    // calling getBidInfo.
                    int step = DtbAdHelper.slotIndex + 125;
                    int nextStep = step % 128;
                    DtbAdHelper.slotNext = nextStep;
                    String bidInfo;
                    if (step % 2 != 0) {
                        nextStep += 37;
                        DtbAdHelper.slotIndex = nextStep % 128;
                        if (nextStep % 2 == 0) {
                            ad.getBidInfo();
                            throw null;
                        }
                        bidInfo = ad.getBidInfo();
                        int trap = 58 / 0;
                    } else {
                        nextStep += 37;
                        DtbAdHelper.slotIndex = nextStep % 128;
                        if (nextStep % 2 == 0) {
                            ad.getBidInfo();
                            throw null;
                        }
                        bidInfo = ad.getBidInfo();
                    }
                    DtbAdHelper.slotIndex = (DtbAdHelper.slotNext + 49) % 128;
                    return bidInfo;
                }
            case 19:
                {
                    ApsAd ad = (ApsAd) args.get(0);
                    // slotIndex becomes (slotNext + 61) % 128 and slotNext becomes (slotIndex +
                    // 95) % 128, and getApsAdRequest runs before the first test. Only an even step
                    // passes; slotNext + 49 is then odd, so the second division is skipped and
                    // slotNext ends as (slotIndex + 39) % 128.
                    int step = (DtbAdHelper.slotIndex = (DtbAdHelper.slotNext + 61) % 128) + 95;
                    DtbAdHelper.slotNext = step % 128;
                    int parity = step % 2;
                    ApsAdRequest apsAdRequest = ad.getApsAdRequest();
                    if (parity != 0) {
                        int trap = 4 / 0;
                    }
                    int nextStep = DtbAdHelper.slotNext + 49;
                    int lastStep = nextStep % 128;
                    DtbAdHelper.slotIndex = lastStep;
                    if (nextStep % 2 == 0) {
                        int trap = 44 / 0;
                    }
                    lastStep += 39;
                    DtbAdHelper.slotNext = lastStep % 128;
                    return apsAdRequest;
                }
            case 20:
                {
                    DTBAdSize size = (DTBAdSize) args.get(0);
                    // isBannerSize's result is autoboxed to a Boolean and returned when slotNext +
                    // 119 is odd (slotNext even). slotIndex then becomes (slotNext + 23) % 128.
                    int step = DtbAdHelper.slotNext + 119;
                    DtbAdHelper.slotIndex = step % 128;
                    if (step % 2 == 0) {
                        DtbAdHelper.isBannerSize(size);
                        throw null;
                    }
                    boolean isBanner = DtbAdHelper.isBannerSize(size);
                    DtbAdHelper.slotIndex = (DtbAdHelper.slotNext + 23) % 128;
                    return isBanner;
                }
            case 21:
                {
                    Context context = (Context) args.get(0);
                    String first = (String) args.get(1);
                    String second = (String) args.get(2);
                    // From here on, the branches update AppLovinAdHelper's counters, not
                    // DtbAdHelper's. initialize runs before the parity test, so an odd slotIndex +
                    // 9 throws ArithmeticException after initialization; otherwise the branch
                    // returns null.
                    int step = AppLovinAdHelper.slotIndex + 9;
                    AppLovinAdHelper.slotNext = step % 128;
                    int parity = step % 2;
                    AppLovinAdHelper.initialize(context, first, second);
                    if (parity != 0) {
                        int trap = 9 / 0;
                    }
                    return null;
                }
            case 22:
                {
                    AppLovinNativeAdImpl impl = (AppLovinNativeAdImpl) args.get(0);
                    // getIconUri is read between two writes to slotNext. The step ((slotIndex +
                    // 15) % 128) + 31 is odd exactly when slotIndex is odd; only then is the URI
                    // returned, with slotIndex set to that sum mod 128.
                    AppLovinAdHelper.slotNext = (AppLovinAdHelper.slotIndex + 51) % 128;
                    Uri iconUri = impl.getIconUri();
                    int step = (AppLovinAdHelper.slotNext = (AppLovinAdHelper.slotIndex + 15) % 128) + 31;
                    AppLovinAdHelper.slotIndex = step % 128;
                    if (step % 2 == 0) {
                        throw null;
                    }
                    return iconUri;
                }
            case 23:
                {
                    AppLovinNativeAdImpl impl = (AppLovinNativeAdImpl) args.get(0);
                    AppLovinNativeAdEventListener listener = (AppLovinNativeAdEventListener) args.get(1);
                    // The native ad listener is attached before the parity check, so an odd
                    // slotIndex + 107 (even slotIndex) throws after the listener is already set.
                    // Otherwise the branch returns null.
                    int step = AppLovinAdHelper.slotIndex + 107;
                    AppLovinAdHelper.slotNext = step % 128;
                    int parity = step % 2;
                    AppLovinAdHelper.setNativeAdEventListener(impl, listener);
                    if (parity != 0) {
                        throw null;
                    }
                    return null;
                }
            case 24:
                {
                    AppLovinInterstitialAdDialog dialog = (AppLovinInterstitialAdDialog) args.get(0);
                    AppLovinAdVideoPlaybackListener listener = (AppLovinAdVideoPlaybackListener) args.get(1);
                    // slotIndex = (slotNext + 79) % 128, and the playback listener is set on the
                    // dialog before any test. An odd slotIndex + 21 then divides by zero with the
                    // listener in place. An even sum makes nextStep + 29 odd, so the branch
                    // returns null.
                    AppLovinAdHelper.slotIndex = (AppLovinAdHelper.slotNext + 79) % 128;
                    dialog.setAdVideoPlaybackListener(listener);
                    int step = AppLovinAdHelper.slotIndex + 21;
                    int nextStep = step % 128;
                    AppLovinAdHelper.slotNext = nextStep;
                    if (step % 2 != 0) {
                        int trap = 54 / 0;
                    }
                    nextStep += 29;
                    AppLovinAdHelper.slotIndex = nextStep % 128;
                    if (nextStep % 2 == 0) {
                        throw null;
                    }
                    return null;
                }
            case 25:
                {
                    AppLovinAd ad = (AppLovinAd) args.get(0);
                    // Returns AppLovinAdHelper.getAdSize only when slotIndex + 13 is even
                    // (slotIndex odd). slotNext ends as (slotIndex + 47) % 128, and slotIndex
                    // itself is unchanged.
                    int step = AppLovinAdHelper.slotIndex + 13;
                    AppLovinAdHelper.slotNext = step % 128;
                    if (step % 2 != 0) {
                        AppLovinAdHelper.getAdSize(ad);
                        throw null;
                    }
                    AppLovinAdSize size = AppLovinAdHelper.getAdSize(ad);
                    AppLovinAdHelper.slotNext = (AppLovinAdHelper.slotIndex + 47) % 128;
                    return size;
                }
            case 26:
                {
                    AppLovinAd ad = (AppLovinAd) args.get(0);
                    // slotIndex is written twice and ends at (slotNext + 51) % 128. The ad ID
                    // number comes back as a boxed Long when that sum is odd, that is when
                    // slotNext is even. An even sum divides by zero after the ID has been read.
                    AppLovinAdHelper.slotIndex = (AppLovinAdHelper.slotNext + 49) % 128;
                    long adIdNumber = AppLovinAdHelper.getAdIdNumber(ad);
                    int step = AppLovinAdHelper.slotNext + 51;
                    AppLovinAdHelper.slotIndex = step % 128;
                    if (step % 2 == 0) {
                        int trap = 99 / 0;
                    }
                    return adIdNumber;
                }
            case 27:
                {
                    AppLovinAd ad = (AppLovinAd) args.get(0);
                    // The only branch with no parity test: the zone ID is always returned, and
                    // only slotNext changes, ending at (slotIndex + 31) % 128.
                    AppLovinAdHelper.slotNext = (AppLovinAdHelper.slotIndex + 59) % 128;
                    String zoneId = ad.getZoneId();
                    AppLovinAdHelper.slotNext = (AppLovinAdHelper.slotIndex + 31) % 128;
                    return zoneId;
                }
            default:
                {
                    AppLovinAd ad = (AppLovinAd) args.get(0);
                    // Reached by any selector outside 0–27. slotNext = (slotIndex + 37) % 128,
                    // then slotIndex = (slotNext + 53) % 128, and step has the old slotIndex's
                    // parity. getType is read first. An even step divides by zero; an odd one
                    // returns the type and leaves slotNext at (slotIndex + 85) % 128.
                    int step = (AppLovinAdHelper.slotNext = (AppLovinAdHelper.slotIndex + 37) % 128) + 53;
                    AppLovinAdHelper.slotIndex = step % 128;
                    int parity = step % 2;
                    AppLovinAdType type = ad.getType();
                    if (parity == 0) {
                        int trap = 10 / 0;
                    }
                    AppLovinAdHelper.slotNext = (AppLovinAdHelper.slotIndex + 85) % 128;
                    return type;
                }
        }
    }
}
