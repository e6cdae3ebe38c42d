/*
 * Resolves lookup names to Google Mobile Ads SDK classes, and builds a table of handler objects
 * keyed by names, for an adapter built on AdapterBase. Every name is produced at run time, either
 * by decode or by TextDecoder.decode. decode XORs a slice of the static encodedChars table with a
 * mask that depends on the character's position and with a per-call key. resolveClass switches on
 * the hash code of the requested name, then confirms the match against the decoded string or
 * through a call to r. The static fields stateCounter and stateSeed are shared by all calls and
 * are updated modulo 128 in several branches. In a few branches their parity decides which class
 * is returned.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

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

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.Correlator;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.doubleclick.CustomRenderedAd;
import com.google.android.gms.ads.doubleclick.OnCustomRenderedAdLoadedListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.AdChoicesView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.ads.formats.OnPublisherAdViewLoadedListener;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdAssetNames;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.instream.InstreamAd;
import com.google.android.gms.ads.instream.InstreamAdView;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAdViewHolder;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.HashMap;

/**
 * The adapter overrides three AdapterBase hooks: class lookup, handler-map construction and the
 * network name. The constructor only forwards its argument to the base class.
 */
public class AdClassResolver2 extends AdapterBase {
    /**
     * Starts at 0 and is shared across threads and instances with no lock. Some branches write it
     * as (stateSeed + n) % 128, so it always lies in 0..127 after the first write. Its value
     * therefore depends on the order of earlier calls.
     */
    public static int stateCounter;
    /**
     * Starts at 1. Branches that test parity, and the end of createHandlerMap, rewrite it from
     * stateCounter modulo 128. A maintainer cannot predict it without knowing which lookups ran
     * before.
     */
    public static int stateSeed = 1;
    /**
     * The table is 2724 characters long. Every decode call must keep start + length within it, or
     * the read in the loop throws ArrayIndexOutOfBoundsException.
     */
    public static final char[] encodedChars;
    /**
     * This is multiplied by the character position inside decode. Changing it alters every decoded
     * name except the first character of each, where the position is 0 and the product vanishes.
     */
    public static final long xorKey;

    static {
        // Fills the encoded character table read by decode()
        char[] chars = new char[2724];
        // The array is allocated at its full size before p is called. Only after that call returns
        // does the initializer publish the array to the static field.
        com.facebook.appevents.codeless.internal.a.p("",
                "ISO-8859-1", chars, 0, 2724);
        // The assignment comes after the call to p. decode, which reads this field, can only run
        // once class initialization has finished.
        encodedChars = chars;
        xorKey = -4792588056473835893L;
    }

    /**
     * Rebuilds a string of length characters starting at start in encodedChars. Character i is
     * table[start + i] XOR (i * xorKey) XOR key; the arithmetic is done in long, and the char cast
     * keeps only the low 16 bits. For example, with start 57, length 8 and key 0, position 0 is
     * the raw table character, because both other terms are 0. A length of 0 returns an empty
     * string, and a negative length throws NegativeArraySizeException.
     */
    static public String decode(int start, int length, char key) {
        // The loop counter is the static ArgumentUtils.index, not a local. Without this lock, two
        // threads decoding at once would advance each other's counter and produce mixed strings.
        // Other users of that index are only kept in step with this method if they take the same
        // lock.
        synchronized (ArgumentUtils.lock) {
            char[] r = new char[length];
            // The index must be reset here because it still holds the final length of the previous
            // decode.
            ArgumentUtils.index = 0;
            while (ArgumentUtils.index < length) {
                // Multiplication binds tighter than XOR, so the expression is (char XOR (index *
                // xorKey)) XOR key. Overflow in the product wraps silently, which does not matter
                // because only the low 16 bits survive the cast.
                r[ArgumentUtils.index] = (char) (encodedChars[start + ArgumentUtils.index] ^ ArgumentUtils.index * xorKey ^ key);
                ArgumentUtils.index++;
            }
            // The String is built from the finished array while the lock is still held, so no
            // other decode can touch the shared index before the result exists.
            return new String(r);
        }
    }

    // Looks up the ad SDK class registered under the given name; unknown names give null
    @Override
    public Class resolveClass(String method) {
        // A null name throws NullPointerException here. The hash only narrows the choice to one
        // case. Each case then checks the full name, so an unrelated string with a colliding hash
        // still gets null, and a hash with no case falls to the default.
        switch (method.hashCode()) {
            case -2053609852: {
                // Color.blue(0) is 0, so the key is 23033. TextUtils.indexOf of two empty strings
                // is 0, so decoding starts at 253.
                char key = (char) (23033 - Color.blue(0));
                return method.equals(decode(TextUtils.indexOf("", "") + 253, KeyEvent.getDeadChar(0, 0) + 15, key).intern()) ? NativeAdOptions.class : null;
            }
            case -1844074954: {
                // MeasureSpec.getSize(0) is 0, which makes the key 0. View.getDefaultSize(0, 0)
                // returns its size argument 0, so start is 57, and Color.red(0) is 0, so the
                // length is 8.
                char key = (char) View.MeasureSpec.getSize(0);
                return method.equals(decode(View.getDefaultSize(0, 0) + 57, 8 - Color.red(0), key).intern()) ? AdLoader.class : null;
            }
            case -1836618638: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                // The conditional expression is the sign of the process CPU time. Once the process
                // has used any CPU time the sign is 1 and the key is 60299.
                char key = (char) (60300 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                int start = ViewConfiguration.getFadingEdgeLength() >> 16;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Here the match is decided by r, which is given the name itself rather than
                // comparing a decoded string with equals. A true result returns AdActivity;
                // anything else returns null.
                if (com.facebook.appevents.codeless.internal.a.r(11,
                        elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1, key, start, method)) {
                    return AdActivity.class;
                }
                return null;
            }
            case -1833847803: {
                char key = (char) (TextUtils.getOffsetBefore("", 0) + 38739);
                float minVolume = AudioTrack.getMinVolume();
                // AudioTrack.getMinVolume() is 0.0, so the sign term is 0 and decoding starts at
                // 395.
                return method.equals(decode((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 395,
                        (ViewConfiguration.getScrollBarSize() >> 8) + 15, key).intern()) ? NativeContentAd.class : null;
            }
            case -1802090343: {
                // The shift by 16 yields 0 for any tap timeout below 65536 ms, leaving a key of
                // 27270.
                char key = (char) (27270 - (ViewConfiguration.getTapTimeout() >> 16));
                if (method.equals(decode(TextUtils.getCapsMode("", 0, 0) + 316, 22 - Drawable.resolveOpacity(0, 0), key).intern())) {
                    return NativeAppInstallAdView.class;
                }
                return null;
            }
            case -1714595807: {
                char key = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 22127);
                // PointF.length(0, 0) is 0, so the sign term adds nothing and decoding starts at
                // 703.
                float length = PointF.length(0.0F, 0.0F);
                return method.equals(decode((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 703,
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 32, key).intern()) ? OnCustomRenderedAdLoadedListener.class : null;
            }
            case -1685705975: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                char key = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 356);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                // Scroll friction is a positive fraction, so its sign is 1 and decoding starts at
                // 1325. TextUtils.indexOf of empty strings adds 0 to the length of 12.
                if (method.equals(decode(1326 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        TextUtils.indexOf("", "", 0, 0) + 12, key).intern())) {
                    return MediaView.class;
                }
                return null;
            }
            case -1666698098: {
                char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                // AndroidCharacter.getMirror('0') returns '0' unchanged (48), so the length is 57
                // - 48 = 9.
                if (method.equals(decode(143 - (ViewConfiguration.getScrollBarSize() >> 8),
                        57 - AndroidCharacter.getMirror('0'), key).intern())) {
                    // A successful match also writes stateCounter. With stateSeed at its initial 1
                    // this gives (1 + 91) % 128 = 92.
                    stateCounter = (stateSeed + 91) % 128;
                    return MobileAds.class;
                }
                return null;
            }
            case -1662939813: {
                char key = (char) Gravity.getAbsoluteGravity(0, 0);
                // ExpandableListView.getPackedPositionGroup(0L) is 0, so start is 1337. The
                // lastIndexOf call on an empty string yields -1, which is passed to r.
                int start = 1337 - ExpandableListView.getPackedPositionGroup(0L);
                if (com.facebook.appevents.codeless.internal.a.r(44, TextUtils.lastIndexOf("", '0', 0), key, start, method)) {
                    // This write sets stateSeed from the current stateCounter. With stateCounter
                    // at 92 it becomes (92 + 23) % 128 = 115.
                    stateSeed = (stateCounter + 23) % 128;
                    return MediaView.class;
                }
                return null;
            }
            case -1582185333: {
                char key = (char) ((ViewConfiguration.getTouchSlop() >> 8) + 18470);
                // TextUtils.getCapsMode on an empty string with no requested modes is 0, so the
                // length is 21.
                return method.equals(decode(KeyEvent.keyCodeFromString("") + 1304, TextUtils.getCapsMode("", 0, 0) + 21, key).intern()) ? NativeAdViewHolder.class : null;
            }
            case -1560815060: {
                char key = (char) View.getDefaultSize(0, 0);
                // getMirror('0') is 48, so decoding starts at 558. getPackedPositionType(0L) is 0
                // for a group position, leaving the length at 15.
                return method.equals(decode(AndroidCharacter.getMirror('0') + 510,
                        ExpandableListView.getPackedPositionType(0L) + 15, key).intern()) ? UnifiedNativeAd.class : null;
            }
            case -1516937499: {
                // View.resolveSize(0, 0) resolves an unspecified measure spec to the size 0, so
                // the key is 47191 and start is 483.
                char key = (char) (47191 - View.resolveSize(0, 0));
                int start = 483 - View.resolveSize(0, 0);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                return com.facebook.appevents.codeless.internal.a.r(22,
                        packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1, key, start, method) ? NativeCustomTemplateAd.class : null;
            }
            case -1423359538: {
                // Color.green(0) is 0, so this name is decoded with key 0.
                char key = (char) Color.green(0);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int start = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 86;
                if (com.facebook.appevents.codeless.internal.a.r(33, ViewConfiguration.getEdgeSlop() >> 16, key, start, method)) {
                    return AdView.class;
                }
                return null;
            }
            case -1232310845: {
                char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
                // TextUtils.indexOf("", '0') finds nothing and returns -1, so start is 185 - (-1)
                // = 186.
                int start = 185 - TextUtils.indexOf("", '0');
                float complexToFloat = TypedValue.complexToFloat(0);
                // TypedValue.complexToFloat(0) is 0, so the sign term is 0 and exactly 12
                // characters are decoded.
                if (method.equals(decode(start, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 12, key).intern())) {
                    return VideoOptions.class;
                }
                return null;
            }
            case -1204391573: {
                char key = (char) (ExpandableListView.getPackedPositionGroup(0L) + 32713);
                int start = 822 - (ViewConfiguration.getScrollBarSize() >> 8);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (method.equals(decode(start, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 22, key).intern())) {
                    // The result depends on the parity of stateCounter + 53. If stateCounter is 0,
                    // counter is 53, which is odd, so PublisherInterstitialAd is returned and
                    // stateSeed becomes 53. If stateCounter is 1, counter is 54, which is even,
                    // and the call returns null.
                    int counter = stateCounter + 53;
                    stateSeed = counter % 128;
                    if (counter % 2 == 0) {
                        return null;
                    }
                    return PublisherInterstitialAd.class;
                }
                return null;
            }
            case -1155082166: {
                char key = (char) (KeyEvent.keyCodeFromString("") + 35240);
                // Both shifts reduce to 0 for timeouts below 65536 ms and drawing-cache sizes
                // below 16 MiB, giving start 410 and length 19.
                if (method.equals(decode((ViewConfiguration.getLongPressTimeout() >> 16) + 410,
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 19, key).intern())) {
                    // Parity again selects the class. With stateCounter at 92, counter is 159,
                    // which is odd, so NativeContentAdView is returned and stateSeed becomes 159 %
                    // 128 = 31. With stateCounter at 93, counter is 160 and UnifiedNativeAd is
                    // returned.
                    int counter = stateCounter + 67;
                    stateSeed = counter % 128;
                    if (counter % 2 == 0) {
                        return UnifiedNativeAd.class;
                    }
                    return NativeContentAdView.class;
                }
                return null;
            }
            case -1138076343: {
                char key = (char) (KeyEvent.normalizeMetaState(0) + 16545);
                // TextUtils.getOffsetBefore("", 0) returns 0 for offset 0, so start is 119.
                int start = 119 - TextUtils.getOffsetBefore("", 0);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Comparing the thread time with -1 rather than 0 makes this term 1 for any
                // non-negative thread time.
                if (com.facebook.appevents.codeless.internal.a.r(11,
                        currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1, key, start, method)) {
                    return Correlator.class;
                }
                return null;
            }
            case -1089508755: {
                // Color.argb(0, 0, 0, 0) is 0, so the key is 0 and 48 characters are decoded.
                char key = (char) Color.argb(0, 0, 0, 0);
                if (method.equals(decode(1256 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        Color.argb(0, 0, 0, 0) + 48, key).intern())) {
                    return NativeAdView.class;
                }
                return null;
            }
            case -957596542: {
                char key = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 7172);
                // indexOf on an empty string is -1, so start is 1392. The shifts and offsets
                // elsewhere in this case use the same empty-input idiom.
                if (method.equals(decode(1391 - TextUtils.indexOf("", '0', 0), KeyEvent.keyCodeFromString("") + 13, key).intern())) {
                    return RewardItem.class;
                }
                return null;
            }
            case -921146360: {
                char key = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                return method.equals(decode((ViewConfiguration.getJumpTapTimeout() >> 16) + 1124,
                        TextUtils.indexOf("", "", 0) + 10, key).intern()) ? InstreamAd.class : null;
            }
            case -909742738: {
                // lastIndexOf on an empty string is -1, so the key is -1 - (-1) = 0.
                char key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // For any non-negative thread time the sign term is 1, giving start 845.
                int start = 846 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                long uptimeMillis = SystemClock.uptimeMillis();
                return com.facebook.appevents.codeless.internal.a.r(10,
                        uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1, key, start, method) ? AppOpenAd.class : null;
            }
            case -838208757: {
                char key = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                if (method.equals(decode(280 - (ViewConfiguration.getTouchSlop() >> 8),
                        (android.os.Process.myPid() >> 22) + 18, key).intern())) {
                    // This is the formats package's NativeAdViewHolder, a different class from the
                    // nativead NativeAdViewHolder returned for hash -1582185333.
                    return com.google.android.gms.ads.formats.NativeAdViewHolder.class;
                }
                return null;
            }
            case -796191954: {
                char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 34990);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int start = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1460;
                if (com.facebook.appevents.codeless.internal.a.r(14, TextUtils.getCapsMode("", 0, 0), key, start, method)) {
                    // After a match, stateCounter + 63 decides the class. With stateCounter at 0,
                    // counter is 63, which is odd, so AdLoadCallback is returned and stateSeed
                    // becomes 63. With stateCounter at 1, counter is 64 and CustomRenderedAd is
                    // returned.
                    int counter = stateCounter + 63;
                    stateSeed = counter % 128;
                    if (counter % 2 == 0) {
                        return CustomRenderedAd.class;
                    }
                    return AdLoadCallback.class;
                }
                return null;
            }
            case -750705548: {
                float length = PointF.length(0.0F, 0.0F);
                // The length of the zero vector is 0, so the key is 0.
                char key = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                int start = 223 - Color.argb(0, 0, 0, 0);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                return com.facebook.appevents.codeless.internal.a.r(14,
                        globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1, key, start, method) ? AdChoicesView.class : null;
            }
            case -711408129: {
                char key = (char) Gravity.getAbsoluteGravity(0, 0);
                // getPackedPositionChild(0L) is -1 because position 0 is a group, not a child.
                // Start is therefore 1241, and the shift leaves the length at 15 for cache sizes
                // below 16 MiB.
                if (method.equals(decode(1240 - ExpandableListView.getPackedPositionChild(0L),
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 15, key).intern())) {
                    return NativeAdView.class;
                }
                return null;
            }
            case -630683932: {
                char key = (char) KeyEvent.keyCodeFromString("");
                // Color.alpha(0) is 0, so start is 1070. The same keyCodeFromString term appears
                // in both the key and the length.
                return method.equals(decode(1070 - Color.alpha(0), KeyEvent.keyCodeFromString("") + 35, key).intern()) ? AdManagerInterstitialAdLoadCallback.class : null;
            }
            case -613689744: {
                char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                if (method.equals(decode((KeyEvent.getMaxKeyCode() >> 16) + 735, 17 - TextUtils.lastIndexOf("", '0'), key).intern())) {
                    // A match writes stateCounter from stateSeed + 1. With stateSeed at 1 it
                    // becomes 2.
                    stateCounter = (stateSeed + 1) % 128;
                    return PublisherAdRequest.class;
                }
                return null;
            }
            case -610604286: {
                char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                float complexToFloat = TypedValue.complexToFloat(0);
                if (method.equals(decode((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 213,
                        (ViewConfiguration.getScrollBarSize() >> 8) + 10, key).intern())) {
                    // This is the older reward package's RewardItem, distinct from the rewarded
                    // package's RewardItem returned for hash -957596542.
                    return com.google.android.gms.ads.reward.RewardItem.class;
                }
                return null;
            }
            case -609786639: {
                float length = PointF.length(0.0F, 0.0F);
                char key = (char) (20148 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                return method.equals(decode((ViewConfiguration.getEdgeSlop() >> 16) + 1382, Color.green(0) + 10, key).intern()) ? RewardedAd.class : null;
            }
            case -572702516: {
                char key = (char) (View.getDefaultSize(0, 0) + 11319);
                int start = 65 - TextUtils.getOffsetBefore("", 0);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                // Positive scroll friction gives a sign of 1, so 9 characters are decoded from 65.
                if (method.equals(decode(start, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 8, key).intern())) {
                    return AdRequest.class;
                }
                return null;
            }
            case -543102915: {
                char key = (char) ((android.os.Process.myPid() >> 22) + 26389);
                float length = PointF.length(0.0F, 0.0F);
                int start = 1405 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                long uptimeMillis = SystemClock.uptimeMillis();
                if (com.facebook.appevents.codeless.internal.a.r(23,
                        uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1, key, start, method)) {
                    return RewardedInterstitialAd.class;
                }
                return null;
            }
            case -488370215: {
                char key = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                // lastIndexOf yields -1, so start is 854. MeasureSpec.makeMeasureSpec(0, 0) is 0,
                // so the length is 21. The returned class is the load callback nested in
                // AppOpenAd.
                return method.equals(decode(853 - TextUtils.lastIndexOf("", '0', 0, 0),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 21, key).intern()) ? AppOpenAd.AppOpenAdLoadCallback.class : null;
            }
            case -475749390: {
                // getMirror('0') is 48, so the key is 48 - 48 = 0.
                char key = (char) (AndroidCharacter.getMirror('0') - 48);
                return method.equals(decode(TextUtils.indexOf("", "") + 980, 15 - ExpandableListView.getPackedPositionType(0L),
                        key).intern()) ? AdManagerAdView.class : null;
            }
            case -473979458: {
                char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                // indexOf on empty strings and Color.alpha(0) are both 0, giving start 505 and
                // length 31.
                if (method.equals(decode(505 - TextUtils.indexOf("", ""), Color.alpha(0) + 31, key).intern())) {
                    return OnPublisherAdViewLoadedListener.class;
                }
                return null;
            }
            case -467386952: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The key is the sign of the time since boot minus 1, so it is 0 when that time is
                // positive. A zero time would give -1, which the char cast turns into 65535.
                char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
                int start = 10 - TextUtils.indexOf("", "");
                float complexToFloat = TypedValue.complexToFloat(0);
                return com.facebook.appevents.codeless.internal.a.r(37,
                        complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1, key, start, method) ? AdActivity.class : null;
            }
            case -443364764: {
                float complexToFloat = TypedValue.complexToFloat(0);
                char key = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                int start = KeyEvent.getDeadChar(0, 0) + 753;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (com.facebook.appevents.codeless.internal.a.r(16,
                        scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1, key, start, method)) {
                    return PublisherAdView.class;
                }
                return null;
            }
            case -427212412: {
                float minVolume = AudioTrack.getMinVolume();
                char key = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (method.equals(decode(574 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 25, key).intern())) {
                    return UnifiedNativeAdAssetNames.class;
                }
                return null;
            }
            case -375097813: {
                char key = (char) (60294 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                if (method.equals(decode(KeyEvent.keyCodeFromString("") + 900, 22 - TextUtils.lastIndexOf("", '0'), key).intern())) {
                    // Unlike most cases, the class returned here belongs to this package rather
                    // than the ad SDK.
                    return AdHandler01.class;
                }
                return null;
            }
            case -329974567: {
                char key = (char) (34816 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                // getTrimmedLength("") is 0, so start is 617. With complexToFloat(0) at 0 the
                // length is 54.
                int start = TextUtils.getTrimmedLength("") + 617;
                float complexToFloat = TypedValue.complexToFloat(0);
                if (method.equals(decode(start, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 54, key).intern())) {
                    return UnifiedNativeAdView.class;
                }
                return null;
            }
            case -249438719: {
                char key = (char) KeyEvent.normalizeMetaState(0);
                // Both indexOf terms are -1, so decoding starts at 152 and covers 19 characters.
                return method.equals(decode(TextUtils.indexOf("", '0') + 153, TextUtils.indexOf("", '0') + 20, key).intern()) ? NativeExpressAdView.class : null;
            }
            case -150492023: {
                char key = (char) TextUtils.indexOf("", "", 0, 0);
                int start = 236 - (ViewConfiguration.getScrollBarSize() >> 8);
                if (com.facebook.appevents.codeless.internal.a.r(9, android.os.Process.myPid() >> 22, key, start, method)) {
                    // This is the formats package's MediaView. Two other names resolve to the
                    // nativead MediaView. A match also sets stateCounter to (stateSeed + 17) %
                    // 128.
                    stateCounter = (stateSeed + 17) % 128;
                    return com.google.android.gms.ads.formats.MediaView.class;
                }
                return null;
            }
            case -105717264: {
                // The byte cast keeps only the low 8 bits of the modifier mask before it is
                // subtracted from 36913.
                char key = (char) (36913 - (byte) KeyEvent.getModifierMetaStateMask());
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (method.equals(decode((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 198,
                        ExpandableListView.getPackedPositionGroup(0L) + 15, key).intern())) {
                    return RewardedVideoAd.class;
                }
                return null;
            }
            case 36061767: {
                char key = (char) (35640 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                if (method.equals(decode(TextUtils.indexOf("", "", 0, 0) + 768,
                        (ViewConfiguration.getLongPressTimeout() >> 16) + 54, key).intern())) {
                    return PublisherAdView.class;
                }
                return null;
            }
            case 60955002: {
                char key = (char) (Color.green(0) + 50052);
                // Color.blue(0) is 0, so decoding starts at 1215.
                return method.equals(decode(Color.blue(0) + 1215, 25 - android.os.Process.getGidForName(""), key).intern()) ? InterstitialAdLoadCallback.class : null;
            }
            case 320151695: {
                char key = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 32743);
                // getPackedPositionType(0L) is 0, so start is 129. A true result from r returns
                // the InterstitialAd at the package root, not the one in the interstitial package.
                int start = 129 - ExpandableListView.getPackedPositionType(0L);
                return com.facebook.appevents.codeless.internal.a.r(14, ViewConfiguration.getFadingEdgeLength() >> 16,
                        key, start, method) ? InterstitialAd.class : null;
            }
            case 501334569: {
                char key = (char) (Color.argb(0, 0, 0, 0) + 17051);
                if (method.equals(decode(687 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 16, key).intern())) {
                    return CustomRenderedAd.class;
                }
                return null;
            }
            case 731105901: {
                char key = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                return method.equals(decode((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1104,
                        KeyEvent.normalizeMetaState(0) + 19, key).intern()) ? AppEventListener.class : null;
            }
            case 759931860: {
                char key = (char) (Color.red(0) + 24939);
                // Thread priorities run from -20 to 19, so adding 20 gives 0..39, and shifting
                // right by 6 gives 0. Start is therefore 298.
                int start = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 298;
                return com.facebook.appevents.codeless.internal.a.r(18, ViewConfiguration.getKeyRepeatDelay() >> 16, key,
                        start, method) ? NativeAppInstallAd.class : null;
            }
            case 770485104: {
                char key = (char) (Color.blue(0) + 15257);
                int start = Drawable.resolveOpacity(0, 0) + 1148;
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                // A true result from r breaks out of the switch instead of returning, so this name
                // resolves to the class returned after the switch.
                if (com.facebook.appevents.codeless.internal.a.r(50,
                        complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1, key, start, method)) {
                    break;
                }
                return null;
            }
            case 783849221: {
                char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                // The class returned on a match is another handler from this package rather than
                // an SDK type.
                return method.equals(decode((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 950,
                        11 - MotionEvent.axisFromString(""), key).intern()) ? AdHandler02.class : null;
            }
            case 871099991: {
                char key = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 45598);
                int start = Color.alpha(0) + 171;
                if (com.facebook.appevents.codeless.internal.a.r(15,
                        android.os.Process.getThreadPriority(0) + 20 >> 6, key, start, method)) {
                    return VideoController.class;
                }
                return null;
            }
            case 911527523: {
                char key = (char) Gravity.getAbsoluteGravity(0, 0);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                int start = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 874;
                if (com.facebook.appevents.codeless.internal.a.r(25, TextUtils.indexOf("", "", 0), key, start, method)) {
                    return FullScreenContentCallback.class;
                }
                return null;
            }
            case 983558690: {
                char key = (char) View.MeasureSpec.getMode(0);
                // MeasureSpec.getMode(0) is 0, so the key is 0. The length is 66 - 48 = 18,
                // because getMirror('0') returns 48.
                return method.equals(decode(962 - TextUtils.getOffsetBefore("", 0), 66 - AndroidCharacter.getMirror('0'), key).intern()) ? AdManagerAdRequest.class : null;
            }
            case 1165508119: {
                char key = (char) TextUtils.indexOf("", "");
                // getPackedPositionType(0L) is 0, so start is 47.
                int start = ExpandableListView.getPackedPositionType(0L) + 47;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                return com.facebook.appevents.codeless.internal.a.r(11,
                        scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1, key, start, method) ? AdListener.class : null;
            }
            case 1213576625: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                // The key is 1 minus the sign of the CPU time, which is 0 once the process has
                // used CPU time.
                char key = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int start = 338 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                return com.facebook.appevents.codeless.internal.a.r(56, (byte) KeyEvent.getModifierMetaStateMask(), key,
                        start, method) ? NativeAppInstallAdView.class : null;
            }
            case 1321847848: {
                char key = (char) (Drawable.resolveOpacity(0, 0) + 6622);
                // TextUtils.getOffsetAfter("", 0) is 0 because the offset is already the text
                // length, so start is 1427.
                int start = TextUtils.getOffsetAfter("", 0) + 1427;
                if (com.facebook.appevents.codeless.internal.a.r(34,
                        ViewConfiguration.getScrollDefaultDelay() >> 16, key, start, method)) {
                    // A match writes stateCounter as (stateSeed + 45) % 128. With stateSeed at 1
                    // that is 46.
                    stateCounter = (stateSeed + 45) % 128;
                    return RewardedInterstitialAdLoadCallback.class;
                }
                return null;
            }
            case 1376752369: {
                // lastIndexOf yields -1, so the key is 22237.
                char key = (char) (22236 - TextUtils.lastIndexOf("", '0'));
                int start = 598 - (ViewConfiguration.getEdgeSlop() >> 16);
                if (com.facebook.appevents.codeless.internal.a.r(19, android.os.Process.myTid() >> 22, key, start, method)) {
                    return UnifiedNativeAdView.class;
                }
                return null;
            }
            case 1431624953: {
                char key = (char) (android.os.Process.getGidForName("") + 63923);
                return method.equals(decode((ViewConfiguration.getKeyRepeatDelay() >> 16) + 1047,
                        TextUtils.indexOf("", '0', 0) + 24, key).intern()) ? AdManagerInterstitialAd.class : null;
            }
            case 1433158194: {
                // getPackedPositionChild(0L) is -1, so the key is 64775.
                char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 64776);
                if (method.equals(decode(429 - TextUtils.getOffsetBefore("", 0), (android.os.Process.myPid() >> 22) + 54, key).intern())) {
                    // stateCounter + 5 decides the class. With stateCounter at 0, counter is 5,
                    // which is odd, so NativeContentAdView is returned. With stateCounter at 1,
                    // counter is 6 and AdManagerAdView is returned. stateSeed takes the counter in
                    // both cases.
                    int counter = stateCounter + 5;
                    stateSeed = counter % 128;
                    if (counter % 2 == 0) {
                        return AdManagerAdView.class;
                    }
                    return NativeContentAdView.class;
                }
                return null;
            }
            case 1784787471: {
                char key = (char) (ImageFormat.getBitsPerPixel(0) + 1);
                // MotionEvent.axisFromString("") finds no axis and returns -1, so start is 1198.
                if (method.equals(decode(1197 - MotionEvent.axisFromString(""), 16 - android.os.Process.getGidForName(""), key).intern())) {
                    // This is the interstitial package's InterstitialAd, distinct from the
                    // root-package InterstitialAd returned for hash 320151695.
                    return com.google.android.gms.ads.interstitial.InterstitialAd.class;
                }
                return null;
            }
            case 1816828826: {
                char key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
                int start = Drawable.resolveOpacity(0, 0) + 536;
                if (com.facebook.appevents.codeless.internal.a.r(22, ViewConfiguration.getScrollBarSize() >> 8, key,
                        start, method)) {
                    return PublisherAdViewOptions.class;
                }
                return null;
            }
            case 1872484045: {
                char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                int start = 1134 - (KeyEvent.getMaxKeyCode() >> 16);
                // As with hash 770485104, a true result here breaks out of the switch and reaches
                // the shared return below it.
                if (com.facebook.appevents.codeless.internal.a.r(14, ViewConfiguration.getWindowTouchSlop() >> 8, key,
                        start, method)) {
                    break;
                }
                return null;
            }
            case 1883459112: {
                char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so start is
                // 16778211 - 16777216 = 995.
                if (method.equals(decode(Color.rgb(0, 0, 0) + 16778211, 52 - Color.alpha(0), key).intern())) {
                    return AdManagerAdView.class;
                }
                return null;
            }
            case 1955824356: {
                char key = (char) Color.blue(0);
                int start = View.MeasureSpec.getMode(0) + 74;
                if (com.facebook.appevents.codeless.internal.a.r(-16777210, Color.rgb(0, 0, 0), key, start, method)) {
                    // A match also writes stateCounter as (stateSeed + 61) % 128. With stateSeed
                    // at 1 that is 62.
                    stateCounter = (stateSeed + 61) % 128;
                    return AdSize.class;
                }
                return null;
            }
            case 1955913096: {
                char key = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                // lastIndexOf yields -1, so start is 80.
                int start = 79 - TextUtils.lastIndexOf("", '0', 0, 0);
                if (com.facebook.appevents.codeless.internal.a.r(6, ViewConfiguration.getTapTimeout() >> 16, key, start,
                        method)) {
                    return AdView.class;
                }
                return null;
            }
            case 1965398253: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                char key = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
                // Color.green(0) is 0, so start is 671.
                int start = Color.green(0) + 671;
                if (com.facebook.appevents.codeless.internal.a.r(-16777200, Color.rgb(0, 0, 0), key, start, method)) {
                    // This is the doubleclick package's AppEventListener, distinct from the
                    // admanager AppEventListener returned for hash 731105901.
                    return com.google.android.gms.ads.doubleclick.AppEventListener.class;
                }
                return null;
            }
            case 2035668095: {
                char key = (char) (55792 - (byte) KeyEvent.getModifierMetaStateMask());
                // Gravity.getAbsoluteGravity(0, 0) leaves a gravity without relative bits
                // unchanged, so start is 268.
                int start = Gravity.getAbsoluteGravity(0, 0) + 268;
                if (com.facebook.appevents.codeless.internal.a.r(12, ViewConfiguration.getEdgeSlop() >> 16, key, start, method)) {
                    return com.google.android.gms.ads.formats.NativeAdView.class;
                }
                return null;
            }
            case 2110329530: {
                char key = (char) (58473 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                long uptimeMillis = SystemClock.uptimeMillis();
                // The sign of the uptime is 1 once the clock is running, giving start 245.
                // getPackedPositionChild(0L) is -1, giving length 8.
                if (method.equals(decode((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 244,
                        ExpandableListView.getPackedPositionChild(0L) + 9, key).intern())) {
                    return NativeAd.class;
                }
                return null;
            }
            case 2130033589: {
                char key = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                // axisFromString("") is -1 and getPackedPositionChild(0L) is -1, so 27 characters
                // are decoded from 923.
                if (method.equals(decode(922 - MotionEvent.axisFromString(""),
                        26 - ExpandableListView.getPackedPositionChild(0L), key).intern())) {
                    return AdHandler03.class;
                }
                return null;
            }
            // Any hash with no case, including the empty string's hash of 0, returns null without
            // decoding anything.
            default:
                return null;
        }
        // Reached only from the two cases above that break out of the switch
        return InstreamAdView.class;
    }

    /**
     * Builds a fresh map on every call, from decoded names to new handler instances. The calls to
     * put run in a fixed order, and each decodes from a successively later slice of the table,
     * from about 1475 up to the end. Two entries decoding to the same name would leave only the
     * later handler. Callers that need a stable map must keep the returned instance themselves.
     */
    @Override
    public final HashMap createHandlerMap() {
        HashMap handlerMap = new HashMap<>();
        // ImageFormat.getBitsPerPixel(0) returns -1 for the unknown format, so the key is 29920.
        // complexToFraction(0, ...) is 0, so the length is 26.
        char key = (char) (ImageFormat.getBitsPerPixel(0) + 29921);
        int start = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1475;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        handlerMap.put(decode(start, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 26, key).intern(), new AdHandler04());
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char key1 = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        int start4 = Color.red(0) + 1501;
        // Entries keyed through TextDecoder.decode use its result directly, without the intern
        // call applied to this class's own decode results. HashMap compares keys with equals, so
        // this does not affect lookups.
        handlerMap.put(TextDecoder.decode(key1, 26, ViewConfiguration.getTapTimeout() >> 16, start4), new RewardedVideoListenerGetter());
        char key4 = (char) Color.alpha(0);
        int start5 = View.MeasureSpec.makeMeasureSpec(0, 0) + 1527;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        handlerMap.put(TextDecoder.decode(key4, 18, globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1, start5), new AdHandler06());
        char key5 = (char) TextUtils.getCapsMode("", 0, 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The thread-time sign is 1 for any non-negative thread time, so start is 1544. indexOf
        // yields -1, so the length is 19.
        handlerMap.put(decode((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1543,
                18 - TextUtils.indexOf("", '0'), key5).intern(), new AdHandler07());
        char key6 = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        int start6 = KeyEvent.getDeadChar(0, 0) + 1563;
        float minVolume = AudioTrack.getMinVolume();
        handlerMap.put(TextDecoder.decode(key6, 24, minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1, start6), new AdHandler08());
        char key7 = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        // getTrimmedLength("") and Color.alpha(0) are both 0, giving start 1587 and length 15.
        handlerMap.put(decode(TextUtils.getTrimmedLength("") + 1587, Color.alpha(0) + 15, key7).intern(), new AdHandler09());
        char key8 = (char) (TextUtils.getOffsetBefore("", 0) + 49059);
        // MeasureSpec.getSize(0) and Color.alpha(0) are 0, giving start 1602 and length 17.
        handlerMap.put(decode(View.MeasureSpec.getSize(0) + 1602, 17 - Color.alpha(0), key8).intern(), new AdHandler10());
        char key9 = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 62538);
        // indexOf on an empty string is -1, so this slice begins at 1619.
        handlerMap.put(decode(TextUtils.indexOf("", '0') + 1620, Color.alpha(0) + 19, key9).intern(), new NativeContentMediaViewHandler());
        char key10 = (char) (3317 - KeyEvent.normalizeMetaState(0));
        handlerMap.put(decode((ViewConfiguration.getTouchSlop() >> 8) + 1638, Color.alpha(0) + 19, key10).intern(), new AdHandler11());
        char key11 = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        // The thread-priority term is 0 for every valid priority, so start is 1657.
        handlerMap.put(decode(1657 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                android.os.Process.getGidForName("") + 25, key11).intern(), new AdHandler12());
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char key12 = (char) (10736 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        // axisFromString("") is -1, so start is 1681. Color.blue(0) is 0, so the length is 33.
        handlerMap.put(decode(1680 - MotionEvent.axisFromString(""), Color.blue(0) + 33, key12).intern(), new AdHandler13());
        char key13 = (char) TextUtils.getCapsMode("", 0, 0);
        // View.resolveSize(0, 0) is 0, so start is 1714.
        int start7 = 1714 - View.resolveSize(0, 0);
        handlerMap.put(TextDecoder.decode(key13, 24, ViewConfiguration.getMaximumDrawingCacheSize() >> 24, start7), new AdHandler14());
        long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
        char key14 = (char) ((currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1) + 60461);
        handlerMap.put(decode(1738 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                25 - ExpandableListView.getPackedPositionChild(0L), key14).intern(), new AdHandler15());
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char key15 = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        int start8 = 1764 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        handlerMap.put(TextDecoder.decode(key15, 28, packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1, start8), new AdHandler16());
        // getBitsPerPixel(0) is -1, so the key is 14149.
        char key16 = (char) (14148 - ImageFormat.getBitsPerPixel(0));
        int start9 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1792;
        handlerMap.put(TextDecoder.decode(key16, 28, ViewConfiguration.getDoubleTapTimeout() >> 16, start9), new AdHandler17());
        long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
        char key17 = (char) (-1 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1));
        handlerMap.put(decode(ExpandableListView.getPackedPositionType(0L) + 1820, TextUtils.indexOf("", '0', 0, 0) + 27, key17)
                .intern(), new AdHandler18());
        // AudioTrack.getMaxVolume() is 1.0, so its sign is 1 and the key is 0.
        float maxVolume = AudioTrack.getMaxVolume();
        char key18 = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
        // getPackedPositionChild(0L) is -1, so start is 1846.
        int start10 = 1845 - ExpandableListView.getPackedPositionChild(0L);
        handlerMap.put(TextDecoder.decode(key18, 18, KeyEvent.getMaxKeyCode() >> 16, start10), new AdHandler19());
        // indexOf yields -1, so the key is 62979.
        char key19 = (char) (62978 - TextUtils.indexOf("", '0', 0));
        int start11 = View.resolveSizeAndState(0, 0, 0) + 1864;
        handlerMap.put(TextDecoder.decode(key19, 22, ViewConfiguration.getMinimumFlingVelocity() >> 16, start11), new AdHandler20());
        char key20 = (char) TextUtils.indexOf("", "");
        // Color.argb(0, 0, 0, 0) is 0, so start is 1886.
        handlerMap.put(decode(Color.argb(0, 0, 0, 0) + 1886, (ViewConfiguration.getPressedStateDuration() >> 16) + 18, key20)
                .intern(), new AdHandler21());
        char key21 = (char) TextUtils.indexOf("", "", 0, 0);
        float minVolume1 = AudioTrack.getMinVolume();
        // With a minimum volume of 0.0 the sign term is 0, so start is 1904.
        handlerMap.put(decode(1904 - (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1), 19 - KeyEvent.normalizeMetaState(0),
                key21).intern(), new AdHandler22());
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        char key22 = (char) ((globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1) - 1);
        handlerMap.put(decode(Gravity.getAbsoluteGravity(0, 0) + 1923, 19 - View.MeasureSpec.makeMeasureSpec(0, 0), key22).intern(),
                new AdHandler23());
        // Adding 16777216 to opaque black (-16777216) cancels it, so the key is 0.
        char key23 = (char) (Color.rgb(0, 0, 0) + 16777216);
        float minVolume2 = AudioTrack.getMinVolume();
        int start12 = 1942 - (minVolume2 > 0.0F ? 1 : minVolume2 == 0.0F ? 0 : -1);
        long currentThreadTimeMillis2 = SystemClock.currentThreadTimeMillis();
        handlerMap.put(TextDecoder.decode(key23, 20, currentThreadTimeMillis2 < -1L ? -1 : currentThreadTimeMillis2 == -1L ? 0 : 1, start12),
                new AdHandler24());
        char key24 = (char) (59883 - (KeyEvent.getMaxKeyCode() >> 16));
        int start13 = 1961 - View.resolveSize(0, 0);
        float minVolume3 = AudioTrack.getMinVolume();
        handlerMap.put(decode(start13, (minVolume3 > 0.0F ? 1 : minVolume3 == 0.0F ? 0 : -1) + 19, key24).intern(), new AdHandler25());
        char key25 = (char) (56766 - TextUtils.indexOf("", "", 0));
        int start14 = 1980 - (KeyEvent.getMaxKeyCode() >> 16);
        long packedPositionForChild2 = ExpandableListView.getPackedPositionForChild(0, 0);
        handlerMap.put(TextDecoder.decode(key25, 23, packedPositionForChild2 < 0L ? -1 : packedPositionForChild2 == 0L ? 0 : 1, start14), new AdHandler26());
        char key26 = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 51842);
        // The thread-priority term is 0, so the key is 51842 and start is 2004.
        handlerMap.put(decode(2004 - (android.os.Process.getThreadPriority(0) + 20 >> 6), TextUtils.indexOf("", "") + 25, key26)
                .intern(), new AdHandler27());
        char key27 = (char) (18359 - TextUtils.indexOf("", ""));
        int start15 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 2029;
        handlerMap.put(TextDecoder.decode(key27, 17, ViewConfiguration.getWindowTouchSlop() >> 8, start15), new AdHandler28());
        long currentThreadTimeMillis3 = SystemClock.currentThreadTimeMillis();
        char key28 = (char) (1 - (currentThreadTimeMillis3 < -1L ? -1 : currentThreadTimeMillis3 == -1L ? 0 : 1));
        int start16 = Color.red(0) + 2046;
        long globalActionKeyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout();
        handlerMap.put(decode(start16, (globalActionKeyTimeout2 < 0L ? -1 : globalActionKeyTimeout2 == 0L ? 0 : 1) + 20, key28).intern(),
                new AdHandler29());
        long currentThreadTimeMillis4 = SystemClock.currentThreadTimeMillis();
        char key29 = (char) ((currentThreadTimeMillis4 < -1L ? -1 : currentThreadTimeMillis4 == -1L ? 0 : 1) + 64341);
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        handlerMap.put(decode(2068 - (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1),
                (android.os.Process.myPid() >> 22) + 17, key29).intern(), new AdHandler30());
        // getAbsoluteGravity(0, 0) is 0, so the key is 57125.
        char key30 = (char) (57125 - Gravity.getAbsoluteGravity(0, 0));
        int start17 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2084;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        handlerMap.put(decode(start17, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 17, key30).intern(), new AdHandler31());
        // indexOf yields -1, so the key is 0. The maximum volume of 1.0 gives a sign of 1, so
        // start is 2102.
        char key31 = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
        float maxVolume1 = AudioTrack.getMaxVolume();
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        handlerMap.put(decode(2103 - (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1),
                (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 22, key31).intern(), new AdHandler32());
        char key32 = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 10768);
        handlerMap.put(decode((ViewConfiguration.getPressedStateDuration() >> 16) + 2125,
                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 18, key32).intern(), new AdHandler33());
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char key33 = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
        // indexOf yields -1, so start is 2143. Color.argb(0, 0, 0, 0) passes 0 to TextDecoder.
        int start18 = TextUtils.indexOf("", '0', 0, 0) + 2144;
        handlerMap.put(TextDecoder.decode(key33, 25, Color.argb(0, 0, 0, 0), start18), new AdHandler34());
        char key34 = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 40113);
        int start19 = 2168 - Color.green(0);
        handlerMap.put(TextDecoder.decode(key34, 17, TextUtils.indexOf("", "", 0, 0), start19), new AdHandler35());
        char key35 = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        // axisFromString("") is -1, so start is 2185.
        int start20 = MotionEvent.axisFromString("") + 2186;
        handlerMap.put(TextDecoder.decode(key35, 20, TextUtils.indexOf("", '0', 0), start20), new AdHandler36());
        char key36 = (char) (34985 - ImageFormat.getBitsPerPixel(0));
        handlerMap.put(decode((ViewConfiguration.getKeyRepeatDelay() >> 16) + 2206,
                (ViewConfiguration.getFadingEdgeLength() >> 16) + 17, key36).intern(), new AdHandler37());
        char key37 = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        handlerMap.put(decode(TextUtils.indexOf("", '0', 0, 0) + 2224, 17 - ExpandableListView.getPackedPositionChild(0L), key37)
                .intern(), new AdHandler38());
        char key38 = (char) (10008 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
        // Opaque black plus 16779457 gives start 2241.
        handlerMap.put(decode(Color.rgb(0, 0, 0) + 16779457, android.os.Process.getGidForName("") + 19, key38).intern(), new AdHandler39());
        char key39 = (char) View.MeasureSpec.getSize(0);
        int start21 = 2259 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        handlerMap.put(TextDecoder.decode(key39, 18, View.resolveSizeAndState(0, 0, 0), start21), new AdHandler40());
        char key40 = (char) ExpandableListView.getPackedPositionGroup(0L);
        long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
        int start22 = 2277 - (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1);
        handlerMap.put(TextDecoder.decode(key40, 18, ViewConfiguration.getMaximumDrawingCacheSize() >> 24, start22), new AdHandler41());
        // indexOf yields -1, so the key is 60439.
        char key41 = (char) (60438 - TextUtils.indexOf("", '0', 0));
        handlerMap.put(decode((ViewConfiguration.getDoubleTapTimeout() >> 16) + 2295, View.MeasureSpec.getSize(0) + 23, key41)
                .intern(), new AdHandler42());
        char key42 = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        long packedPositionForChild3 = ExpandableListView.getPackedPositionForChild(0, 0);
        int start23 = 2317 - (packedPositionForChild3 < 0L ? -1 : packedPositionForChild3 == 0L ? 0 : 1);
        handlerMap.put(TextDecoder.decode(key42, 23, ViewConfiguration.getPressedStateDuration() >> 16, start23), new AdHandler43());
        char key43 = (char) (19962 - (ViewConfiguration.getTouchSlop() >> 8));
        int start24 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2341;
        handlerMap.put(TextDecoder.decode(key43, 24, View.resolveSizeAndState(0, 0, 0), start24), new AdHandler44());
        char key44 = (char) TextUtils.getOffsetAfter("", 0);
        int start25 = 2365 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        handlerMap.put(TextDecoder.decode(key44, 29, KeyEvent.getMaxKeyCode() >> 16, start25), new AdHandler45());
        char key45 = (char) (-1 - android.os.Process.getGidForName(""));
        handlerMap.put(decode(2394 - Color.green(0), TextUtils.indexOf("", "", 0) + 33, key45).intern(), new AdHandler46());
        // axisFromString("") is -1, so the key is 0.
        char key46 = (char) (-1 - MotionEvent.axisFromString(""));
        int start26 = 2427 - (ViewConfiguration.getTouchSlop() >> 8);
        handlerMap.put(TextDecoder.decode(key46, 26, ViewConfiguration.getMaximumDrawingCacheSize() >> 24, start26), new AdHandler47());
        long uptimeMillis = SystemClock.uptimeMillis();
        char key47 = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 31961);
        float complexToFloat = TypedValue.complexToFloat(0);
        handlerMap.put(decode((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2453,
                TextUtils.indexOf("", "", 0, 0) + 28, key47).intern(), new AdHandler48());
        char key48 = (char) (58403 - (android.os.Process.myTid() >> 22));
        // The byte cast keeps only the low 8 bits of the modifier mask before they are added to
        // 2482.
        int start27 = (byte) KeyEvent.getModifierMetaStateMask() + 2482;
        handlerMap.put(TextDecoder.decode(key48, 28, ViewConfiguration.getEdgeSlop() >> 16, start27), new AdHandler49());
        char key49 = (char) (TextUtils.getCapsMode("", 0, 0) + 17286);
        int start28 = 2509 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
        handlerMap.put(decode(start28, (zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1) + 25, key49).intern(),
                new AdHandler50());
        char key50 = (char) (23527 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
        long uptimeMillis1 = SystemClock.uptimeMillis();
        long packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0);
        handlerMap.put(decode(2536 - (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1),
                (packedPositionForGroup2 < 0L ? -1 : packedPositionForGroup2 == 0L ? 0 : 1) + 18, key50).intern(),
                new AdHandler51());
        float complexToFloat1 = TypedValue.complexToFloat(0);
        char key51 = (char) (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1);
        long currentThreadTimeMillis5 = SystemClock.currentThreadTimeMillis();
        handlerMap.put(decode(2554 - (currentThreadTimeMillis5 < -1L ? -1 : currentThreadTimeMillis5 == -1L ? 0 : 1),
                22 - ExpandableListView.getPackedPositionGroup(0L), key51).intern(), new AdHandler52());
        char key52 = (char) KeyEvent.getDeadChar(0, 0);
        handlerMap.put(decode(ExpandableListView.getPackedPositionGroup(0L) + 2575, View.resolveSizeAndState(0, 0, 0) + 18, key52)
                .intern(), new AdHandler53());
        char key53 = (char) (42086 - ExpandableListView.getPackedPositionGroup(0L));
        handlerMap.put(decode(2593 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 19 - KeyEvent.getDeadChar(0, 0), key53)
                .intern(), new AdHandler54());
        char key54 = (char) (22667 - (ViewConfiguration.getLongPressTimeout() >> 16));
        int start29 = View.resolveSizeAndState(0, 0, 0) + 2612;
        long globalActionKeyTimeout3 = ViewConfiguration.getGlobalActionKeyTimeout();
        handlerMap.put(decode(start29, (globalActionKeyTimeout3 < 0L ? -1 : globalActionKeyTimeout3 == 0L ? 0 : 1) + 18, key54).intern(),
                new AdHandler55());
        char key55 = (char) (TextUtils.getCapsMode("", 0, 0) + 49832);
        // lastIndexOf yields -1, so start is 2631. getAbsoluteGravity(0, 0) is 0, so the length is
        // 24.
        handlerMap.put(decode(TextUtils.lastIndexOf("", '0', 0) + 2632, 24 - Gravity.getAbsoluteGravity(0, 0), key55).intern(),
                new AdHandler56());
        char key56 = (char) TextUtils.getOffsetBefore("", 0);
        handlerMap.put(decode(TextUtils.getOffsetBefore("", 0) + 2655, KeyEvent.normalizeMetaState(0) + 19, key56).intern(),
                new AdHandler57());
        char key57 = (char) (10346 - View.MeasureSpec.makeMeasureSpec(0, 0));
        // axisFromString("") is -1, so only 19 characters are decoded from 2674.
        handlerMap.put(decode(ExpandableListView.getPackedPositionType(0L) + 2674, MotionEvent.axisFromString("") + 20, key57)
                .intern(), new AdHandler58());
        char key58 = (char) TextUtils.indexOf("", "", 0, 0);
        long packedPositionForChild4 = ExpandableListView.getPackedPositionForChild(0, 0);
        long packedPositionForChild5 = ExpandableListView.getPackedPositionForChild(0, 0);
        // Both packed-position sign terms come from the same call and argument, so start and
        // length shift together.
        handlerMap.put(decode((packedPositionForChild4 < 0L ? -1 : packedPositionForChild4 == 0L ? 0 : 1) + 2694,
                (packedPositionForChild5 < 0L ? -1 : packedPositionForChild5 == 0L ? 0 : 1) + 25, key58).intern(),
                new NativeHeadlineViewGetter());
        // The counter update runs only after every put has succeeded. A decode that throws leaves
        // stateSeed untouched and returns no partial map.
        stateSeed = (stateCounter + 123) % 128;
        return handlerMap;
    }

    /**
     * Picks between two decodings by the parity of stateSeed + 123, and stores that value modulo
     * 128 in stateCounter. With stateSeed at its initial 1, counter is 124, which is even, so
     * stateCounter becomes 124 and the second path supplies the name.
     */
    @Override
    public String getNetworkName() {
        int counter = stateSeed + 123;
        stateCounter = counter % 128;
        if (counter % 2 != 0) {
            char key = (char) Color.green(1);
            int start = KeyEvent.getDeadChar(1, 0) + 14314;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            return decode(start, 122 << (elapsedRealtime < 1L ? -1 : elapsedRealtime == 1L ? 0 : 1), key).intern();
        }
        // Color.green(0) is 0, so TextDecoder is given key 0 and 8 characters. Its result is
        // returned without interning.
        char key = (char) Color.green(0);
        int start = KeyEvent.getDeadChar(0, 0) + 2717;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return TextDecoder.decode(key, 8, elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1, start);
    }

    /**
     * Only forwards the name to AdapterBase. The static table and counters are set up by class
     * initialization, not here, so every instance shares them.
     */
    public AdClassResolver2(String baseAdapterName) {
        super(baseAdapterName);
    }
}
