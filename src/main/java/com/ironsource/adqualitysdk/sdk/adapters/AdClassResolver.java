/*
 * Resolves names to AppLovin SDK classes and wraps a few AppLovin calls for the adapter layer
 * built on AdapterBase. resolveClass first narrows a name by its hash code, then confirms the
 * whole name through ActivityNameMatcher or by comparing it with a string built by decodeString,
 * so a matching hash alone never yields a class. decodeString rebuilds strings from the static
 * ENCODED_CHARS table and XOR_KEY. buildTypeMap uses those strings as map keys, and readSdkKey
 * uses them as reflected field names. Most methods also step the shared static counters
 * stateCounter and stateToggle as they run.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.applovin.adview.AdViewController;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenThemedActivity;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialActivity;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorEntity;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorMessagingService;
import com.applovin.communicator.AppLovinCommunicatorPublisher;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.impl.adview.AdViewControllerImpl;
import com.applovin.impl.adview.AppLovinVideoView;
import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.mediation.nativeAds.MaxNativeAdImpl;
import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinBroadcastManager;
import com.applovin.impl.sdk.nativeAd.AppLovinMediaView;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdService;
import com.applovin.impl.sdk.nativeAd.AppLovinVastMediaView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.applovin.mediation.adapters.AppLovinMediationAdapter;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.mediation.adapters.MediationAdapterRouter;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinWebViewActivity;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class AdClassResolver
        extends AdapterBase {

    /**
     * Shared static counter, default 0. Every assignment to it in this class is a non-negative sum
     * taken modulo 128, so within this class it stays in 0..127.
     */
    public static int stateCounter;
    /**
     * Partner counter to stateCounter, starting at 1. It is updated the same way, as (counter +
     * constant) % 128, so within this class it also stays in 0..127.
     */
    public static int stateToggle = 1;
    /**
     * Character table that decodeString reads at position offset + index. Any offset and length
     * passed to decodeString must keep offset + length at or below 2053, the size allocated in the
     * static initializer, or the read throws ArrayIndexOutOfBoundsException.
     */
    public static final char[] ENCODED_CHARS;
    /**
     * Multiplied by the character index inside decodeString. At index 0 the product is zero, so
     * the first character of any decoded string depends only on the table entry and the per-call
     * key.
     */
    public static final long XOR_KEY;
    static {
        // The table holds exactly 2053 chars. The offsets used across this class must fall within
        // it.
        char[] cArr = new char[2053];
        // cArr is filled by the call below before it is published as ENCODED_CHARS. Because a
        // static initializer runs before any static method of the class can run, decodeString
        // never sees the table before this block finishes.
        com.facebook.appevents.codeless.internal.a.p("",
                "ISO-8859-1", cArr, 0, 2053);
        // ENCODED_CHARS holds this same array, not a copy, so the filled contents are what
        // decodeString reads.
        ENCODED_CHARS = cArr;
        // XOR_KEY is fixed here once. Changing it alters every string decodeString produces, which
        // in turn changes every name check in resolveClass, every key in buildTypeMap and the
        // field names in readSdkKey.
        XOR_KEY = 3738303505372228009L;
    }

    /**
     * Returns the view's AdViewController and steps stateToggle from stateCounter. For example,
     * with stateCounter at 10, n is 103 and stateToggle becomes 103 % 128 = 103; since 103 is odd,
     * control reaches the plain return of adView.getAdViewController().
     */
    public static AdViewController getAdViewController(AppLovinAdView adView) {
        int n = stateCounter + 93;
        stateToggle = n % 128;
        if (n % 2 == 0) {
            adView.getAdViewController();
            throw null;
        }
        return adView.getAdViewController();
    }

    /**
     * Returns the AppLovinBroadcastManager instance for the given context, obtained from
     * AppLovinBroadcastManager.getInstance. The counters step twice: stateToggle is first derived
     * from stateCounter + 33, and then stateCounter is derived from stateToggle + 39.
     */
    public static AppLovinBroadcastManager getBroadcastManager(Context context) {
        int n = stateCounter + 33;
        stateToggle = n % 128;
        int n2 = n % 2;
        // The manager is fetched before the second counter step, so the value returned is the one
        // getInstance produced for this context.
        AppLovinBroadcastManager appLovinBroadcastManager = AppLovinBroadcastManager.getInstance(context);
        if (n2 == 0) {
            int i = 23 / 0;
        }
        // Second step of the counter pair. It reads the stateToggle value written a few lines
        // above, so reordering these two steps would change both stored counters.
        n = stateToggle + 39;
        stateCounter = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return appLovinBroadcastManager;
    }

    // Decodes a string from the encoded character table with an XOR key.
    public static String decodeString(int offset, int length, char key) {
        // The lock is held for the whole loop, including the return from inside it, so the shared
        // index cannot move between the bounds check and the array write.
        synchronized (ArgumentUtils.lock) {
            // The output buffer has exactly length chars. A negative length throws
            // NegativeArraySizeException before any decoding starts.
            char[] arrc = new char[length];
            // Resets the shared index, since it still holds the final value from the previous
            // decode.
            ArgumentUtils.counter = 0;
            do {
                // Exit test. With length 0 it returns at once with a zero-length string and never
                // reads the table.
                if (ArgumentUtils.counter >= length) return new String(arrc);
                // Each output char at index i is ENCODED_CHARS[offset + i] XOR (i * XOR_KEY) XOR
                // key, computed in long arithmetic and cast back to char, so only the low 16 bits
                // survive. At i = 0 the middle term is 0, so that char is just table[offset] XOR
                // key.
                arrc[ArgumentUtils.counter] = (char) (ENCODED_CHARS[ArgumentUtils.counter + offset] ^ ArgumentUtils.counter * XOR_KEY ^ key);
                // The shared index advances only after the char at that index has been written.
                ++ArgumentUtils.counter;
            } while (true);
        }
    }

    /**
     * Forwards the display listener to the controller unchanged. stateCounter is stepped from
     * stateToggle before the call, and stateToggle is stepped from stateCounter after it.
     */
    public static void setAdDisplayListener(AdViewController adViewController, AppLovinAdDisplayListener appLovinAdDisplayListener) {
        stateCounter = (stateToggle + 73) % 128;
        // The listener object is passed straight through; this class keeps no reference to it.
        adViewController.setAdDisplayListener(appLovinAdDisplayListener);
        int n = stateCounter + 41;
        stateToggle = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reads the creative id from the MaxAd, stepping stateCounter first and stateToggle
     * afterwards.
     */
    public static String getCreativeId(MaxAd maxAd) {
        stateCounter = (stateToggle + 29) % 128;
        // The id is captured before the second counter step and returned unchanged.
        String creativeId = maxAd.getCreativeId();
        int n = stateCounter + 41;
        stateToggle = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return creativeId;
    }

    /**
     * Registers a listener on the communicator for the given context and topic. A new
     * TopicSubscriber is built on every call, with only its id field set here, so two calls with
     * the same id pass two distinct subscriber objects to subscribe.
     */
    public static void subscribe(Context context, String id, String topic) {
        AppLovinCommunicator appLovinCommunicator = AppLovinCommunicator.getInstance(context);
        // The subscriber's id has to be set before subscribe is called, because the object is
        // handed to the communicator on the next steps.
        TopicSubscriber subscriber = new TopicSubscriber();
        subscriber.id = id;
        appLovinCommunicator.subscribe(subscriber, topic);
        // The counter step runs only after subscribe has returned, so it does not affect the
        // registration itself.
        int n = stateToggle + 67;
        stateCounter = n % 128;
        if (n % 2 != 0) {
            int i = 72 / 0;
        }
    }

    /**
     * Attaches the event listener to the native ad implementation. stateCounter is stepped before
     * the call and stateToggle after it.
     */
    public static void setNativeAdEventListener(AppLovinNativeAdImpl appLovinNativeAdImpl, AppLovinNativeAdEventListener appLovinNativeAdEventListener) {
        stateCounter = (stateToggle + 47) % 128;
        appLovinNativeAdImpl.setEventListener(appLovinNativeAdEventListener);
        int n = stateCounter + 45;
        stateToggle = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reports whether the ad's type equals AppLovinAdType.INCENTIVIZED. A null ad returns false
     * before any counter is touched.
     */
    public static boolean isIncentivized(AppLovinAd appLovinAd) {
        if (appLovinAd == null) return false;
        stateCounter = (stateToggle + 97) % 128;
        // Compares with equals on the value returned by getType. Any type other than INCENTIVIZED
        // returns false here, and the second counter step is skipped.
        if (!appLovinAd.getType().equals(AppLovinAdType.INCENTIVIZED)) return false;
        // Reached only for incentivized ads. This step reads stateToggle, not the stateCounter
        // value written two lines above.
        int n = stateToggle + 119;
        stateCounter = n % 128;
        if (n % 2 != 0) {
            int i = 71 / 0;
        }
        return true;
    }

    /**
     * Returns appLovinAd.isVideoAd(). The flag is read between two counter steps that both write
     * stateToggle from stateCounter.
     */
    public static boolean isVideoAd(AppLovinAd appLovinAd) {
        int n = stateCounter + 87;
        stateToggle = n % 128;
        int n2 = n % 2;
        boolean videoAd = appLovinAd.isVideoAd();
        if (n2 == 0) {
            int i = 40 / 0;
        }
        // The second step reads stateCounter again. Because the first step wrote only stateToggle,
        // both steps start from the same stateCounter value.
        n = stateCounter + 43;
        stateToggle = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return videoAd;
    }

    /**
     * Returns the ad's numeric id as a long. The counter step decides which of two call sites
     * performs the read.
     */
    public static long getAdIdNumber(AppLovinAd appLovinAd) {
        int n = stateCounter + 31;
        stateToggle = n % 128;
        if (n % 2 == 0) {
            long l = appLovinAd.getAdIdNumber();
            int i = 32 / 0;
            return l;
        }
        return appLovinAd.getAdIdNumber();
    }

    /**
     * Returns the ad's AppLovinAdSize. stateCounter is stepped from stateToggle + 117 before the
     * size is read.
     */
    public static AppLovinAdSize getAdSize(AppLovinAd appLovinAd) {
        int n = stateToggle + 117;
        stateCounter = n % 128;
        if (n % 2 != 0) {
            appLovinAd.getSize();
            throw null;
        }
        return appLovinAd.getSize();
    }

    // Maps a class name to the matching AppLovin class, or null if none matches.
    @Override
    public final Class resolveClass(String name) {
        // Dispatches on the String hash code. Each case then confirms the full name, because
        // different names can share a hash. A null name throws NullPointerException here, and a
        // hash with no case falls to default and returns null.
        switch (name.hashCode()) {
            // Case confirmed by ActivityNameMatcher.matchPrimary. Its constant arguments are built
            // from platform calls with fixed inputs, and the name is passed last. If the matcher
            // rejects the name, the method returns null rather than trying any other case.
            case -2080431557: {
                char c = (char) Color.red(0);
                int i = 1097 - KeyEvent.normalizeMetaState(0);
                // matchPrimary takes the per-case literal first; matchSecondary, used in other
                // cases, takes it second. Keep that argument order when adding or moving cases.
                if (!ActivityNameMatcher.matchPrimary(27, ViewConfiguration.getScrollBarFadeDuration() >> 16, c, i, name)) return null;
                return AppLovinCommunicatorMessage.class;
            }
            // Same confirm-then-return pattern. The stateCounter update on the match path runs
            // after the matcher accepts the name and does not change which class is returned.
            case -2043340463: {
                char c = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 31073);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int i = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 980;
                if (!ActivityNameMatcher.matchPrimary(26, ViewConfiguration.getWindowTouchSlop() >> 8, c, i, name)) return null;
                stateCounter = (stateToggle + 101) % 128;
                return MaxRewardedAdapterListener.class;
            }
            // Confirmed through matchPrimary with the literal 24 and a character key built from a
            // platform call.
            case -2004957298: {
                char c = (char) View.getDefaultSize(0, 0);
                int i = 671 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                if (!ActivityNameMatcher.matchPrimary(24, ViewConfiguration.getMaximumDrawingCacheSize() >> 24, c, i, name)) return null;
                return AppLovinMediationAdapter.class;
            }
            // Confirmed through ActivityNameMatcher.matchSecondary, whose first argument here is
            // the sign of AudioTrack.getMinVolume() folded to -1, 0 or 1.
            case -1881559119: {
                float minVolume = AudioTrack.getMinVolume();
                char c = (char) (56427 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                int i = 1623 - TextUtils.lastIndexOf("", '0', 0, 0);
                float minVolume1 = AudioTrack.getMinVolume();
                // On a match, stateCounter is stepped from stateToggle before
                // AppLovinNativeAdImpl.class is returned; on a mismatch the counters are left
                // alone.
                if (ActivityNameMatcher.matchSecondary(minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1, 20, c, i, name)) {
                    stateCounter = (stateToggle + 21) % 128;
                    return AppLovinNativeAdImpl.class;
                }
                return null;
            }
            // Confirmed through matchPrimary. The positive branch returns directly, with no
            // counter step.
            case -1833485839: {
                char c = (char) (View.resolveSizeAndState(0, 0, 0) + 13093);
                float minVolume = AudioTrack.getMinVolume();
                int i = 1518 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                if (ActivityNameMatcher.matchPrimary(16, ViewConfiguration.getJumpTapTimeout() >> 16, c, i, name)) return AppLovinNativeAd.class;
                return null;
            }
            // Case confirmed by plain string equality. The expected name comes from decodeString
            // with an offset, a length and a key, all built from platform calls with fixed
            // arguments.
            case -1467734148: {
                char c = (char) (android.os.Process.getGidForName("") + 1);
                // equals compares the contents, so the intern call on the decoded string does not
                // affect whether the match succeeds.
                if (name.equals(decodeString((KeyEvent.getMaxKeyCode() >> 16) + 164, View.MeasureSpec.getMode(0) + 25, c).intern())) return AppLovinAdDisplayListener.class;
                return null;
            }
            // matchSecondary confirmation, with the literal 19 in its second argument.
            case -1450375470: {
                char c = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
                int i = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1383;
                if (ActivityNameMatcher.matchSecondary(ViewConfiguration.getFadingEdgeLength() >> 16, 19, c, i, name)) return MaxNativeAdListener.class;
                return null;
            }
            // The matcher receives the sign of SystemClock.uptimeMillis() in the offset position
            // and the sign of getGlobalActionKeyTimeout in the second argument.
            case -1375681914: {
                char c = (char) TextUtils.getCapsMode("", 0, 0);
                long uptimeMillis = SystemClock.uptimeMillis();
                int i = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 303;
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (ActivityNameMatcher.matchPrimary(23, globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1, c, i, name)) return AppLovinInterstitialAd.class;
                return null;
            }
            // matchSecondary confirmation returning MaxAdViewImpl.class. The key char here is the
            // sign of TypedValue.complexToFloat(0).
            case -1352001524: {
                float complexToFloat = TypedValue.complexToFloat(0);
                char c = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                int i = 487 - KeyEvent.getDeadChar(0, 0);
                float maxVolume = AudioTrack.getMaxVolume();
                if (ActivityNameMatcher.matchSecondary(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1, 12, c, i, name)) return MaxAdViewImpl.class;
                return null;
            }
            // matchSecondary confirmation whose integer argument uses
            // AndroidCharacter.getMirror('0') plus a constant.
            case -1287385676: {
                char c = (char) (KeyEvent.normalizeMetaState(0) + 32699);
                int i = AndroidCharacter.getMirror('0') + 1119;
                if (ActivityNameMatcher.matchSecondary(ViewConfiguration.getMaximumDrawingCacheSize() >> 24, 30, c, i, name)) return AppLovinCommunicatorSubscriber.class;
                return null;
            }
            // matchSecondary confirmation for AppLovinAdVideoPlaybackListener. The same class can
            // also come back from the 1278030609 case.
            case -1229948432: {
                char c = (char) (49564 - View.resolveSizeAndState(0, 0, 0));
                int i = ExpandableListView.getPackedPositionType(0L) + 213;
                if (ActivityNameMatcher.matchSecondary(ViewConfiguration.getFadingEdgeLength() >> 16, 31, c, i, name)) return AppLovinAdVideoPlaybackListener.class;
                return null;
            }
            // matchPrimary confirmation returning MaxAdListener.class.
            case -1201363365: {
                char c = (char) (57863 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                int i = 588 - TextUtils.indexOf("", '0');
                if (ActivityNameMatcher.matchPrimary(13, ViewConfiguration.getMinimumFlingVelocity() >> 16, c, i, name)) return MaxAdListener.class;
                return null;
            }
            // On a match, stateToggle is stepped from stateCounter before
            // MaxNativeAdViewBinder.class is returned.
            case -1179967667: {
                char c = (char) View.MeasureSpec.getSize(0);
                float complexToFloat = TypedValue.complexToFloat(0);
                int i = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1497;
                if (ActivityNameMatcher.matchSecondary(ViewConfiguration.getMaximumDrawingCacheSize() >> 24, 21, c, i, name)) {
                    stateToggle = (stateCounter + 121) % 128;
                    return MaxNativeAdViewBinder.class;
                }
                return null;
            }
            // matchSecondary confirmation. A mismatch returns null immediately.
            case -1153520596: {
                char c = (char) (KeyEvent.normalizeMetaState(0) + 59959);
                int i = 1146 - TextUtils.lastIndexOf("", '0', 0, 0);
                if (!ActivityNameMatcher.matchSecondary(ViewConfiguration.getEdgeSlop() >> 16, 20, c, i, name)) return null;
                return AppLovinCommunicator.class;
            }
            // matchPrimary confirmation returning AppLovinIncentivizedInterstitial.class.
            case -1109694355: {
                char c = (char) (TextUtils.lastIndexOf("", '0', 0) + 27329);
                float minVolume = AudioTrack.getMinVolume();
                int i = 272 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                if (ActivityNameMatcher.matchPrimary(32, ViewConfiguration.getMaximumDrawingCacheSize() >> 24, c, i, name)) return AppLovinIncentivizedInterstitial.class;
                return null;
            }
            // matchPrimary confirmation whose second argument is TextUtils.indexOf on empty
            // inputs.
            case -1073613085: {
                char c = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 61205);
                int i = TextUtils.lastIndexOf("", '0') + 603;
                if (ActivityNameMatcher.matchPrimary(19, TextUtils.indexOf("", "", 0), c, i, name)) return MaxAdViewAdListener.class;
                return null;
            }
            // Equality against a decoded name of computed length. A name that differs only in
            // letter case fails here, because equals is case sensitive.
            case -1046364472: {
                char c = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                if (name.equals(decodeString(TextUtils.indexOf("", "", 0, 0) + 651, 20 - View.getDefaultSize(0, 0), c).intern())) return MediationAdapterBase.class;
                return null;
            }
            // matchSecondary confirmation with the literal 37 and the sign of a packed list
            // position.
            case -998829219: {
                char c = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                int i = 1225 - ExpandableListView.getPackedPositionChild(0L);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (ActivityNameMatcher.matchSecondary(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1, 37, c, i, name)) return AppLovinCommunicatorMessagingService.class;
                return null;
            }
            // matchPrimary confirmation returning AppLovinAdView.class. This class is also
            // returned from the 1384212095 case.
            case -922738309: {
                char c = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                int i = Drawable.resolveOpacity(0, 0) + 35;
                if (ActivityNameMatcher.matchPrimary(34, KeyEvent.getMaxKeyCode() >> 16, c, i, name)) return AppLovinAdView.class;
                return null;
            }
            // matchPrimary confirmation returning AppLovinFullscreenThemedActivity.class. The
            // 2063749596 case returns the same class through string equality.
            case -859912744: {
                char c = (char) Gravity.getAbsoluteGravity(0, 0);
                int i = (ViewConfiguration.getTapTimeout() >> 16) + 1320;
                if (ActivityNameMatcher.matchPrimary(52, ViewConfiguration.getTouchSlop() >> 8, c, i, name)) return AppLovinFullscreenThemedActivity.class;
                return null;
            }
            // Equality check whose decode offset includes the sign of the zoom controls timeout.
            case -812800838: {
                char c = (char) (38618 - Drawable.resolveOpacity(0, 0));
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (name.equals(decodeString((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 10, 10 - Color.green(0), c).intern())) return AppLovinAd.class;
                return null;
            }
            // Equality check. On a match, the class returned depends on the parity of stateToggle
            // + 113, which is also stored into stateCounter.
            case -781635730: {
                char c = (char) KeyEvent.keyCodeFromString("");
                if (!name.equals(decodeString((ViewConfiguration.getScrollBarSize() >> 8) + 113, android.os.Process.getGidForName("") + 29, c).intern())) return null;
                int n = stateToggle + 113;
                stateCounter = n % 128;
                if (n % 2 != 0) return AppLovinAdView.class;
                return AppLovinInterstitialAdDialog.class;
            }
            // Equality check returning MaxNativeAdView.class. The -490128445 case returns the same
            // class through a matcher.
            case -702340466: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                char c = (char) (34355 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                if (name.equals(decodeString((ViewConfiguration.getTapTimeout() >> 16) + 1449, View.MeasureSpec.getMode(0) + 48, c).intern())) return MaxNativeAdView.class;
                return null;
            }
            // Equality check returning MaxRewardedAdListener.class.
            case -558305015: {
                char c = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                if (name.equals(decodeString(629 - android.os.Process.getGidForName(""), KeyEvent.normalizeMetaState(0) + 21, c).intern())) return MaxRewardedAdListener.class;
                return null;
            }
            // Equality check returning AppLovinNativeAdEventListener.class, the listener type that
            // setNativeAdEventListener accepts.
            case -529676547: {
                char c = (char) (android.os.Process.getGidForName("") + 34489);
                if (name.equals(decodeString(TextUtils.lastIndexOf("", '0', 0) + 1535, 29 - TextUtils.getOffsetBefore("", 0), c).intern())) return AppLovinNativeAdEventListener.class;
                return null;
            }
            // matchPrimary confirmation returning MaxSignalProvider.class.
            case -515103971: {
                char c = (char) (50515 - TextUtils.getCapsMode("", 0, 0));
                int i = (ViewConfiguration.getJumpTapTimeout() >> 16) + 773;
                long uptimeMillis = SystemClock.uptimeMillis();
                if (ActivityNameMatcher.matchPrimary(18, uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1, c, i, name)) return MaxSignalProvider.class;
                return null;
            }
            // On a match, stateToggle is stepped from stateCounter before the nested
            // AppLovinBroadcastManager.Receiver class is returned.
            case -499617006: {
                char c = (char) (40323 - (android.os.Process.myPid() >> 22));
                float length = PointF.length(0.0F, 0.0F);
                int i = 1065 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                float complexToFloat = TypedValue.complexToFloat(0);
                if (ActivityNameMatcher.matchPrimary(32, complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1, c, i, name)) {
                    stateToggle = (stateCounter + 75) % 128;
                    return AppLovinBroadcastManager.Receiver.class;
                }
                return null;
            }
            // Equality check. After a match, the counter parity decides between
            // MaxNativeAdImpl.class and null.
            case -490511554: {
                char c = (char) View.resolveSizeAndState(0, 0, 0);
                if (!name.equals(decodeString((ViewConfiguration.getFadingEdgeLength() >> 16) + 1419, 15 - View.MeasureSpec.getMode(0), c).intern())) return null;
                int n = stateCounter + 101;
                stateToggle = n % 128;
                if (n % 2 != 0) return MaxNativeAdImpl.class;
                return null;
            }
            // matchPrimary confirmation whose first two arguments combine a negative literal with
            // Color.rgb(0, 0, 0).
            case -490128445: {
                char c = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                int i = 1434 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                if (ActivityNameMatcher.matchPrimary(-16777201, Color.rgb(0, 0, 0), c, i, name)) return MaxNativeAdView.class;
                return null;
            }
            // matchPrimary confirmation. A mismatch returns null before any class is referenced.
            case -388222861: {
                char c = (char) Color.argb(0, 0, 0, 0);
                int i = 949 - TextUtils.lastIndexOf("", '0', 0);
                if (!ActivityNameMatcher.matchPrimary(30, ViewConfiguration.getJumpTapTimeout() >> 16, c, i, name)) return null;
                return MaxInterstitialAdapterListener.class;
            }
            // matchSecondary confirmation returning MaxInterstitialAd.class.
            case -313801005: {
                char c = (char) (7247 - TextUtils.lastIndexOf("", '0', 0, 0));
                int i = 457 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                if (ActivityNameMatcher.matchSecondary(ViewConfiguration.getMinimumFlingVelocity() >> 16, 17, c, i, name)) return MaxInterstitialAd.class;
                return null;
            }
            // Equality check returning AppLovinInterstitialActivity.class.
            case -294317262: {
                char c = (char) View.MeasureSpec.getMode(0);
                if (name.equals(decodeString(ExpandableListView.getPackedPositionGroup(0L) + 85, 28 - TextUtils.getOffsetAfter("", 0), c).intern())) return AppLovinInterstitialActivity.class;
                return null;
            }
            // matchPrimary confirmation. Its key char mixes the current thread priority with a
            // constant.
            case -292897006: {
                char c = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 13947);
                int i = 1123 - (byte) KeyEvent.getModifierMetaStateMask();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (ActivityNameMatcher.matchPrimary(24, zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1, c, i, name)) return CommunicatorMessageImpl.class;
                return null;
            }
            // matchSecondary confirmation returning AdViewController.class, the type handed back
            // by getAdViewController.
            case -265039036: {
                char c = (char) TextUtils.getOffsetBefore("", 0);
                int i = 68 - TextUtils.indexOf("", '0', 0, 0);
                if (ActivityNameMatcher.matchSecondary(ViewConfiguration.getJumpTapTimeout() >> 16, 16, c, i, name)) return AdViewController.class;
                return null;
            }
            // matchPrimary confirmation returning MaxInterstitialAdapter.class.
            case -155576673: {
                char c = (char) (android.os.Process.myPid() >> 22);
                int i = (ViewConfiguration.getTouchSlop() >> 8) + 733;
                if (!ActivityNameMatcher.matchPrimary(21, TextUtils.lastIndexOf("", '0', 0), c, i, name)) return null;
                return MaxInterstitialAdapter.class;
            }
            // matchSecondary confirmation whose arguments are offset against Color.rgb(0, 0, 0).
            case -62837376: {
                char c = (char) (23184 - TextUtils.lastIndexOf("", '0', 0, 0));
                int i = -16776521 - Color.rgb(0, 0, 0);
                if (ActivityNameMatcher.matchSecondary(Color.rgb(0, 0, 0), 16777238, c, i, name)) return MediationAdapterRouter.class;
                return null;
            }
            // Equality check returning AppLovinAdViewEventListener.class.
            case 9498927: {
                char c = (char) (Color.rgb(0, 0, 0) + 16777216);
                if (name.equals(decodeString(370 - TextUtils.indexOf("", "", 0, 0), ExpandableListView.getPackedPositionGroup(0L) + 27, c).intern())) return AppLovinAdViewEventListener.class;
                return null;
            }
            // Equality check returning MaxAd.class, the type whose creative id getCreativeId
            // reads.
            case 74118279: {
                char c = (char) (28718 - (ViewConfiguration.getLongPressTimeout() >> 16));
                if (name.equals(decodeString(573 - Gravity.getAbsoluteGravity(0, 0), ExpandableListView.getPackedPositionChild(0L) + 6, c).intern())) return MaxAd.class;
                return null;
            }
            // Equality check returning MaxRewardedAdapter.class.
            case 113294717: {
                char c = (char) (Gravity.getAbsoluteGravity(0, 0) + 46158);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (name.equals(decodeString(756 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), KeyEvent.normalizeMetaState(0) + 18, c).intern())) return MaxRewardedAdapter.class;
                return null;
            }
            // matchSecondary confirmation returning MaxAdViewAdapterListener.class.
            case 113748919: {
                char c = (char) (TextUtils.getCapsMode("", 0, 0) + 2917);
                int i = 926 - Color.red(0);
                if (ActivityNameMatcher.matchSecondary(ViewConfiguration.getMinimumFlingVelocity() >> 16, 24, c, i, name)) return MaxAdViewAdapterListener.class;
                return null;
            }
            // matchPrimary confirmation. The key char and the integer argument are signs derived
            // from clock readings.
            case 148784004: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                char c = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                int i = 1564 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                if (ActivityNameMatcher.matchPrimary(23, android.os.Process.getThreadPriority(0) + 20 >> 6, c, i, name)) return AppLovinNativeAdService.class;
                return null;
            }
            // Equality check returning AppLovinCommunicatorEntity.class.
            case 404925231: {
                char c = (char) (48450 - TextUtils.indexOf("", "", 0));
                if (name.equals(decodeString(1262 - TextUtils.indexOf("", "", 0), ExpandableListView.getPackedPositionType(0L) + 26, c).intern())) return AppLovinCommunicatorEntity.class;
                return null;
            }
            // matchPrimary confirmation returning MaxError.class.
            case 448683812: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                char c = (char) (60902 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                int i = 1033 - View.getDefaultSize(0, 0);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (ActivityNameMatcher.matchPrimary(9, elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1, c, i, name)) return MaxError.class;
                return null;
            }
            // Equality check returning AppLovinSdk.class, the same class readSdkKey reflects on.
            case 572995203: {
                char c = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
                if (name.equals(decodeString(ViewConfiguration.getTapTimeout() >> 16, 11 - View.getDefaultSize(0, 0), c).intern())) return AppLovinSdk.class;
                return null;
            }
            // Equality check returning MaxAdapterSignalCollectionParameters.class.
            case 605983675: {
                char c = (char) (KeyEvent.getMaxKeyCode() >> 16);
                if (name.equals(decodeString(837 - TextUtils.indexOf("", '0'), 36 - TextUtils.indexOf("", ""), c).intern())) return MaxAdapterSignalCollectionParameters.class;
                return null;
            }
            // Equality check returning MaxAdapterParametersImpl.class.
            case 729244021: {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                char c = (char) (47947 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                if (name.equals(decodeString(KeyEvent.getDeadChar(0, 0) + 519, 24 - Color.alpha(0), c).intern())) return MaxAdapterParametersImpl.class;
                return null;
            }
            // matchSecondary confirmation returning MediationServiceImpl.class.
            case 735058557: {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                char c = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 61330);
                int i = TextUtils.getOffsetBefore("", 0) + 543;
                if (ActivityNameMatcher.matchSecondary(ViewConfiguration.getKeyRepeatTimeout() >> 16, 20, c, i, name)) return MediationServiceImpl.class;
                return null;
            }
            // matchPrimary confirmation returning AppLovinCommunicatorPublisher.class.
            case 752486192: {
                char c = (char) (53509 - View.combineMeasuredStates(0, 0));
                int i = Color.alpha(0) + 1197;
                if (ActivityNameMatcher.matchPrimary(29, ViewConfiguration.getLongPressTimeout() >> 16, c, i, name)) return AppLovinCommunicatorPublisher.class;
                return null;
            }
            // matchPrimary confirmation returning MaxAdapterParameters.class.
            case 794586549: {
                char c = (char) TextUtils.getOffsetAfter("", 0);
                int i = 790 - View.MeasureSpec.getMode(0);
                if (ActivityNameMatcher.matchPrimary(20, View.resolveSizeAndState(0, 0, 0), c, i, name)) return MaxAdapterParameters.class;
                return null;
            }
            // Equality check returning MaxAdView.class.
            case 896010188: {
                char c = (char) (62827 - MotionEvent.axisFromString(""));
                if (name.equals(decodeString(TextUtils.getTrimmedLength("") + 448, Color.alpha(0) + 9, c).intern())) return MaxAdView.class;
                return null;
            }
            // Equality check whose offset and key both subtract the scroll default delay shifted
            // right by 16.
            case 983006005: {
                char c = (char) (40697 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                if (name.equals(decodeString(874 - (ViewConfiguration.getScrollDefaultDelay() >> 16), ExpandableListView.getPackedPositionGroup(0L) + 34, c).intern())) return MaxAdapterInitializationParameters.class;
                return null;
            }
            // Equality check returning AppLovinAdServiceImpl.class.
            case 1003087195: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                char c = (char) (13113 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                if (name.equals(decodeString(349 - Color.green(0), KeyEvent.getDeadChar(0, 0) + 21, c).intern())) return AppLovinAdServiceImpl.class;
                return null;
            }
            // matchSecondary confirmation returning AdViewControllerImpl.class.
            case 1072916356: {
                char c = (char) (View.resolveSizeAndState(0, 0, 0) + 39435);
                int i = TextUtils.indexOf("", '0', 0) + 415;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (ActivityNameMatcher.matchSecondary(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1, 19, c, i, name)) return AdViewControllerImpl.class;
                return null;
            }
            // Equality check whose decode length is derived from AndroidCharacter.getMirror('0').
            case 1152082353: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                char c = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (name.equals(decodeString((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1402, AndroidCharacter.getMirror('0') - 31, c).intern())) return MaxNativeAdLoader.class;
                return null;
            }
            // matchPrimary confirmation whose second argument is the modifier meta-state mask cast
            // to a byte.
            case 1234617814: {
                char c = (char) (TextUtils.indexOf("", '0', 0) + 1);
                int i = 810 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                if (ActivityNameMatcher.matchPrimary(27, (byte) KeyEvent.getModifierMetaStateMask(), c, i, name)) return MaxAdapterResponseParameters.class;
                return null;
            }
            // Equality check returning MaxFullscreenAdImpl.class.
            case 1265496546: {
                char c = (char) (KeyEvent.getMaxKeyCode() >> 16);
                if (name.equals(decodeString((ViewConfiguration.getTouchSlop() >> 8) + 500, View.MeasureSpec.getSize(0) + 19, c).intern())) return MaxFullscreenAdImpl.class;
                return null;
            }
            // matchPrimary confirmation. On a match, the parity of stateToggle + 33 chooses the
            // returned class and is stored into stateCounter.
            case 1278030609: {
                char c = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 57287);
                int i = (ViewConfiguration.getJumpTapTimeout() >> 16) + 326;
                if (!ActivityNameMatcher.matchPrimary(23, View.resolveSizeAndState(0, 0, 0), c, i, name)) return null;
                int n = stateToggle + 33;
                stateCounter = n % 128;
                if (n % 2 != 0) return AppLovinAdVideoPlaybackListener.class;
                return AppLovinWebViewActivity.class;
            }
            // Equality check returning MaxRewardedAd.class.
            case 1318309173: {
                char c = (char) ExpandableListView.getPackedPositionGroup(0L);
                if (name.equals(decodeString(android.os.Process.getGidForName("") + 475, ExpandableListView.getPackedPositionType(0L) + 13, c).intern())) return MaxRewardedAd.class;
                return null;
            }
            // Equality check returning AppLovinVideoView.class.
            case 1337781577: {
                char c = (char) Color.blue(0);
                if (name.equals(decodeString(397 - Color.blue(0), View.combineMeasuredStates(0, 0) + 17, c).intern())) return AppLovinVideoView.class;
                return null;
            }
            // matchPrimary confirmation returning AppLovinAdClickListener.class.
            case 1342402498: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                char c = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
                int i = 141 - (ViewConfiguration.getLongPressTimeout() >> 16);
                if (ActivityNameMatcher.matchPrimary(22, TextUtils.indexOf("", '0', 0, 0), c, i, name)) return AppLovinAdClickListener.class;
                return null;
            }
            // matchSecondary confirmation returning AppLovinVastMediaView.class.
            case 1342953158: {
                char c = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                int i = 1603 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                long uptimeMillis = SystemClock.uptimeMillis();
                if (ActivityNameMatcher.matchSecondary(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1, 20, c, i, name)) return AppLovinVastMediaView.class;
                return null;
            }
            // matchPrimary confirmation returning AppLovinAdBase.class.
            case 1383609003: {
                char c = (char) (60771 - TextUtils.getTrimmedLength(""));
                int i = 434 - Gravity.getAbsoluteGravity(0, 0);
                if (ActivityNameMatcher.matchPrimary(14, ViewConfiguration.getScrollDefaultDelay() >> 16, c, i, name)) return AppLovinAdBase.class;
                return null;
            }
            // matchSecondary confirmation returning AppLovinAdSize.class, the type getAdSize
            // returns.
            case 1384123355: {
                char c = (char) (29191 - TextUtils.indexOf("", '0'));
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int i = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 243;
                if (ActivityNameMatcher.matchSecondary(Color.argb(0, 0, 0, 0), 14, c, i, name)) return AppLovinAdSize.class;
                return null;
            }
            // matchSecondary confirmation returning AppLovinAdType.class, the type used by
            // isIncentivized.
            case 1384168212: {
                char c = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                int i = 258 - (android.os.Process.myPid() >> 22);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (ActivityNameMatcher.matchSecondary(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1, 13, c, i, name)) return AppLovinAdType.class;
                return null;
            }
            // matchSecondary confirmation returning AppLovinAdView.class, a third route to that
            // class.
            case 1384212095: {
                char c = (char) Color.red(0);
                int i = (ViewConfiguration.getEdgeSlop() >> 16) + 21;
                float minVolume = AudioTrack.getMinVolume();
                if (ActivityNameMatcher.matchSecondary(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1, 14, c, i, name)) return AppLovinAdView.class;
                return null;
            }
            // matchPrimary confirmation returning MaxReward.class.
            case 1384605075: {
                char c = (char) (19598 - TextUtils.lastIndexOf("", '0'));
                int i = KeyEvent.keyCodeFromString("") + 621;
                if (ActivityNameMatcher.matchPrimary(9, ViewConfiguration.getPressedStateDuration() >> 16, c, i, name)) return MaxReward.class;
                return null;
            }
            // On a match, stateToggle is stepped from stateCounter before MaxNativeAd.class is
            // returned.
            case 1450884094: {
                char c = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                int i = 1371 - TextUtils.lastIndexOf("", '0', 0, 0);
                if (ActivityNameMatcher.matchSecondary(TextUtils.indexOf("", '0', 0, 0), 12, c, i, name)) {
                    stateToggle = (stateCounter + 97) % 128;
                    return MaxNativeAd.class;
                }
                return null;
            }
            // Equality check with no return of its own. A match breaks out of the switch and
            // reaches the final return of MaxAdFormat.class.
            case 1620186974: {
                float maxVolume = AudioTrack.getMaxVolume();
                char c = (char) (28868 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                if (name.equals(decodeString(578 - View.MeasureSpec.makeMeasureSpec(0, 0), 11 - Color.green(0), c).intern())) {
                    stateCounter = (stateToggle + 67) % 128;
                    // Leaving the switch here is the only way this case reaches the class after
                    // the switch.
                    break;
                }
                return null;
            }
            // Equality check returning AppLovinAdRewardListener.class.
            case 1724415069: {
                char c = (char) (32492 - (ViewConfiguration.getTouchSlop() >> 8));
                if (name.equals(decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 189, 24 - TextUtils.getTrimmedLength(""), c).intern())) return AppLovinAdRewardListener.class;
                return null;
            }
            // Equality check returning MaxAdapterListener.class.
            case 1753212735: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                char c = (char) (35443 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                if (name.equals(decodeString(TextUtils.getOffsetAfter("", 0) + 908, 18 - TextUtils.getOffsetBefore("", 0), c).intern())) return MaxAdapterListener.class;
                return null;
            }
            // Equality check returning AppLovinBroadcastManager.class, the type
            // getBroadcastManager returns.
            case 1880938499: {
                char c = (char) (41727 - ExpandableListView.getPackedPositionType(0L));
                if (name.equals(decodeString(MotionEvent.axisFromString("") + 1042, 24 - TextUtils.getTrimmedLength(""), c).intern())) return AppLovinBroadcastManager.class;
                return null;
            }
            // matchPrimary confirmation returning MaxAdViewAdapter.class.
            case 1944524259: {
                char c = (char) (10493 - TextUtils.lastIndexOf("", '0', 0, 0));
                int i = (android.os.Process.myPid() >> 22) + 717;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (ActivityNameMatcher.matchPrimary(17, scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1, c, i, name)) return MaxAdViewAdapter.class;
                return null;
            }
            // Equality check returning MaxSignalCollectionListener.class.
            case 1991372702: {
                float minVolume = AudioTrack.getMinVolume();
                char c = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                if (name.equals(decodeString(1006 - (ViewConfiguration.getKeyRepeatDelay() >> 16), TextUtils.getOffsetBefore("", 0) + 27, c).intern())) return MaxSignalCollectionListener.class;
                return null;
            }
            // matchSecondary confirmation returning MaxAdapter.class.
            case 2016893291: {
                char c = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                int i = View.MeasureSpec.getMode(0) + 563;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (ActivityNameMatcher.matchSecondary(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1, 11, c, i, name)) return MaxAdapter.class;
                return null;
            }
            // Equality check returning AppLovinFullscreenThemedActivity.class.
            case 2063749596: {
                char c = (char) KeyEvent.normalizeMetaState(0);
                if (name.equals(decodeString(1288 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), 32 - Color.blue(0), c).intern())) return AppLovinFullscreenThemedActivity.class;
                return null;
            }
            // Equality check. After a match, the parity of stateToggle + 117 either breaks to the
            // MaxAdFormat return or returns AppLovinMediaView.class.
            case 2145283122: {
                char c = (char) (53717 - TextUtils.indexOf("", '0'));
                if (name.equals(decodeString(TextUtils.indexOf("", "") + 1586, ExpandableListView.getPackedPositionChild(0L) + 18, c).intern())) {
                    int n = stateToggle + 117;
                    stateCounter = n % 128;
                    if (n % 2 != 0) break;
                    return AppLovinMediaView.class;
                }
                return null;
            }
            // Any hash not listed above yields null, so callers must handle null for unknown
            // names.
            default:
                return null;
        }
        // Reached only through the break statements in the 1620186974 and 2145283122 cases; every
        // other case returns inside the switch.
        return MaxAdFormat.class;
    }

    @Override
    public final HashMap buildTypeMap() {
        // A new map is built on every call, so callers that mutate the result do not affect later
        // calls. There are 20 put calls; if two decoded keys were ever equal, the later put would
        // replace the earlier value.
        HashMap hashMap = new HashMap<>();
        char c = (char) (2302 - (ViewConfiguration.getEdgeSlop() >> 16));
        // Each key is a decodeString result, interned, with offset, length and key built from
        // platform calls. The value is a handler object, here an AdApiDispatcher created with an
        // int argument.
        hashMap.put(decodeString(AndroidCharacter.getMirror('0') + 1615, 18 - (android.os.Process.getThreadPriority(0) + 20 >> 6), c).intern(), new AdApiDispatcher(2));
        char c1 = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 20796);
        int i = 1681 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // AdFieldReader entries get their own int arguments. The decode offset comes from a local
        // computed just above.
        hashMap.put(decodeString(i, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 25, c1).intern(), new AdFieldReader(24));
        char c2 = (char) (View.resolveSize(0, 0) + 5546);
        int i1 = android.os.Process.getGidForName("") + 1708;
        float maxVolume = AudioTrack.getMaxVolume();
        // The only AdDisplayListenerBinder entry. Its decode length adds the sign of
        // AudioTrack.getMaxVolume().
        hashMap.put(decodeString(i1, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 19, c2).intern(), new AdDisplayListenerBinder());
        char c3 = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        long uptimeMillis = SystemClock.uptimeMillis();
        // A second AdApiDispatcher entry, with a different int argument from the one at the first
        // put.
        hashMap.put(decodeString((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1726, Gravity.getAbsoluteGravity(0, 0) + 19, c3).intern(), new AdApiDispatcher(0));
        char c5 = (char) (38844 - TextUtils.indexOf("", "", 0, 0));
        // The decode length here subtracts Process.getGidForName on an empty name from 12.
        hashMap.put(decodeString((ViewConfiguration.getTapTimeout() >> 16) + 1746, 12 - android.os.Process.getGidForName(""), c5).intern(), new AdFieldReader(26));
        float complexToFloat = TypedValue.complexToFloat(0);
        char c6 = (char) (7177 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
        // The decode offset includes the key repeat timeout shifted right by 16.
        hashMap.put(decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1759, Color.blue(0) + 7, c6).intern(), new AdFieldReader(25));
        float length = PointF.length(0.0F, 0.0F);
        char c7 = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        // The offset combines AndroidCharacter.getMirror('0') with a constant, the same base the
        // first put uses.
        hashMap.put(decodeString(AndroidCharacter.getMirror('0') + 1718, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 7, c7).intern(), new AdFieldReader(28));
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char c8 = (char) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        // ImageFormat.getBitsPerPixel(0) is subtracted from the offset and added to the length, so
        // offset + length is the same whatever that call returns.
        hashMap.put(decodeString(1772 - ImageFormat.getBitsPerPixel(0), ImageFormat.getBitsPerPixel(0) + 10, c8).intern(), new AdFieldReader(27));
        char c9 = (char) TextUtils.getTrimmedLength("");
        // The decode length subtracts one from 14 only if TextUtils.indexOf on empty text returns
        // -1; the code relies on the platform result as it stands.
        hashMap.put(decodeString(Color.green(0) + 1782, TextUtils.indexOf("", '0') + 14, c9).intern(), new AdApiDispatcher(1));
        char c10 = (char) View.resolveSizeAndState(0, 0, 0);
        // AdApiDispatcher entry whose key length adds TextUtils.indexOf on empty inputs to 9.
        hashMap.put(decodeString((ViewConfiguration.getTouchSlop() >> 8) + 1795, TextUtils.indexOf("", "", 0, 0) + 9, c10).intern(), new AdApiDispatcher(5));
        char c11 = (char) ((android.os.Process.myPid() >> 22) + 25411);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // The offset subtracts the sign of a packed group position from 1804.
        hashMap.put(decodeString(1804 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), KeyEvent.getDeadChar(0, 0) + 8, c11).intern(), new AdApiDispatcher(3));
        char c12 = (char) (21945 - View.MeasureSpec.getMode(0));
        // The only AppLovinAdFieldExtractor entry in the map.
        hashMap.put(decodeString(1812 - TextUtils.indexOf("", "", 0, 0), (android.os.Process.myTid() >> 22) + 16, c12).intern(), new AppLovinAdFieldExtractor(1));
        char c13 = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 29104);
        int i2 = 1828 - View.MeasureSpec.makeMeasureSpec(0, 0);
        long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
        // AdApiDispatcher entry whose key length adds the sign of the thread CPU clock compared
        // with -1.
        hashMap.put(decodeString(i2, (currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1) + 26, c13).intern(), new AdApiDispatcher(4));
        char c14 = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        float length1 = PointF.length(0.0F, 0.0F);
        // NullProvider entry. Its key length subtracts the double tap timeout shifted right by 16
        // from 33.
        hashMap.put(decodeString(1855 - (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1), 33 - (ViewConfiguration.getDoubleTapTimeout() >> 16), c14).intern(), new NullProvider());
        char c15 = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
        float minVolume = AudioTrack.getMinVolume();
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        // EmptyProvider entry. Its offset and length each include a sign derived from a platform
        // value.
        hashMap.put(decodeString(1888 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 34, c15).intern(), new EmptyProvider());
        long currentThreadTimeMillis2 = SystemClock.currentThreadTimeMillis();
        char c16 = (char) ((currentThreadTimeMillis2 < -1L ? -1 : currentThreadTimeMillis2 == -1L ? 0 : 1) + 60816);
        // The last AdApiDispatcher entries use the highest int arguments passed to that class in
        // this map.
        hashMap.put(decodeString(TextUtils.indexOf("", '0') + 1924, (ViewConfiguration.getScrollBarSize() >> 8) + 34, c16).intern(), new AdApiDispatcher(7));
        char c17 = (char) (TextUtils.getOffsetBefore("", 0) + 30511);
        // AdFieldReader entry with the lowest int argument used for that class in this map.
        hashMap.put(decodeString(Color.red(0) + 1957, 31 - ExpandableListView.getPackedPositionType(0L), c17).intern(), new AdFieldReader(21));
        char c18 = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int i3 = android.os.Process.getGidForName("") + 1989;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The offset adds Process.getGidForName on an empty name to 1989.
        hashMap.put(decodeString(i3, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 22, c18).intern(), new AdApiDispatcher(6));
        char c19 = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 28293);
        int i4 = 2010 - TextUtils.indexOf("", '0');
        float minVolume1 = AudioTrack.getMinVolume();
        // The decode length subtracts the sign of AudioTrack.getMinVolume() from 24.
        hashMap.put(decodeString(i4, 24 - (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1), c19).intern(), new AdFieldReader(23));
        float length2 = PointF.length(0.0F, 0.0F);
        char c20 = (char) (length2 > 0.0F ? 1 : length2 == 0.0F ? 0 : -1);
        // The final put, at an offset near the end of ENCODED_CHARS. Its decode must still end at
        // or before index 2053.
        hashMap.put(decodeString(2035 - TextUtils.indexOf("", "", 0, 0), TextUtils.indexOf("", '0') + 19, c20).intern(), new AdFieldReader(22));
        // The counter step runs after all entries are inserted, so it does not affect the map's
        // contents.
        stateToggle = (stateCounter + 65) % 128;
        return hashMap;
    }

    @Override
    public final String readSdkKey() {
        // The parity of stateToggle + 117, also stored into stateCounter, chooses which of two
        // decoded field names is looked up on AppLovinSdk.
        int n = stateToggle + 117;
        stateCounter = n % 128;
        int n2 = n % 2;
        String string2;
        try {
            Field field;
            // getDeclaredField finds only fields declared directly on AppLovinSdk, not inherited
            // ones. A missing name throws NoSuchFieldException, which sends control to the
            // fallback below.
            if (n2 != 0) {
                Class<AppLovinSdk> sdkClass = AppLovinSdk.class;
                char c = (char) (54 / AndroidCharacter.getMirror('6'));
                // This branch derives its key char from an integer division by
                // AndroidCharacter.getMirror('6').
                field = sdkClass.getDeclaredField(decodeString(Color.alpha(0) + 30123, 118 - Gravity.getAbsoluteGravity(0, 1), c).intern());
            } else {
                Class<AppLovinSdk> sdkClass = AppLovinSdk.class;
                char c = (char) (AndroidCharacter.getMirror('0') - 48);
                // This branch's key char is AndroidCharacter.getMirror('0') minus 48.
                field = sdkClass.getDeclaredField(decodeString(Color.alpha(0) + 1644, Gravity.getAbsoluteGravity(0, 0) + 7, c).intern());
            }
            // get(null) works only for a static field. It throws IllegalAccessException if the
            // field is not accessible, and the cast throws ClassCastException if the value is not
            // a String; either one leads to the fallback.
            string2 = (String) field.get(null);
        }
        catch (Exception e) {
            // Fallback path. It reads a third decoded field name from AppLovinSdk through the
            // loader stored in ServiceLocator.current().
            try {
                // A ClassCastException from this cast, or an exception thrown by
                // ServiceLocator.current(), lands in the inner catch, which returns null.
                FallbackLoader fallbackLoader = (FallbackLoader) ServiceLocator.current().fallbackLoader;
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                char c = (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 21118);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                // The fallback name uses its own offset, length and key, separate from both names
                // tried above.
                String fieldName = decodeString(1652 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), 12 - TextUtils.indexOf("", "", 0, 0), c).intern();
                // The loader's result is returned as is, and the final counter step below is
                // skipped.
                return fallbackLoader.readStaticField(AppLovinSdk.class, fieldName);
            }
            catch (Exception e1) {
                // When both the direct read and the fallback fail, the key is reported as null, so
                // callers must handle a missing key.
                return null;
            }
        }
        // Reached only after a successful direct read. The field value in string2 is returned
        // after one more counter step.
        int n3 = stateToggle + 117;
        stateCounter = n3 % 128;
        if (n3 % 2 != 0) {
            int i = 69 / 0;
        }
        return string2;
    }

    /**
     * Passes the name straight to AdapterBase. This class keeps no instance state of its own.
     */
    public AdClassResolver(String name) {
        super(name);
    }
}
