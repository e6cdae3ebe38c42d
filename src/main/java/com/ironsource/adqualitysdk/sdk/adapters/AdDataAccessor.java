/*
 * Reads one value from an ad SDK object, or makes one helper call, chosen by the op code fixed at
 * construction. The arguments arrive as a positional ArrayList. Ops 0–14 read Smaato VAST, banner,
 * interstitial and ad-response data. Ops 15 and 16 return values held by InterfaceHolder and
 * ProviderHolder. Ops 17–28 and default work on Unity Ads objects, strings and options. Most cases
 * also advance the static stateA/stateB counters of TrackingHelper, InterfaceHolder,
 * ProviderHolder or UnityAdsState by addition modulo 128, so every instance shares that mutable
 * state across calls; the CallContext argument is never read.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.protobuf.ByteString;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAdBase;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotificationsInterface;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.model.VastCompanionScenario;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.model.VastScenarioCreativeData;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.unity3d.ads.UnityAdsBaseOptions;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.services.core.properties.ClientProperties;
import com.unity3d.services.core.webview.WebViewEventCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tv.superawesome.sdk.publisher.SAInterface;

// Ad SDK accessor; op selects which value is read or which call is made
public final class AdDataAccessor implements Invocable {
    /**
     * Selects the branch of dispatch; 0–28 pick their own case, and every other value, including
     * negatives, falls to default, which reads an AdObject's opportunity id.
     */
    public final int op;

    /**
     * Accepts any int without checking, so an unexpected code is not rejected here but silently
     * routed to the default branch.
     */
    public AdDataAccessor(int i) {
        this.op = i;
    }

    /**
     * Arguments are cast by position with no type checks, so a wrong type raises
     * ClassCastException and an empty list raises IndexOutOfBoundsException for every op that
     * reads element 0.
     */
    @Override
    public final Object dispatch(ArrayList arrayList, CallContext callContext) {
        switch (this.op) {
            case 0:
                {
                    // Returns the adId field as stored. Worked trace of the counters: with stateB
                    // = 10, i = 77 and stateA = 77, stateB becomes (77 + 55) % 128 = 4, then (77 +
                    // 5) % 128 = 82, and stateA ends at (82 + 13) % 128 = 95.
                    VastScenarioCreativeData vastScenarioCreativeData = (VastScenarioCreativeData) arrayList.get(0);
                    int i = (TrackingHelper.stateB + 67) % 128;
                    TrackingHelper.stateA = i;
                    TrackingHelper.stateB = (i + 55) % 128;
                    String str = vastScenarioCreativeData.adId;
                    TrackingHelper.stateA = ((TrackingHelper.stateB = (i + 5) % 128) + 13) % 128;
                    return str;
                }
            case 1:
                {
                    // Returns the clickTrackings field reference itself, so the caller holds the
                    // same List of VastBeacon objects as the VideoClicks instance; element uris
                    // can then be read through op 2 or op 12.
                    VideoClicks videoClicks = (VideoClicks) arrayList.get(0);
                    int i = TrackingHelper.stateB + 107;
                    TrackingHelper.stateA = i % 128;
                    List<VastBeacon> clickTrackings;
                    if (i % 2 != 0) {
                        int i1 = TrackingHelper.stateB + 17;
                        TrackingHelper.stateA = i1 % 128;
                        int i2 = i1 % 2;
                        clickTrackings = videoClicks.clickTrackings;
                        if (i2 != 0) {
                            throw null;
                        }
                        int i3 = 12 / 0;
                    } else {
                        int i1 = TrackingHelper.stateB + 17;
                        TrackingHelper.stateA = i1 % 128;
                        int i2 = i1 % 2;
                        clickTrackings = videoClicks.clickTrackings;
                        if (i2 != 0) {
                            throw null;
                        }
                    }
                    return clickTrackings;
                }
            case 2:
                {
                    // Reads the uri string of one VastBeacon, such as an entry of the list
                    // returned by op 1 or the beacon returned by op 5.
                    VastBeacon vastBeacon = (VastBeacon) arrayList.get(0);
                    int i = TrackingHelper.stateB + 35;
                    int i1 = i % 128;
                    TrackingHelper.stateA = i1;
                    int i2 = i % 2;
                    String str2 = vastBeacon.uri;
                    if (i2 != 0) {
                        throw null;
                    }
                    i1 += 123;
                    TrackingHelper.stateB = i1 % 128;
                    return str2;
                }
            case 3:
                {
                    // Reads the VideoClicks held by a media-file scenario; its fields are then
                    // reachable through op 1 (click trackings) and op 5 (click-through beacon).
                    VastMediaFileScenario vastMediaFileScenario = (VastMediaFileScenario) arrayList.get(0);
                    int i = TrackingHelper.stateA + 47;
                    TrackingHelper.stateB = i % 128;
                    if (i % 2 != 0) {
                        int i1 = TrackingHelper.stateA + 7;
                        TrackingHelper.stateB = i1 % 128;
                        int i2 = i1 % 2;
                        VideoClicks videoClicks2 = vastMediaFileScenario.videoClicks;
                        if (i2 == 0) {
                            throw null;
                        }
                        TrackingHelper.stateB = (TrackingHelper.stateA + 75) % 128;
                        return videoClicks2;
                    }
                    int i1 = TrackingHelper.stateA + 7;
                    TrackingHelper.stateB = i1 % 128;
                    int i2 = i1 % 2;
                    VideoClicks videoClicks2 = vastMediaFileScenario.videoClicks;
                    if (i2 != 0) {
                        throw null;
                    }
                    throw null;
                }
            case 4:
                {
                    // Smaato banner: returns the ad space id through the BannerView getter; the
                    // counter updates before and after the call change only TrackingHelper state.
                    BannerView bannerView = (BannerView) arrayList.get(0);
                    TrackingHelper.stateA = ((TrackingHelper.stateB = (TrackingHelper.stateA + 15) % 128) + 55) % 128;
                    String adSpaceId = bannerView.getAdSpaceId();
                    int i = TrackingHelper.stateA;
                    int i1 = i + 109;
                    TrackingHelper.stateB = i1 % 128;
                    if (i1 % 2 == 0) {
                        throw null;
                    }
                    i += 13;
                    TrackingHelper.stateB = i % 128;
                    if (i % 2 == 0) {
                        throw null;
                    }
                    return adSpaceId;
                }
            case 5:
                {
                    // Returns the single click-through VastBeacon, unlike op 1 which returns the
                    // list of click-tracking beacons.
                    VideoClicks videoClicks3 = (VideoClicks) arrayList.get(0);
                    int i = TrackingHelper.stateB = (TrackingHelper.stateA + 115) % 128;
                    VastBeacon vastBeacon2 = videoClicks3.clickThrough;
                    int i1 = i + 95;
                    int i2 = i1 % 128;
                    TrackingHelper.stateA = i2;
                    if (i1 % 2 != 0) {
                        throw null;
                    }
                    i2 += 69;
                    TrackingHelper.stateB = i2 % 128;
                    return vastBeacon2;
                }
            case 6:
                {
                    // Takes two arguments, the notifications interface at index 0 and the listener
                    // at index 1, and hands both to TrackingHelper.attachEventListener.
                    EventListenerNotificationsInterface eventListenerNotificationsInterface = (EventListenerNotificationsInterface) arrayList.get(0);
                    EventListener eventListener2 = (EventListener) arrayList.get(1);
                    int i = TrackingHelper.stateB + 123;
                    TrackingHelper.stateA = i % 128;
                    int i1 = i % 2;
                    TrackingHelper.attachEventListener(eventListenerNotificationsInterface, eventListener2);
                    if (i1 != 0) {
                        int i2 = 86 / 0;
                    }
                    // Returns null because the operation is performed for its side effect only.
                    return null;
                }
            case 7:
                {
                    // Returns the banner's creative id; pairs with op 4, which reads the same
                    // view's ad space id.
                    BannerView bannerView = (BannerView) arrayList.get(0);
                    TrackingHelper.stateB = ((TrackingHelper.stateA = (TrackingHelper.stateB + 1) % 128) + 37) % 128;
                    String creativeId = bannerView.getCreativeId();
                    int i = TrackingHelper.stateA + 71;
                    TrackingHelper.stateB = i % 128;
                    if (i % 2 == 0) {
                        throw null;
                    }
                    return creativeId;
                }
            case 8:
                {
                    // Interstitial ops 8, 9 and 10 read the session id, ad space id and creative
                    // id from the same InterstitialAdBase type.
                    InterstitialAdBase interstitialAdBase = (InterstitialAdBase) arrayList.get(0);
                    TrackingHelper.stateB = (TrackingHelper.stateA + 3) % 128;
                    String sessionId = interstitialAdBase.getSessionId();
                    int i = TrackingHelper.stateA + 17;
                    int i1 = i % 128;
                    TrackingHelper.stateB = i1;
                    if (i % 2 == 0) {
                        throw null;
                    }
                    i1 += 29;
                    TrackingHelper.stateA = i1 % 128;
                    return sessionId;
                }
            case 9:
                {
                    // Reads the interstitial's ad space id; op 4 reads the same kind of value from
                    // a banner.
                    InterstitialAdBase interstitialAdBase = (InterstitialAdBase) arrayList.get(0);
                    int i = TrackingHelper.stateA + 25;
                    TrackingHelper.stateB = i % 128;
                    String adSpaceId;
                    if (i % 2 == 0) {
                        int i1 = TrackingHelper.stateA + 7;
                        TrackingHelper.stateB = i1 % 128;
                        if (i1 % 2 == 0) {
                            interstitialAdBase.getAdSpaceId();
                            throw null;
                        }
                        adSpaceId = interstitialAdBase.getAdSpaceId();
                        int i2 = 32 / 0;
                    } else {
                        int i1 = TrackingHelper.stateA + 7;
                        TrackingHelper.stateB = i1 % 128;
                        if (i1 % 2 == 0) {
                            interstitialAdBase.getAdSpaceId();
                            throw null;
                        }
                        adSpaceId = interstitialAdBase.getAdSpaceId();
                    }
                    return adSpaceId;
                }
            case 10:
                {
                    // Worked trace: with stateB = 0, stateA becomes 43 and stateB (43 + 103) % 128
                    // = 18; after the getter, stateA becomes (18 + 107) % 128 = 125 and stateB
                    // (125 + 115) % 128 = 112.
                    InterstitialAdBase interstitialAdBase2 = (InterstitialAdBase) arrayList.get(0);
                    TrackingHelper.stateB = ((TrackingHelper.stateA = (TrackingHelper.stateB + 43) % 128) + 103) % 128;
                    String creativeId2 = interstitialAdBase2.getCreativeId();
                    TrackingHelper.stateB = ((TrackingHelper.stateA = (TrackingHelper.stateB + 107) % 128) + 115) % 128;
                    return creativeId2;
                }
            case 11:
                {
                    // Reads the companion click-through string directly from the field, not
                    // through a getter.
                    VastCompanionScenario vastCompanionScenario = (VastCompanionScenario) arrayList.get(0);
                    int i = (TrackingHelper.stateB = (TrackingHelper.stateA + 37) % 128) + 45;
                    int i1 = i % 128;
                    TrackingHelper.stateA = i1;
                    int i2 = i % 2;
                    String str3 = vastCompanionScenario.companionClickThrough;
                    if (i2 != 0) {
                        throw null;
                    }
                    i1 += 21;
                    TrackingHelper.stateB = i1 % 128;
                    if (i1 % 2 == 0) {
                        throw null;
                    }
                    return str3;
                }
            case 12:
                {
                    // Reads the same uri field as op 2 but with a different sequence of counter
                    // updates. With stateA = 0: stateB = 27 and stateA = 122; then stateA = 94 and
                    // stateB = (94 + 123) % 128 = 89.
                    VastBeacon vastBeacon3 = (VastBeacon) arrayList.get(0);
                    int i = (TrackingHelper.stateA + 27) % 128;
                    TrackingHelper.stateB = i;
                    TrackingHelper.stateA = (i + 95) % 128;
                    String str4 = vastBeacon3.uri;
                    int i1 = (TrackingHelper.stateA = (i + 67) % 128) + 123;
                    TrackingHelper.stateB = i1 % 128;
                    if (i1 % 2 == 0) {
                        throw null;
                    }
                    return str4;
                }
            case 13:
                {
                    // Returns the click URL of a Smaato ad response; op 14 reads the image URL
                    // from the same type.
                    AdResponse adResponse = (AdResponse) arrayList.get(0);
                    int i = TrackingHelper.stateB + 9;
                    int i1 = i % 128;
                    TrackingHelper.stateA = i1;
                    String clickUrl;
                    if (i % 2 != 0) {
                        i1 += 101;
                        TrackingHelper.stateB = i1 % 128;
                        clickUrl = adResponse.getClickUrl();
                        TrackingHelper.stateB = (TrackingHelper.stateA + 111) % 128;
                        int i2 = 33 / 0;
                    } else {
                        i1 += 101;
                        TrackingHelper.stateB = i1 % 128;
                        clickUrl = adResponse.getClickUrl();
                        TrackingHelper.stateB = (TrackingHelper.stateA + 111) % 128;
                    }
                    return clickUrl;
                }
            case 14:
                {
                    AdResponse adResponse2 = (AdResponse) arrayList.get(0);
                    TrackingHelper.stateA = (TrackingHelper.stateB + 95) % 128;
                    // The image URL is read before the counter checks that follow, which use
                    // stateB as it stood before this case started.
                    String imageUrl = adResponse2.getImageUrl();
                    int i = TrackingHelper.stateB;
                    int i1 = i + 37;
                    TrackingHelper.stateA = i1 % 128;
                    if (i1 % 2 != 0) {
                        throw null;
                    }
                    i += 51;
                    TrackingHelper.stateA = i % 128;
                    if (i % 2 != 0) {
                        throw null;
                    }
                    return imageUrl;
                }
            case 15:
                {
                    // Uses no argument: the SAInterface comes from the static InterfaceHolder, and
                    // only InterfaceHolder counters change.
                    InterfaceHolder.stateB = (InterfaceHolder.stateA + 81) % 128;
                    SAInterface saInterface = InterfaceHolder.getInterface();
                    InterfaceHolder.stateA = (InterfaceHolder.stateB + 65) % 128;
                    return saInterface;
                }
            case 16:
                {
                    // Uses no argument and returns whatever ProviderHolder.getProvider yields,
                    // typed as Object by dispatch.
                    int i = ProviderHolder.stateA + 71;
                    ProviderHolder.stateB = i % 128;
                    if (i % 2 == 0) {
                        ProviderHolder.getProvider();
                        throw null;
                    }
                    return ProviderHolder.getProvider();
                }
            case 17:
                {
                    // Builds UnityAdsLoadOptions from an AdObject through
                    // UnityAdsState.toLoadOptions; op 27 can then read the data JSON from such
                    // options.
                    AdObject adObject = (AdObject) arrayList.get(0);
                    int i = UnityAdsState.stateA + 107;
                    UnityAdsState.stateB = i % 128;
                    if (i % 2 == 0) {
                        UnityAdsState.toLoadOptions(adObject);
                        throw null;
                    }
                    UnityAdsLoadOptions loadOptions = UnityAdsState.toLoadOptions(adObject);
                    UnityAdsState.stateA = (UnityAdsState.stateB + 125) % 128;
                    return loadOptions;
                }
            case 18:
                // Passes element 0 uncast, so any object type reaches lookupValue, and no counter
                // is touched.
                return UnityAdsState.lookupValue(arrayList.get(0));
            case 19:
                // Calls processObject for its effect and returns null; like op 18, it does no cast
                // and no counter update.
                UnityAdsState.processObject(arrayList.get(0));
                return null;
            case 20:
                {
                    // Serializes an AdObject to a byte array via UnityAdsState.serialize; the
                    // array is returned as produced, without a copy here.
                    AdObject adObject2 = (AdObject) arrayList.get(0);
                    int i = UnityAdsState.stateB + 43;
                    UnityAdsState.stateA = i % 128;
                    int i1 = i % 2;
                    byte[] bArrSerialize = UnityAdsState.serialize(adObject2);
                    if (i1 != 0) {
                        int i2 = 77 / 0;
                    }
                    int i2 = UnityAdsState.stateB + 73;
                    UnityAdsState.stateA = i2 % 128;
                    if (i2 % 2 != 0) {
                        throw null;
                    }
                    return bArrSerialize;
                }
            case 21:
                {
                    // Ignores the argument list and returns the Unity game id from the static
                    // ClientProperties.getGameId.
                    int i = UnityAdsState.stateA + 121;
                    UnityAdsState.stateB = i % 128;
                    if (i % 2 == 0) {
                        ClientProperties.getGameId();
                        throw null;
                    }
                    return ClientProperties.getGameId();
                }
            case 22:
                {
                    // Ignores the argument list and returns the object exposed by
                    // UnityAdsState.currentObject.
                    int i = UnityAdsState.stateA + 33;
                    UnityAdsState.stateB = i % 128;
                    Object objCurrentObject;
                    if (i % 2 == 0) {
                        objCurrentObject = UnityAdsState.currentObject();
                        int i1 = 86 / 0;
                    } else {
                        objCurrentObject = UnityAdsState.currentObject();
                    }
                    int i1 = UnityAdsState.stateA + 77;
                    UnityAdsState.stateB = i1 % 128;
                    if (i1 % 2 == 0) {
                        int i2 = 97 / 0;
                    }
                    return objCurrentObject;
                }
            case 23:
                {
                    // Maps an event category name to its WebViewEventCategory
                    String str5 = (String) arrayList.get(0);
                    // A null element makes the hashCode call below throw NullPointerException; a
                    // string whose hash matches no case returns null through default.
                    UnityAdsState.stateA = (UnityAdsState.stateB + 21) % 128;
                    // Each case first matches on String.hashCode and then confirms with equals
                    // against the decoded name, because distinct strings can share a hash; a hash
                    // hit with a different string returns null instead of a category.
                    switch (str5.hashCode()) {
                        case -1810696374:
                            {
                                // equals compares contents, so calling intern on the decoded name
                                // has no effect on whether it matches.
                                char c = (char) (-1 - MotionEvent.axisFromString(""));
                                if (str5.equals(UnityAdsState.decodeString(1258 - Gravity.getAbsoluteGravity(0, 0),
                                        9 - View.combineMeasuredStates(0, 0), c).intern())) {
                                    UnityAdsState.stateA = (UnityAdsState.stateB + 51) % 128;
                                    return WebViewEventCategory.LIFECYCLE;
                                }
                                return null;
                            }
                        case -1166291365:
                            {
                                char c = (char) ExpandableListView.getPackedPositionType(0L);
                                if (str5.equals(UnityAdsState.decodeString(1241 - TextUtils.lastIndexOf("", '0', 0, 0),
                                        7 - ExpandableListView.getPackedPositionGroup(0L), c).intern())) {
                                    return WebViewEventCategory.STORAGE;
                                }
                                return null;
                            }
                        case -276710660:
                            {
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                char c = (char) ((currentThreadTimeMillis < -1L ? -1
                                        : currentThreadTimeMillis == -1L ? 0 : 1) + 29150);
                                int i = 1199 - ExpandableListView.getPackedPositionChild(0L);
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                if (str5.equals(UnityAdsState.decodeString(i, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 10,
                                        c).intern())) {
                                    return WebViewEventCategory.VIDEOPLAYER;
                                }
                                return null;
                            }
                        case -54373961:
                            {
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                char c = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                if (str5.equals(UnityAdsState.decodeString(1231 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                        12 - View.combineMeasuredStates(0, 0), c).intern())) {
                                    UnityAdsState.stateB = (UnityAdsState.stateA + 87) % 128;
                                    return WebViewEventCategory.CONNECTIVITY;
                                }
                                return null;
                            }
                        case 63879010:
                            {
                                float maxVolume = AudioTrack.getMaxVolume();
                                char c = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 17501);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                if (str5.equals(UnityAdsState.decodeString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1225,
                                        TextUtils.indexOf("", "", 0, 0) + 5, c).intern())) {
                                    return WebViewEventCategory.CACHE;
                                }
                                return null;
                            }
                        case 1167718561:
                            {
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                char c = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                                if (str5.equals(UnityAdsState.decodeString(View.resolveSize(0, 0) + 1249,
                                        View.MeasureSpec.makeMeasureSpec(0, 0) + 9, c).intern())) {
                                    return WebViewEventCategory.BROADCAST;
                                }
                                return null;
                            }
                        case 1813675631:
                            {
                                char c = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                if (str5.equals(UnityAdsState.decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 1211,
                                        (ViewConfiguration.getEdgeSlop() >> 16) + 7, c).intern())) {
                                    break;
                                }
                                return null;
                            }
                        case 1815350732:
                            {
                                char c = (char) KeyEvent.normalizeMetaState(0);
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                if (str5.equals(UnityAdsState.decodeString(1219 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                        6 - TextUtils.indexOf("", '0'), c).intern())) {
                                    // RESOLVE is returned whichever parity i has; the check only
                                    // determines the new stateA value.
                                    int i = UnityAdsState.stateB + 67;
                                    UnityAdsState.stateA = i % 128;
                                    if (i % 2 != 0) {
                                        return WebViewEventCategory.RESOLVE;
                                    }
                                    return WebViewEventCategory.RESOLVE;
                                }
                                return null;
                            }
                        case 1926303783:
                            {
                                char c = (char) TextUtils.getOffsetBefore("", 0);
                                if (str5.equals(UnityAdsState.decodeString(TextUtils.indexOf("", '0', 0, 0) + 1195,
                                        6 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), c).intern())) {
                                    UnityAdsState.stateA = (UnityAdsState.stateB + 43) % 128;
                                    WebViewEventCategory category = WebViewEventCategory.ADUNIT;
                                    UnityAdsState.stateB = (UnityAdsState.stateA + 105) % 128;
                                    return category;
                                }
                                return null;
                            }
                        default:
                            return null;
                    }
                    // Reached only through the break statement inside the switch.
                    return WebViewEventCategory.REQUEST;
                }
            case 24:
                {
                    // Unity Ads banner, written with its full class name because the Smaato
                    // BannerView is imported under the short name; returns the placement id.
                    com.unity3d.services.banners.BannerView bannerView = (com.unity3d.services.banners.BannerView) arrayList.get(0);
                    UnityAdsState.stateB = ((UnityAdsState.stateA = (UnityAdsState.stateB + 97) % 128) + 115) % 128;
                    String placementId = bannerView.getPlacementId();
                    UnityAdsState.stateB = (UnityAdsState.stateA + 65) % 128;
                    return placementId;
                }
            case 25:
                // Casts element 0 to String and returns UnityAdsState.convertString's result, with
                // no counter updates.
                return UnityAdsState.convertString((String) arrayList.get(0));
            case 26:
                // Needs no arguments and returns UnityAdsState.defaultData, with no counter
                // updates.
                return UnityAdsState.defaultData();
            case 27:
                {
                    // The element is cast to UnityAdsLoadOptions but held as UnityAdsBaseOptions,
                    // so getData comes from the base type and any non-load-options argument fails
                    // on the cast.
                    UnityAdsBaseOptions unityAdsLoadOptions = (UnityAdsLoadOptions) arrayList.get(0);
                    UnityAdsState.stateA = (UnityAdsState.stateB + 27) % 128;
                    JSONObject options = unityAdsLoadOptions.getData();
                    int i = (UnityAdsState.stateA = (UnityAdsState.stateB + 87) % 128) + 79;
                    UnityAdsState.stateB = i % 128;
                    if (i % 2 == 0) {
                        int i1 = 53 / 0;
                    }
                    return options;
                }
            case 28:
                {
                    // Derives a String key from an AdObject through UnityAdsState.toKey; ops 17,
                    // 20 and 29-or-above take the same AdObject input.
                    AdObject adObject3 = (AdObject) arrayList.get(0);
                    int i = UnityAdsState.stateB + 25;
                    UnityAdsState.stateA = i % 128;
                    if (i % 2 != 0) {
                        UnityAdsState.toKey(adObject3);
                        throw null;
                    }
                    String key = UnityAdsState.toKey(adObject3);
                    UnityAdsState.stateB = (UnityAdsState.stateA + 11) % 128;
                    return key;
                }
            default:
                {
                    // Reached by every op outside 0–28; returns the AdObject's opportunity id as a
                    // protobuf ByteString.
                    AdObject adObject4 = (AdObject) arrayList.get(0);
                    UnityAdsState.stateA = (UnityAdsState.stateB + 97) % 128;
                    ByteString opportunityId = adObject4.getOpportunityId();
                    UnityAdsState.stateB = (UnityAdsState.stateA + 111) % 128;
                    return opportunityId;
                }
        }
    }
}
