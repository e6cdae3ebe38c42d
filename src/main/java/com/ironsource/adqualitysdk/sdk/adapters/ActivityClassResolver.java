/*
 * Adapts the openadsdk ad SDK for the adapter layer. It builds a map from decoded name strings to
 * dispatcher objects, reports the SDK version, and turns a class-name string into the matching SDK
 * Class object. resolveClass switches on the name's hashCode and then confirms the full name. It
 * does that either by equality with a string from decodeString or by passing literals, offsets and
 * key chars to RegistrationContinuation helpers, and returns null on any mismatch. decode rebuilds
 * strings from ENCODED_CHARS and CHAR_KEY under ArgumentUtils.lock, because its loop index is the
 * shared static ArgumentUtils.index. Several methods also advance three pairs of static int
 * counters kept in 0..127, and in some methods the odd or even value of a counter sum picks the
 * branch.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.bytedance.sdk.openadsdk.R;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdWrapperListener;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressView;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import java.util.HashMap;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadInfo;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.activity.AdActivity;
import com.bytedance.sdk.openadsdk.activity.TTAdActivity;
import com.bytedance.sdk.openadsdk.activity.TTAppOpenAdActivity;
import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity;
import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTMiddlePageActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.activity.direct.TTDelegateDirectActivity;
import com.bytedance.sdk.openadsdk.activity.direct.TTFullScreenVideoDirectActivity;
import com.bytedance.sdk.openadsdk.activity.direct.TTPlayableWebPageDirectActivity;
import com.bytedance.sdk.openadsdk.activity.direct.TTRewardVideoDirectActivity;
import com.bytedance.sdk.openadsdk.activity.direct.TTVideoWebPageDirectActivity;
import com.bytedance.sdk.openadsdk.activity.direct.TTWebPageDirectActivity;
import com.bytedance.sdk.openadsdk.adapter.activity.TTStandardActivity;
import com.bytedance.sdk.openadsdk.adapter.activity.TTStandardDelegateActivity;
import com.bytedance.sdk.openadsdk.adapter.activity.TTStandardLandscapeActivity;
import com.bytedance.sdk.openadsdk.adapter.activity.TTStandardOrientationActivity;
import com.bytedance.sdk.openadsdk.adapter.activity.TTStandardPortraitActivity;
import com.bytedance.sdk.openadsdk.api.PAGAdListener;
import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTFullScreenVideoActivity;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressBackupView;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressVideoView;
import com.bytedance.sdk.openadsdk.core.bannerexpress.VastBannerBackupView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.BackupView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.BrandBannerController;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressVideoView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.renderview.SSRenderTextureView;
import com.bytedance.sdk.openadsdk.core.video.renderview.SSSurfaceView;
import com.bytedance.sdk.openadsdk.multipro.TTMultiProvider;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.bytedance.sdk.openadsdk.widget.SSWebView;
import com.ss.android.downloadlib.AdWebViewDownloadManagerImpl;

/**
 * Subclass of AdapterBase that overrides getFactories, getSdkVersion and resolveClass and adds
 * static helpers that take SDK objects directly. Its only per-instance state is whatever
 * AdapterBase keeps from the String constructor. Every mutable field declared here is static, so
 * all instances and threads share it.
 */
public final class ActivityClassResolver extends AdapterBase {

    /**
     * First counter pair, with parityState: the static helpers read one of the two and store the
     * other. Each write is taken modulo 128 of a non-negative sum, so both stay in 0..127,
     * starting at 0 and 1.
     */
    public static int LoadImageListenerImplementor;

    /**
     * On a fresh class, getInsertAdImageId sets this to (0 + 111) % 128 = 111 and then
     * LoadImageListenerImplementor to (111 + 83) % 128 = 66.
     */
    public static int parityState = 1;

    // Encoded character table read by decode().
    public static final char[] ENCODED_CHARS;

    // Key mixed into every decoded character.
    public static final long CHAR_KEY;

    static {
        // The table holds 5671 chars. Every decode call must keep its offset plus count within
        // this length, or the array read throws ArrayIndexOutOfBoundsException.
        char[] cs = new char[5671];
        com.facebook.appevents.codeless.internal.a.p("",
                "ISO-8859-1", cs, 0, 5671);
        ENCODED_CHARS = cs;
        // Kept as a long so that in decode the index times CHAR_KEY product is computed in 64-bit
        // arithmetic, which wraps on overflow instead of failing.
        CHAR_KEY = -7446498602172675072L;
    }

    /**
     * Returns the app id read from the given TTAdConfig; a null config throws NullPointerException
     * at the getter. It first sets parityState to (LoadImageListenerImplementor + 93) % 128, which
     * is 93 while the counter is still 0, and keeps the parity of that sum for the test below.
     * LoadImageListenerImplementor itself is not written here.
     */
    public static String getAppId(TTAdConfig tTAdConfig) {
        int i = LoadImageListenerImplementor + 93;
        parityState = i % 128;
        int i2 = i % 2;
        String appId = tTAdConfig.getAppId();
        if (i2 == 0) {
            int i4 = 46 / 0;
        }
        return appId;
    }

    /**
     * Returns the resource id R.id.tt_insert_ad_img from the SDK's R class. The id is fixed when
     * the app is built, so the counter writes on either side change only the shared static state,
     * never the result.
     */
    public static int getInsertAdImageId() {
        parityState = (LoadImageListenerImplementor + 111) % 128;
        int i = R.id.tt_insert_ad_img;
        LoadImageListenerImplementor = (parityState + 83) % 128;
        return i;
    }

    /**
     * Returns TTAdConfig.getData() as is. Both writes to LoadImageListenerImplementor are based on
     * parityState, which this method never changes, so the second write replaces the first: with
     * parityState at 1 the field ends at 18.
     */
    public static String getData(TTAdConfig tTAdConfig) {
        LoadImageListenerImplementor = (parityState + 11) % 128;
        String data = tTAdConfig.getData();
        LoadImageListenerImplementor = (parityState + 17) % 128;
        return data;
    }

    /**
     * Attaches the wrapper listener to the banner view and moves the counters around the call. The
     * listener is set before the parity test, so it is attached whichever branch follows. With
     * LoadImageListenerImplementor at 0 the sum is 105, odd, and the method returns normally.
     */
    public static void setExpressInteractionListener(BannerExpressView bannerExpressView, PAGBannerAdWrapperListener pAGBannerAdWrapperListener) {
        parityState = (LoadImageListenerImplementor + 109) % 128;
        bannerExpressView.setExpressInteractionListener(pAGBannerAdWrapperListener);
        int i = LoadImageListenerImplementor + 105;
        parityState = i % 128;
        if (!(i % 2 == 0)) {
            return;
        }
        throw null;
    }

    // Decodes i2 characters of the table starting at offset i, using the key and c.
    public static String decode(int i, int i2, char c) {
        // Every decode call synchronizes on this one shared object because the loop counter lives
        // in the static ArgumentUtils.index, not in a local. Without the lock, two threads could
        // reset or advance each other's index in the middle of a string.
        Object obj = ArgumentUtils.lock;
        synchronized (obj) {
            // The buffer is sized by the count i2. A count of 0 makes the loop exit at once with
            // an empty String. A negative count throws NegativeArraySizeException before the loop.
            char[] cArr = new char[i2];
            // The reset is needed because the shared index keeps its final value from the previous
            // call. The loop reads it back into i3 on every pass.
            ArgumentUtils.index = 0;
            while (true) {
                int i3 = ArgumentUtils.index;
                if (i3 >= i2) {
                    String str = new String(cArr);
                    return str;
                }
                // Each output char is built in three steps. First, the table char is XORed with
                // the index times CHAR_KEY in long arithmetic. Next, the int cast keeps the low 32
                // bits, which are XORed with c. Finally, the char cast keeps the low 16 bits. At
                // index 0 the product is 0, so cArr[0] is ENCODED_CHARS[i] XOR c.
                cArr[i3] = (char) (((int) (ENCODED_CHARS[i + i3] ^ (((long) i3) * CHAR_KEY))) ^ c);
                int i4 = i3 + 1;
                // Storing i3 + 1 back into the shared index is the only way the loop advances. The
                // exit test reads the index again on the next pass.
                ArgumentUtils.index = i4;
            }
        }
    }

    /**
     * Second counter pair, used by getFactories and getSdkVersion. Both fields start non-negative
     * and each write is taken modulo 128, so both stay in 0..127.
     */
    public static int controlFlowState;
    /**
     * getFactories reads controlFlowSeed but writes only controlFlowState, so the seed stays the
     * same there until getSdkVersion updates it.
     */
    public static int controlFlowSeed = 1;

    /**
     * Builds a new HashMap and new dispatcher instances on every call, so callers never share a
     * map or a dispatcher between calls. Each key is an interned string from decryptString, given
     * a start, a count and a key char. Each of the three is written as a literal adjusted by
     * platform calls that return fixed values for these inputs. If two keys were ever equal, the
     * later put would replace the earlier entry.
     */
    @Override
    public final HashMap getFactories() {
        HashMap adapterFactories = new HashMap();
        // The start is 5508 plus TextUtils.lastIndexOf on an empty string, which finds nothing and
        // returns -1, giving 5507. The count is 16 while the long-press timeout is below 65536 ms,
        // since the shift by 16 then gives 0. 5507 plus 16 is 5523, the start used for the next
        // key.
        String realClassName = decryptString(TextUtils.lastIndexOf("", '0', 0) + 5508, (ViewConfiguration.getLongPressTimeout() >> 16) + 16, (char) (22155 - (ExpandableListView.getPackedPositionForChild(0, 0) > 0 ? 1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : -1))));
        // Only AdApiDispatcher appears more than once. It is built once per key with its own int
        // argument (26, 28, 27, 25, 29), so each of those keys maps to a separate instance.
        adapterFactories.put(realClassName.intern(), new AdCallbackDispatcher());
        // View.combineMeasuredStates(0, 0) is 0 and TextUtils.indexOf of '0' in an empty string is
        // -1, giving start 5523 and count 15. View.getDefaultSize(0, 0) returns the size 0, so the
        // key char is 0. 5523 plus 15 is 5538, the next start.
        String realClassName1 = decryptString(View.combineMeasuredStates(0, 0) + 5523, 14 - TextUtils.indexOf("", '0'), (char) View.getDefaultSize(0, 0));
        adapterFactories.put(realClassName1.intern(), new AdEventDispatcher());
        // The start stays 5538 while the pressed-state duration is below 65536 ms. The count is 21
        // minus -1, that is 22. getDefaultSize(0, 0) adds 0, leaving the key char at 1233.
        String realClassName2 = decryptString(5538 - (ViewConfiguration.getPressedStateDuration() >> 16), 21 - TextUtils.indexOf("", '0'), (char) (View.getDefaultSize(0, 0) + 1233));
        adapterFactories.put(realClassName2.intern(), new AdApiDispatcher(26));
        // KeyEvent.normalizeMetaState(0) is 0, so this key uses char 0. The count is 16 plus the
        // sign of the global-action key timeout, which is 17 for any positive timeout.
        String realClassName3 = decryptString(5560 - (ExpandableListView.getPackedPositionForGroup(0) > 0 ? 1 : (ExpandableListView.getPackedPositionForGroup(0) == 0 ? 0 : -1)), 16 + (ViewConfiguration.getGlobalActionKeyTimeout() > 0 ? 1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : -1)), (char) KeyEvent.normalizeMetaState(0));
        adapterFactories.put(realClassName3.intern(), new AdApiDispatcher(28));
        // getPackedPositionType(0L) reports the group type, 0, so the start is 5577. The count is
        // 15 while the key-repeat timeout stays under 65536 ms.
        String realClassName4 = decryptString(5577 + ExpandableListView.getPackedPositionType(0L), 15 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), (char) (46963 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)));
        adapterFactories.put(realClassName4.intern(), new AdApiDispatcher(27));
        // AudioTrack.getMinVolume() is 0.0f, so its sign adds 0 and the count is 13.
        // TypedValue.complexToFraction of 0 is also 0, leaving the key char at 25426.
        String realClassName5 = decryptString(5592 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 13 + (AudioTrack.getMinVolume() > 0.0f ? 1 : (AudioTrack.getMinVolume() == 0.0f ? 0 : -1)), (char) (25426 + (TypedValue.complexToFraction(0, 0.0f, 0.0f) > 0.0f ? 1 : (TypedValue.complexToFraction(0, 0.0f, 0.0f) == 0.0f ? 0 : -1))));
        adapterFactories.put(realClassName5.intern(), new AdApiDispatcher(25));
        // View.resolveSizeAndState(0, 0, 0) returns 0, giving start 5605. The count is 24 while
        // the touch slop is below 256 px. KeyEvent.keyCodeFromString of an empty string is 0, so
        // the key char is 9761.
        String realClassName6 = decryptString(5605 + View.resolveSizeAndState(0, 0, 0), 24 - (ViewConfiguration.getTouchSlop() >> 8), (char) (9761 - KeyEvent.keyCodeFromString("")));
        adapterFactories.put(realClassName6.intern(), new AdApiDispatcher(29));
        // Color.alpha(0) and Color.blue(0) are both 0, so this key uses start 5629 and count 29.
        // 5629 plus 29 is 5658, where the last key begins.
        adapterFactories.put(decryptString(5629 - Color.alpha(0), Color.blue(0) + 29, (char) (38992 + (ViewConfiguration.getKeyRepeatTimeout() >> 16))).intern(), new AdRequestDispatcher());
        // TextUtils.getOffsetBefore on an empty string gives 0, so this last key uses start 5658
        // and count 13. 5658 plus 13 is 5671, the full length of ENCODED_CHARS.
        adapterFactories.put(decryptString(5658 - TextUtils.getOffsetBefore("", 0), 13 + (ViewConfiguration.getEdgeSlop() >> 16), (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), new AdViewDispatcher(0));
        // From the initial seed 1 the sum is 108, which is even, so controlFlowState becomes 108
        // and the map is returned. After getSdkVersion has set the seed to 93, the sum is 200,
        // also even.
        int counter = controlFlowSeed + 107;
        controlFlowState = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return adapterFactories;
    }

    @Override
    public final String getSdkVersion() {
        int counter = controlFlowSeed + 123;
        controlFlowState = counter % 128;
        int parity = counter % 2;
        String str;
        try {
            if (parity != 0) {
                TTAdSdk.getAdManager().getSDKVersion();
                throw null;
            }
            str = TTAdSdk.getAdManager().getSDKVersion();
        } catch (Throwable th) {
            // Fall back to the PAG SDK when the TT ad manager is unavailable
            try {
                return PAGSdk.getSDKVersion();
            } catch (Throwable th2) {
                return null;
            }
        }
        // Reached only after a successful first read. With controlFlowState at 124 the sum is 221,
        // so controlFlowSeed becomes 93, and because 221 is odd the string is returned.
        int next = controlFlowState + 97;
        controlFlowSeed = next % 128;
        if (next % 2 == 0) {
            int unused = 20 / 0;
        }
        return str;
    }

    /**
     * Passes the string straight to AdapterBase; this class adds no instance fields of its own.
     */
    public ActivityClassResolver(String str) {
        super(str);
    }

    /**
     * Third counter pair, written only inside resolveClass when certain names match. Two cases
     * read parityStateB to choose between two result classes, so earlier matches can change what
     * those cases return.
     */
    public static int parityStateA;
    public static int parityStateB = 1;

    // Returns the SDK class whose encoded name matches the given class name, or null when none does.
    @Override
    public final Class resolveClass(String className) {
        // String.hashCode picks the case. Different strings can share a hash, so each case then
        // checks the full name and returns null when it differs; only exact names map to a class.
        // A null className throws NullPointerException here, and a hash not listed reaches default
        // and returns null.
        switch (className.hashCode()) {
            case -2147482553:
                {
                    // Process.myPid() shifted right by 22 is 0 for any pid below 4194304, so the
                    // key char is 42820. Color.green(0) is 0, giving start 4385. TextUtils.indexOf
                    // with two empty strings returns its start, 0, as the second argument.
                    char key = (char) ((android.os.Process.myPid() >> 22) + 42820);
                    int start = 4385 - Color.green(0);
                    if (RegistrationContinuation.nameMatches(72, TextUtils.indexOf("", "", 0, 0), key, start, className)) {
                        // The unqualified TTFullScreenVideoActivity is the imported
                        // core.activity.base class. Other cases name the activity and
                        // activity.base classes of the same simple name in full, so the package
                        // decides which one is returned.
                        return TTFullScreenVideoActivity.class;
                    }
                    return null;
                }
            case -2084483744:
                {
                    // Color.argb(0, 0, 0, 0) and KeyEvent.getDeadChar(0, 0) are both 0, so key
                    // char 59701 and start 105 are used as written.
                    char key = (char) (59701 - Color.argb(0, 0, 0, 0));
                    int start = 105 - KeyEvent.getDeadChar(0, 0);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    // nameMatches takes the literal first and the computed value second, while
                    // classNameMatches takes them the other way round. Keep each call's own
                    // argument order when editing a case, since swapping them changes what the
                    // helper is given.
                    if (RegistrationContinuation.nameMatches(28, packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1, key, start, className)) {
                        return com.bytedance.sdk.openadsdk.activity.base.TTFullScreenVideoActivity.class;
                    }
                    return null;
                }
            case -2084440530:
                {
                    // TextUtils.indexOf of '0' in an empty string is -1, so 20950 minus -1 gives
                    // key char 20951. getOffsetBefore on an empty string is 0, so the start is
                    // 4356.
                    char key = (char) (20950 - TextUtils.indexOf("", '0', 0, 0));
                    int start = TextUtils.getOffsetBefore("", 0) + 4356;
                    if (RegistrationContinuation.nameMatches(29, TextUtils.indexOf("", "", 0), key, start, className)) {
                        return TTFullScreenVideoActivity.class;
                    }
                    return null;
                }
            case -2080197861:
                {
                    // getOffsetBefore and getTrimmedLength of an empty string both return 0,
                    // giving key char 0 and start 466.
                    char key = (char) TextUtils.getOffsetBefore("", 0);
                    int start = TextUtils.getTrimmedLength("") + 466;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (RegistrationContinuation.classNameMatches(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1, 20, key, start, className)) {
                        // Returns the imported TTRewardVideoActivity from the activity package.
                        // The activity.base and core.activity.base classes of that name are
                        // returned by other cases.
                        return TTRewardVideoActivity.class;
                    }
                    return null;
                }
            case -2073361553:
                {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    char key = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 11331);
                    // The name must equal the string decodeString builds from start 5185 (touch
                    // slop below 256 px) and count 23 (getPackedPositionGroup(0L) is 0). The key
                    // char is 11332 once the process has used any CPU time, or 11331 while that
                    // time is still 0.
                    if (className.equals(decodeString(5185 - (ViewConfiguration.getTouchSlop() >> 8),
                            ExpandableListView.getPackedPositionGroup(0L) + 23, key).intern())) {
                        return TTDislikeDialogAbstract.class;
                    }
                    return null;
                }
            case -2006952045:
                {
                    char key = (char) TextUtils.getOffsetAfter("", 0);
                    // getOffsetAfter, indexOf of two empty strings and getPackedPositionGroup(0L)
                    // all give 0 here, so the key char is 0, the start 2385 and the count 20.
                    if (className.equals(decodeString(2385 - TextUtils.indexOf("", "", 0),
                            20 - ExpandableListView.getPackedPositionGroup(0L), key).intern())) {
                        // The unqualified TTMiddlePageActivity is the imported activity.base
                        // class; case -262365637 returns the core.activity.base one.
                        return TTMiddlePageActivity.class;
                    }
                    return null;
                }
            case -1935156672:
                {
                    // -1 minus TextUtils.indexOf("", '0', 0, 0), which is -1, leaves key char 0.
                    // Color.red(0) is 0, so the start is 2327.
                    char key = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
                    int start = 2327 - Color.red(0);
                    if (RegistrationContinuation.nameMatches(18, ViewConfiguration.getKeyRepeatTimeout() >> 16, key, start, className)) {
                        return TTAdManagerFactory.class;
                    }
                    return null;
                }
            case -1912632363:
                {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    // The key is the sign of a packed ExpandableListView position, one of -1, 0 or
                    // 1, cast to char. A -1 would therefore become char 65535 rather than a
                    // negative value.
                    char key = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                    int start = 978 - (byte) KeyEvent.getModifierMetaStateMask();
                    if (RegistrationContinuation.classNameMatches(TextUtils.indexOf("", "", 0, 0), 21, key, start, className)) {
                        return TTLandingPageActivity.class;
                    }
                    return null;
                }
            case -1901307053:
                {
                    // TextUtils.indexOf of two empty strings is 0, so the key char is 26219. The
                    // start is 3805 for any pid below 4194304, and positive elapsed realtime gives
                    // 1 as the second argument.
                    char key = (char) (26219 - TextUtils.indexOf("", ""));
                    int start = (android.os.Process.myPid() >> 22) + 3805;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (RegistrationContinuation.nameMatches(7, elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1, key, start, className)) {
                        // A match also sets parityStateB from parityStateA: with A still 0 it
                        // becomes 33. That value then feeds the parity-based choices in cases
                        // 251491772 and 1024601154.
                        parityStateB = (parityStateA + 33) % 128;
                        return Plugin.class;
                    }
                    return null;
                }
            case -1894963060:
                {
                    // The key-repeat delay and the maximum fling velocity shifted right by 16 give
                    // 0 for values below 65536, leaving key char 0 and start 545.
                    char key = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    int start = 545 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    if (RegistrationContinuation.nameMatches(25, ViewConfiguration.getDoubleTapTimeout() >> 16, key, start, className)) {
                        // Returns the activity.base TTRewardVideoActivity, written in full because
                        // the unqualified name means the activity-package class.
                        return com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity.class;
                    }
                    return null;
                }
            case -1894919846:
                {
                    // The key char is 1013 and the count 25, since keyCodeFromString of an empty
                    // string is 0. The start is 4262 plus the sign of the zoom-controls timeout,
                    // so 4263 when that timeout is positive.
                    char key = (char) (KeyEvent.normalizeMetaState(0) + 1013);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (className.equals(decodeString((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 4262,
                            25 - KeyEvent.keyCodeFromString(""), key).intern())) {
                        // Returns the core.activity.base TTRewardVideoActivity, the third class of
                        // that simple name in this switch.
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTRewardVideoActivity.class;
                    }
                    return null;
                }
            case -1882970486:
                {
                    // normalizeMetaState(0) and combineMeasuredStates(0, 0) are 0, giving key char
                    // 0 and start 2467. The maximum key code shifted by 16 is 0 while it stays
                    // below 65536.
                    char key = (char) KeyEvent.normalizeMetaState(0);
                    int start = 2467 - View.combineMeasuredStates(0, 0);
                    if (RegistrationContinuation.classNameMatches(KeyEvent.getMaxKeyCode() >> 16, 28, key, start, className)) {
                        return TTVideoScrollWebPageActivity.class;
                    }
                    return null;
                }
            case -1855814164:
                {
                    // The key char is 17376 while the scroll-bar fade duration is below 65536 ms,
                    // and the start is 2725 because View.resolveSize(0, 0) is 0. The second
                    // argument is -1, since lastIndexOf finds no '0' in an empty string. Case
                    // 985782065 gives decodeString start 2699 and count 26 for the same class,
                    // which also totals 2725.
                    char key = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 17376);
                    int start = View.resolveSize(0, 0) + 2725;
                    if (RegistrationContinuation.nameMatches(70, TextUtils.lastIndexOf("", '0', 0, 0), key, start, className)) {
                        return TTStandardDelegateActivity.class;
                    }
                    return null;
                }
            case -1836618638:
                {
                    // TextUtils.indexOf of '0' in an empty string is -1, so the key char is 5891.
                    // View.resolveSize(0, 0) is 0, leaving start 5314.
                    char key = (char) (TextUtils.indexOf("", '0') + 5892);
                    int start = 5314 - View.resolveSize(0, 0);
                    if (RegistrationContinuation.nameMatches(10, TextUtils.indexOf("", "", 0, 0), key, start, className)) {
                        return AdActivity.class;
                    }
                    return null;
                }
            case -1812280864:
                {
                    char key = (char) (56591 - (ViewConfiguration.getEdgeSlop() >> 16));
                    float length = PointF.length(0.0F, 0.0F);
                    // PointF.length(0, 0) is 0, so its sign adds nothing and the start is 1233.
                    // The key char stays 56591 while the edge slop is below 65536.
                    int start = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1233;
                    if (RegistrationContinuation.nameMatches(28, View.resolveSizeAndState(0, 0, 0), key, start, className)) {
                        return TTVideoWebPageDirectActivity.class;
                    }
                    return null;
                }
            case -1751610425:
                {
                    // keyCodeFromString("") and resolveSizeAndState(0, 0, 0) are 0, giving key
                    // char 37599 and start 2924. getMinVolume() is 0.0f, so the second argument is
                    // 0.
                    char key = (char) (37599 - KeyEvent.keyCodeFromString(""));
                    int start = View.resolveSizeAndState(0, 0, 0) + 2924;
                    float minVolume = AudioTrack.getMinVolume();
                    if (RegistrationContinuation.nameMatches(74, minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1, key, start, className)) {
                        return TTStandardOrientationActivity.class;
                    }
                    return null;
                }
            case -1710811530:
                {
                    char key = (char) View.getDefaultSize(0, 0);
                    // ImageFormat.getBitsPerPixel(0) returns -1 for the unknown format 0, so the
                    // count is 62. The start 2405 and key char 0 come from makeMeasureSpec(0, 0)
                    // and getDefaultSize(0, 0), both 0.
                    if (className.equals(decodeString(2405 - View.MeasureSpec.makeMeasureSpec(0, 0), ImageFormat.getBitsPerPixel(0) + 63,
                            key).intern())) {
                        // With parityStateA at 0, this sets parityStateB to 63.
                        parityStateB = (parityStateA + 63) % 128;
                        return TTMiddlePageActivity.class;
                    }
                    return null;
                }
            case -1638377655:
                {
                    // AudioTrack.getMaxVolume() is 1.0f, so the start is 3351. The maximum
                    // drawing-cache size shifted by 24 is 0 while below 16777216, giving key char
                    // 0. Case 817018885 reaches the same class from start 3325 with 26, which also
                    // totals 3351.
                    char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    float maxVolume = AudioTrack.getMaxVolume();
                    int start = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3350;
                    if (RegistrationContinuation.nameMatches(67, TextUtils.indexOf("", '0', 0, 0), key, start, className)) {
                        return Stub_SingleTask_Activity_T.class;
                    }
                    return null;
                }
            case -1563756446:
                {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // getScrollFriction() is positive, so 1 minus 1 leaves key char 0. The start
                    // is 2895 and the count 29.
                    char key = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
                    if (className.equals(decodeString(2895 - Color.red(0), 29 - KeyEvent.keyCodeFromString(""), key).intern())) {
                        return TTStandardOrientationActivity.class;
                    }
                    return null;
                }
            case -1555384436:
                {
                    // The tap timeout shifted by 16 and MeasureSpec.getMode(0) both give 0, so the
                    // key char is 7132 and the start 2618.
                    char key = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 7132);
                    int start = View.MeasureSpec.getMode(0) + 2618;
                    if (RegistrationContinuation.nameMatches(18, ViewConfiguration.getPressedStateDuration() >> 16, key, start, className)) {
                        return TTStandardActivity.class;
                    }
                    return null;
                }
            case -1542093832:
                {
                    char key = (char) KeyEvent.getDeadChar(0, 0);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // SystemClock.elapsedRealtime() is positive while the device runs, so the
                    // start is 4774 and the count 13. getDeadChar(0, 0) gives key char 0.
                    if (className.equals(decodeString(4775 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                            13 - TextUtils.getOffsetBefore("", 0), key).intern())) {
                        return PAGRewardItem.class;
                    }
                    return null;
                }
            case -1541276185:
                {
                    // getGidForName of an empty name gives -1 when no group has that name, making
                    // the key char 0. Thread CPU time is compared with -1 rather than 0, so any
                    // value from 0 up counts as greater and the start is 4693; the count is 13.
                    char key = (char) (-1 - android.os.Process.getGidForName(""));
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if (className.equals(decodeString(4694 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                            KeyEvent.normalizeMetaState(0) + 13, key).intern())) {
                        return PAGRewardedAd.class;
                    }
                    return null;
                }
            case -1519379164:
                {
                    char key = (char) TextUtils.indexOf("", "");
                    // getPackedPositionChild(0L) returns -1 because 0L is a group position, so the
                    // start is 1499 and the key char 0.
                    int start = ExpandableListView.getPackedPositionChild(0L) + 1500;
                    if (RegistrationContinuation.classNameMatches(TextUtils.indexOf("", "", 0, 0), 25, key, start, className)) {
                        return TTPlayableWebPageActivity.class;
                    }
                    return null;
                }
            case -1502683615:
                {
                    // Color.rgb(0, 0, 0) is the opaque black int -16777216, so -16777216 minus it
                    // gives key char 0. The start is 4706 while the key-repeat timeout is below
                    // 65536 ms. Case -1541276185 passes decodeString 4693 and 13, which also total
                    // 4706.
                    char key = (char) (-16777216 - Color.rgb(0, 0, 0));
                    int start = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 4706;
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getTouchSlop() >> 8, 36, key, start, className)) {
                        return PAGInterstitialAdInteractionListener.class;
                    }
                    return null;
                }
            case -1489776488:
                {
                    char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                    // getOffsetAfter on an empty string is 0 in both places, giving key char 0,
                    // start 570 and count 63.
                    if (className.equals(decodeString(TextUtils.getOffsetAfter("", 0) + 570, 63 - TextUtils.getOffsetAfter("", 0), key)
                            .intern())) {
                        return com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity.class;
                    }
                    return null;
                }
            case -1463580076:
                {
                    char key = (char) View.combineMeasuredStates(0, 0);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    // The start is 2242 plus the sign of the zoom-controls timeout, so 2243 when
                    // it is positive. combineMeasuredStates(0, 0) gives key char 0.
                    int start = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 2242;
                    if (RegistrationContinuation.nameMatches(69, ViewConfiguration.getMaximumFlingVelocity() >> 16, key, start, className)) {
                        return SSRenderTextureView.class;
                    }
                    return null;
                }
            case -1414407790:
                {
                    // The maximum key code shifted by 16 and View.resolveSize(0, 0) are 0, so the
                    // key char is 49030 and the start 1333.
                    char key = (char) (49030 - (KeyEvent.getMaxKeyCode() >> 16));
                    int start = 1333 - View.resolveSize(0, 0);
                    if (RegistrationContinuation.nameMatches(17, ViewConfiguration.getTapTimeout() >> 16, key, start, className)) {
                        return TTWebPageActivity.class;
                    }
                    return null;
                }
            case -1360683101:
                {
                    // MeasureSpec.getSize(0) and getOffsetAfter("", 0) are 0, so key char 29554
                    // and start 880 are used as written.
                    char key = (char) (View.MeasureSpec.getSize(0) + 29554);
                    int start = TextUtils.getOffsetAfter("", 0) + 880;
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getMaximumFlingVelocity() >> 16, 21, key, start, className)) {
                        // A nested listener interface is returned here. resolveClass maps names to
                        // interfaces and nested types as well as to activities and views.
                        return TTInteractionAd.AdInteractionListener.class;
                    }
                    return null;
                }
            case -1323162830:
                {
                    // The key char is 0 for any pid below 4194304. keyCodeFromString("") and
                    // getAbsoluteGravity(0, 0) are 0, giving start 5159 and count 26.
                    char key = (char) (android.os.Process.myPid() >> 22);
                    if (className.equals(decodeString(5159 - KeyEvent.keyCodeFromString(""), Gravity.getAbsoluteGravity(0, 0) + 26, key)
                            .intern())) {
                        return TTAdDislike.DislikeInteractionCallback.class;
                    }
                    return null;
                }
            case -1299821331:
                {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Uptime is positive, so the key char is 45826. getTrimmedLength("") is 0,
                    // giving start 5130.
                    char key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 45825);
                    int start = TextUtils.getTrimmedLength("") + 5130;
                    if (RegistrationContinuation.classNameMatches(KeyEvent.getMaxKeyCode() >> 16, 16, key, start, className)) {
                        return PAGBannerRequest.class;
                    }
                    return null;
                }
            case -1258012061:
                {
                    // Color.green(0) and makeMeasureSpec(0, 0) are 0, giving key char 27204 and
                    // start 750.
                    char key = (char) (Color.green(0) + 27204);
                    int start = View.MeasureSpec.makeMeasureSpec(0, 0) + 750;
                    if (RegistrationContinuation.nameMatches(36, ViewConfiguration.getKeyRepeatDelay() >> 16, key, start, className)) {
                        return TTFullScreenVideoAd.FullScreenVideoAdInteractionListener.class;
                    }
                    return null;
                }
            case -1207533646:
                {
                    char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    int start = 2823 - TextUtils.getTrimmedLength("");
                    // getThreadPriority returns -20..19, so adding 20 gives 0..39. The shift by 6
                    // then makes the first argument 0; by operator precedence the shift applies
                    // after the addition. The start 2823 also equals 2796 plus 27, the values
                    // decodeString gets in case 982603533 for the same class.
                    if (RegistrationContinuation.classNameMatches(android.os.Process.getThreadPriority(0) + 20 >> 6, 72, key, start, className)) {
                        return TTStandardLandscapeActivity.class;
                    }
                    return null;
                }
            case -1198366225:
                {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    char key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
                    // Positive uptime makes the key char 1 minus 1, that is 0. 17 minus -1 gives
                    // start 18.
                    int start = 17 - TextUtils.indexOf("", '0', 0, 0);
                    if (RegistrationContinuation.nameMatches(24, (byte) KeyEvent.getModifierMetaStateMask(), key, start, className)) {
                        // Sets parityStateA from parityStateB: 2 from B's initial 1.
                        parityStateA = (parityStateB + 1) % 128;
                        // Returns the activity-package TTFullScreenVideoActivity, which differs
                        // from both the imported class and the activity.base one.
                        return com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity.class;
                    }
                    return null;
                }
            case -1179852487:
                {
                    char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    // The start is 3529 and the key char 0 while the double-tap timeout is below
                    // 65536 ms.
                    int start = View.MeasureSpec.makeMeasureSpec(0, 0) + 3529;
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getPressedStateDuration() >> 16, 66, key, start, className)) {
                        return Stub_Standard_Activity_T.class;
                    }
                    return null;
                }
            case -1170907271:
                {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
                    // The key char is 0 once elapsed realtime is positive, and both adjusting
                    // terms are 0, so the start is 660 and the count 71. Case 800555300 passes
                    // decodeString 633 and 27 for the same class, which also total 660.
                    if (className.equals(decodeString(660 - TextUtils.indexOf("", ""), View.MeasureSpec.getSize(0) + 71, key).intern())) {
                        return TTRewardVideoDirectActivity.class;
                    }
                    return null;
                }
            case -1156421119:
                {
                    char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    // The start is 2008 and the key char 0 for a scroll-bar size below 256 and a
                    // drawing-cache size below 16777216.
                    int start = View.MeasureSpec.makeMeasureSpec(0, 0) + 2008;
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getMaximumDrawingCacheSize() >> 24, 68, key, start, className)) {
                        return NativeVideoTsView.class;
                    }
                    return null;
                }
            case -1043389578:
                {
                    // Positive elapsed realtime gives start 405 with key char 18760. Case
                    // 449069354 passes decodeString 382 and 23 for the same class, which also
                    // total 405.
                    char key = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 18760);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int start = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 404;
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getWindowTouchSlop() >> 8, 61, key, start, className)) {
                        return TTBaseVideoActivity.class;
                    }
                    return null;
                }
            case -1031004297:
                {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // The key char is 1 minus the sign of process CPU time, so 0 once any CPU time
                    // has been used. The start is 1944 and the count 17.
                    char key = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                    if (className.equals(decodeString((ViewConfiguration.getWindowTouchSlop() >> 8) + 1944,
                            17 - TextUtils.getTrimmedLength(""), key).intern())) {
                        return TTAppDownloadInfo.class;
                    }
                    return null;
                }
            case -1023179768:
                {
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    char key = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
                    // Color.red(0) is 0, so the start is 3095. getMaxVolume() is 1.0f, so the
                    // second argument is 1.
                    int start = 3095 - Color.red(0);
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (RegistrationContinuation.nameMatches(22, maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1, key, start, className)) {
                        return GenerateProxyActivity.class;
                    }
                    return null;
                }
            case -1011913335:
                {
                    char key = (char) View.resolveSizeAndState(0, 0, 0);
                    // resolveSize, getDefaultSize and resolveSizeAndState all return 0 for zero
                    // inputs, giving start 859, count 21 and key char 0. Case 1725157173 passes
                    // 844 and 15, which also total 859.
                    if (className.equals(decodeString(View.resolveSize(0, 0) + 859, 21 - View.getDefaultSize(0, 0), key).intern())) {
                        return TTAdNative.InteractionAdListener.class;
                    }
                    return null;
                }
            case -976477695:
                {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // Positive scroll friction gives key char 0. complexToFloat(0) is 0, so the
                    // start is 487, and keyCodeFromString("") being 0 leaves the count at 58.
                    char key = (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (className.equals(decodeString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 487,
                            KeyEvent.keyCodeFromString("") + 58, key).intern())) {
                        return TTRewardVideoActivity.class;
                    }
                    return null;
                }
            case -952850133:
                {
                    char key = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 45562);
                    int start = (ViewConfiguration.getTouchSlop() >> 8) + 5228;
                    // The literal -16777193 is paired with Color.rgb(0, 0, 0), which is -16777216,
                    // so the two arguments differ by exactly 23. The key char is 45562 and the
                    // start 5228 for a small key-repeat delay and touch slop.
                    if (RegistrationContinuation.nameMatches(-16777193, Color.rgb(0, 0, 0), key, start, className)) {
                        return BannerExpressBackupView.class;
                    }
                    return null;
                }
            case -940195592:
                {
                    // The key char is 23026 and the start 201, with -1 as the second argument from
                    // indexOf of '0' in an empty string. Case 151153869 returns the same class
                    // from start 232.
                    char key = (char) (23026 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                    int start = View.getDefaultSize(0, 0) + 201;
                    if (RegistrationContinuation.nameMatches(30, TextUtils.indexOf("", '0', 0), key, start, className)) {
                        return TTFullScreenVideoDirectActivity.class;
                    }
                    return null;
                }
            case -937243809:
                {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    // complexToFraction(0, 0, 0) is 0, so the key char is 0. The start is 5051
                    // once the process has used CPU time.
                    char key = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int start = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 5050;
                    if (RegistrationContinuation.classNameMatches(KeyEvent.getMaxKeyCode() >> 16, 23, key, start, className)) {
                        return PAGBannerAdLoadListener.class;
                    }
                    return null;
                }
            case -937176233:
                {
                    char key = (char) (57947 - TextUtils.getOffsetAfter("", 0));
                    // lastIndexOf of '0' in an empty string is -1 in both places, giving start 901
                    // and count 25, with key char 57947.
                    if (className.equals(decodeString(900 - TextUtils.lastIndexOf("", '0', 0), 24 - TextUtils.lastIndexOf("", '0'), key)
                            .intern())) {
                        return TTAdNative.FullScreenVideoAdListener.class;
                    }
                    return null;
                }
            case -907411716:
                {
                    // Color.alpha(0) is 0, giving key char 63221. The start is 4198 while the
                    // fading-edge length is below 65536.
                    char key = (char) (Color.alpha(0) + 63221);
                    int start = 4198 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    if (RegistrationContinuation.nameMatches(65, ViewConfiguration.getDoubleTapTimeout() >> 16, key, start, className)) {
                        return TTDelegateActivity.class;
                    }
                    return null;
                }
            case -903152352:
                {
                    char key = (char) Color.blue(0);
                    // The start is 3419 and the key char 0 from Color.blue(0). The second argument
                    // is 1 because the scroll friction is positive.
                    int start = 3419 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (RegistrationContinuation.nameMatches(23, scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1, key, start, className)) {
                        return Stub_Standard_Activity.class;
                    }
                    return null;
                }
            case -826443394:
                {
                    // getPackedPositionType(0L) is 0, giving key char 35571.
                    // MotionEvent.axisFromString("") returns -1 for an unknown axis name, so the
                    // start is 4868, and Color.argb(0, 0, 0, 0) passes 0.
                    char key = (char) (35571 - ExpandableListView.getPackedPositionType(0L));
                    int start = MotionEvent.axisFromString("") + 4869;
                    if (RegistrationContinuation.nameMatches(17, Color.argb(0, 0, 0, 0), key, start, className)) {
                        return NativeExpressView.class;
                    }
                    return null;
                }
            case -808912197:
                {
                    char key = (char) (25313 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    float length = PointF.length(0.0F, 0.0F);
                    // PointF.length(0, 0) is 0, so the start is 1000 and the key char 25313.
                    // getMaxVolume() makes the first argument 1.
                    int start = 1000 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (RegistrationContinuation.classNameMatches(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1, 57, key, start, className)) {
                        return TTLandingPageActivity.class;
                    }
                    return null;
                }
            case -792892084:
                {
                    char key = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 35368);
                    // getPackedPositionChild(0L) is -1, so 5457 minus it gives start 5458. myTid()
                    // shifted by 22 is 0 for thread ids below 4194304.
                    int start = 5457 - ExpandableListView.getPackedPositionChild(0L);
                    if (RegistrationContinuation.nameMatches(49, android.os.Process.myTid() >> 22, key, start, className)) {
                        return TTAdActivity.class;
                    }
                    return null;
                }
            case -780459158:
                {
                    char key = (char) (36987 - TextUtils.getTrimmedLength(""));
                    int start = 6 - TextUtils.indexOf("", '0', 0);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    // The key char is 36987 and the start 6 minus -1, that is 7. The first
                    // argument is 1 because thread CPU time is never below 0 and so always
                    // compares greater than -1.
                    if (RegistrationContinuation.classNameMatches(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1, 10, key, start, className)) {
                        return TTAdManager.class;
                    }
                    return null;
                }
            case -778612409:
                {
                    // Color.rgb(0, 0, 0) is -16777216, so adding 16806831 gives key char 29615.
                    // 2635 minus -1 gives start 2636.
                    char key = (char) (Color.rgb(0, 0, 0) + 16806831);
                    int start = 2635 - TextUtils.lastIndexOf("", '0');
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (RegistrationContinuation.nameMatches(64, elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1, key, start, className)) {
                        return TTStandardActivity.class;
                    }
                    return null;
                }
            case -640236353:
                {
                    char key = (char) (25535 - TextUtils.indexOf("", "", 0, 0));
                    // The key char is 25535 and the start 4885. A match sets parityStateB to
                    // (parityStateA + 93) % 128, for example 95 when A is 2 after case
                    // -1198366225.
                    int start = Color.blue(0) + 4885;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (RegistrationContinuation.nameMatches(65, scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1, key, start, className)) {
                        parityStateB = (parityStateA + 93) % 128;
                        return NativeExpressView.class;
                    }
                    return null;
                }
            case -611240996:
                {
                    // Color.rgb(0, 0, 0) cancels -16777216, giving key char 0. The start is 2089
                    // while the maximum key code shifted by 16 is 0.
                    char key = (char) (-16777216 - Color.rgb(0, 0, 0));
                    int start = (KeyEvent.getMaxKeyCode() >> 16) + 2089;
                    if (RegistrationContinuation.nameMatches(63, TextUtils.indexOf("", "", 0, 0), key, start, className)) {
                        return SSSurfaceView.class;
                    }
                    return null;
                }
            case -562343315:
                {
                    char key = (char) (56814 - Gravity.getAbsoluteGravity(0, 0));
                    // getAbsoluteGravity(0, 0), MeasureSpec.getMode(0) and
                    // getPackedPositionGroup(0L) are all 0, giving key char 56814, start 2495 and
                    // count 70.
                    if (className.equals(decodeString(2495 - View.MeasureSpec.getMode(0),
                            ExpandableListView.getPackedPositionGroup(0L) + 70, key).intern())) {
                        return TTVideoScrollWebPageActivity.class;
                    }
                    return null;
                }
            case -498500791:
                {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Positive elapsed realtime gives key char 28155, and Color.red(0) leaves
                    // start 4787. A match sets parityStateA to (parityStateB + 67) % 128, which is
                    // 68 from B's initial 1.
                    char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 28154);
                    int start = Color.red(0) + 4787;
                    if (RegistrationContinuation.nameMatches(17, ViewConfiguration.getTapTimeout() >> 16, key, start, className)) {
                        parityStateA = (parityStateB + 67) % 128;
                        return BannerExpressView.class;
                    }
                    return null;
                }
            case -488645006:
                {
                    char key = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                    // lastIndexOf returns -1 both times, giving key char 0 and start 2076.
                    int start = TextUtils.lastIndexOf("", '0') + 2077;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (RegistrationContinuation.classNameMatches(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1, 14, key, start, className)) {
                        return SSSurfaceView.class;
                    }
                    return null;
                }
            case -426064593:
                {
                    // getPackedPositionGroup(0L) is 0, giving key char 0. The start is 786 for a
                    // fling velocity below 65536, and getMinVolume() gives a first argument of 0.
                    char key = (char) ExpandableListView.getPackedPositionGroup(0L);
                    int start = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 786;
                    float minVolume = AudioTrack.getMinVolume();
                    if (RegistrationContinuation.classNameMatches(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1, 15, key, start, className)) {
                        return TTRewardVideoAd.class;
                    }
                    return null;
                }
            case -387502687:
                {
                    char key = (char) (Color.rgb(0, 0, 0) + 16777216);
                    // Color.rgb(0, 0, 0) plus 16777216 is 0, the key char. getGidForName("") at -1
                    // makes the count 30, and the start is 5074.
                    if (className.equals(decodeString(5074 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                            29 - android.os.Process.getGidForName(""), key).intern())) {
                        return PAGBannerAdInteractionListener.class;
                    }
                    return null;
                }
            case -346013451:
                {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    char key = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                    int start = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 3505;
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getWindowTouchSlop() >> 8, 24, key, start, className)) {
                        return Stub_Standard_Activity_T.class;
                    }
                    return null;
                }
            case -341836472:
                {
                    char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                    // The start is 3627, the count 74 and the key char 0. Case 29745412 passes
                    // 3595 and 32 for the same class, which also total 3627.
                    if (className.equals(decodeString((ViewConfiguration.getTouchSlop() >> 8) + 3627,
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 74, key).intern())) {
                        return Stub_Standard_Landscape_Activity.class;
                    }
                    return null;
                }
            case -338016673:
                {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // Positive scroll friction adds 1 twice, giving key char 20664 and a first
                    // argument of 1. The start is 5208.
                    char key = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 20663);
                    int start = TextUtils.getOffsetBefore("", 0) + 5208;
                    float scrollFriction1 = ViewConfiguration.getScrollFriction();
                    if (RegistrationContinuation.classNameMatches(scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1, 19, key, start, className)) {
                        return VastBannerBackupView.class;
                    }
                    return null;
                }
            case -291162505:
                {
                    char key = (char) KeyEvent.keyCodeFromString("");
                    float minVolume = AudioTrack.getMinVolume();
                    // getMinVolume() is 0.0f, so the start is 0, the lowest offset any case
                    // passes. getMaxVolume() makes the first argument 1, and keyCodeFromString("")
                    // gives key char 0.
                    int start = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (RegistrationContinuation.classNameMatches(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1, 6, key, start, className)) {
                        return TTAdSdk.class;
                    }
                    return null;
                }
            case -262365637:
                {
                    char key = (char) Color.alpha(0);
                    // The key char is 0 and the start 4481 while the jump-tap timeout is below
                    // 65536 ms. The class returned is the core.activity.base TTMiddlePageActivity.
                    int start = 4481 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    if (RegistrationContinuation.nameMatches(67, ViewConfiguration.getScrollBarSize() >> 8, key, start, className)) {
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTMiddlePageActivity.class;
                    }
                    return null;
                }
            case -251976957:
                {
                    char key = (char) (53097 - TextUtils.getOffsetAfter("", 0));
                    int start = 731 - (ViewConfiguration.getTapTimeout() >> 16);
                    float length = PointF.length(0.0F, 0.0F);
                    // The key char is 53097 and the start 731, with a first argument of 0 from
                    // PointF.length(0, 0).
                    if (RegistrationContinuation.classNameMatches(length > 0.0F ? 1 : length == 0.0F ? 0 : -1, 19, key, start, className)) {
                        return TTFullScreenVideoAd.class;
                    }
                    return null;
                }
            case -236799324:
                {
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    char key = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 45414);
                    int start = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3834;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    // complexToFloat(0) is 0, so the second argument is 0, and the start is 3834
                    // under the 16777216 drawing-cache threshold. The match returns the
                    // core.activity.base TTBaseVideoActivity, not the imported activity.base one.
                    if (RegistrationContinuation.nameMatches(61, complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1, key, start, className)) {
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTBaseVideoActivity.class;
                    }
                    return null;
                }
            case -216229772:
                {
                    char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
                    // indexOf gives -1, plus 1, so the key char is 0; the start is 3259 and the
                    // count 66. Case 617609264 passes 3235 and 24 for the same class, which also
                    // total 3259.
                    if (className.equals(decodeString(KeyEvent.normalizeMetaState(0) + 3259, KeyEvent.normalizeMetaState(0) + 66, key)
                            .intern())) {
                        return Stub_SingleTask_Activity.class;
                    }
                    return null;
                }
            case -203663630:
                {
                    char key = (char) (37097 - View.resolveSize(0, 0));
                    // The key char is 37097, the start 5446, and the count 12, because indexOf of
                    // '0' in an empty string is -1.
                    if (className.equals(decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 5446,
                            TextUtils.indexOf("", '0') + 13, key).intern())) {
                        return TTAdActivity.class;
                    }
                    return null;
                }
            case -195402654:
                {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    char key = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 41943);
                    // getCapsMode with no requested modes returns 0, so the start is 3701.
                    // getMaxVolume() gives a second argument of 1.
                    int start = 3701 - TextUtils.getCapsMode("", 0, 0);
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (RegistrationContinuation.nameMatches(32, maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1, key, start, className)) {
                        return Stub_Standard_Portrait_Activity.class;
                    }
                    return null;
                }
            case -181326934:
                {
                    char key = (char) (Color.blue(0) + 26503);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    // Color.blue(0) is 0, giving key char 26503. Thread CPU time compares greater
                    // than -1, so the start is 2312, and the thread-priority term is 0.
                    int start = 2313 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                    if (RegistrationContinuation.classNameMatches(android.os.Process.getThreadPriority(0) + 20 >> 6, 15, key, start, className)) {
                        return TTMultiProvider.class;
                    }
                    return null;
                }
            case -128562923:
                {
                    char key = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    // getPackedPositionGroup(0L) is 0, giving start 4804, and the key char is 0
                    // for a minimum fling velocity below 65536.
                    int start = 4804 - ExpandableListView.getPackedPositionGroup(0L);
                    if (RegistrationContinuation.nameMatches(64, ViewConfiguration.getFadingEdgeLength() >> 16, key, start, className)) {
                        return BannerExpressView.class;
                    }
                    return null;
                }
            case -66748307:
                {
                    char key = (char) KeyEvent.keyCodeFromString("");
                    // keyCodeFromString("") gives key char 0. The start is 1591 while the
                    // scroll-bar size is below 256.
                    int start = 1591 - (ViewConfiguration.getScrollBarSize() >> 8);
                    if (RegistrationContinuation.nameMatches(31, ViewConfiguration.getWindowTouchSlop() >> 8, key, start, className)) {
                        return TTPlayableWebPageDirectActivity.class;
                    }
                    return null;
                }
            case -47208081:
                {
                    // getBitsPerPixel(0) is -1, so -1 minus -1 gives key char 0, and the start is
                    // 5261.
                    char key = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                    int start = 5261 - View.resolveSizeAndState(0, 0, 0);
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getTapTimeout() >> 16, 21, key, start, className)) {
                        return BrandBannerController.class;
                    }
                    return null;
                }
            case 29745412:
                {
                    // Drawable.resolveOpacity(0, 0) returns 0 because both opacities are equal,
                    // giving key char 0, with start 3595 and count 32.
                    char key = (char) Drawable.resolveOpacity(0, 0);
                    if (className.equals(decodeString(3595 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                            TextUtils.getTrimmedLength("") + 32, key).intern())) {
                        return Stub_Standard_Landscape_Activity.class;
                    }
                    return null;
                }
            case 30265955:
                {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // The key char is 0 once CPU time is positive, with start 5146 and a second
                    // argument of 0.
                    char key = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                    int start = 5146 - TextUtils.getOffsetAfter("", 0);
                    if (RegistrationContinuation.nameMatches(13, TextUtils.indexOf("", "", 0, 0), key, start, className)) {
                        return PAGBannerSize.class;
                    }
                    return null;
                }
            case 68374888:
                {
                    char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    // The count is getGidForName("") plus 18, which is 17 when that lookup returns
                    // -1. The key char is 0 for a touch slop below 256.
                    if (className.equals(decodeString((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1992,
                            android.os.Process.getGidForName("") + 18, key).intern())) {
                        return NativeVideoTsView.class;
                    }
                    return null;
                }
            case 136876928:
                {
                    // Color.argb(0, 0, 0, 0) gives key char 0. The start 3167 and the second
                    // argument 0 both depend on the key-repeat timeout shifted by 16.
                    char key = (char) Color.argb(0, 0, 0, 0);
                    int start = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 3167;
                    if (RegistrationContinuation.nameMatches(13, ViewConfiguration.getKeyRepeatTimeout() >> 16, key, start, className)) {
                        return Stub_Activity.class;
                    }
                    return null;
                }
            case 137694947:
                {
                    char key = (char) TextUtils.getCapsMode("", 0, 0);
                    // Color.rgb(0, 0, 0) plus 16781111 is 3895, the start. The count is 29, and
                    // getCapsMode gives key char 0.
                    if (className.equals(decodeString(Color.rgb(0, 0, 0) + 16781111, 29 - Color.green(0), key).intern())) {
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity.class;
                    }
                    return null;
                }
            case 144567765:
                {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Positive uptime makes the key char 9248. 42 minus -1 gives start 43, and -1
                    // plus 63 gives count 62.
                    char key = (char) (9249 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                    if (className.equals(decodeString(42 - android.os.Process.getGidForName(""), TextUtils.lastIndexOf("", '0') + 63, key)
                            .intern())) {
                        // Returns the activity-package TTFullScreenVideoActivity, the same class
                        // as case -1198366225.
                        return com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity.class;
                    }
                    return null;
                }
            case 151153869:
                {
                    char key = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    // The start is 232 and the key char 0 for a small touch slop and fling
                    // velocity.
                    int start = (ViewConfiguration.getTouchSlop() >> 8) + 232;
                    if (RegistrationContinuation.nameMatches(75, ViewConfiguration.getScrollBarSize() >> 8, key, start, className)) {
                        return TTFullScreenVideoDirectActivity.class;
                    }
                    return null;
                }
            case 157549360:
                {
                    char key = (char) Gravity.getAbsoluteGravity(0, 0);
                    // 1431 minus -1 gives start 1432, with count 67 and key char 0. Case
                    // 1542959707 passes 1409 and 23 for the same class, which also total 1432.
                    if (className.equals(decodeString(1431 - android.os.Process.getGidForName(""), View.resolveSize(0, 0) + 67, key)
                            .intern())) {
                        return TTWebPageDirectActivity.class;
                    }
                    return null;
                }
            case 195705047:
                {
                    char key = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    // getDeadChar(0, 0) is 0, giving start 1147, with key char 0 and a second
                    // argument of 0.
                    int start = 1147 - KeyEvent.getDeadChar(0, 0);
                    if (RegistrationContinuation.nameMatches(22, TextUtils.indexOf("", "", 0), key, start, className)) {
                        return TTVideoWebPageActivity.class;
                    }
                    return null;
                }
            case 207727747:
                {
                    char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    // Thread CPU time is above -1, so the start is 5391 minus 1, that is 5390. A
                    // match sets parityStateA to (parityStateB + 17) % 128, which is 18 from B's
                    // initial 1.
                    int start = 5391 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                    if (RegistrationContinuation.nameMatches(56, android.os.Process.getThreadPriority(0) + 20 >> 6, key, start, className)) {
                        parityStateA = (parityStateB + 17) % 128;
                        return TTAppOpenAdActivity.class;
                    }
                    return null;
                }
            case 208252830:
                {
                    char key = (char) Gravity.getAbsoluteGravity(0, 0);
                    // getAbsoluteGravity and resolveSize both return 0, giving key char 0 and
                    // start 3732.
                    int start = View.resolveSize(0, 0) + 3732;
                    if (RegistrationContinuation.classNameMatches(TextUtils.indexOf("", "", 0), 73, key, start, className)) {
                        return Stub_Standard_Portrait_Activity.class;
                    }
                    return null;
                }
            case 230436436:
                {
                    char key = (char) TextUtils.getTrimmedLength("");
                    int start = KeyEvent.normalizeMetaState(0) + 1697;
                    if (RegistrationContinuation.nameMatches(18, android.os.Process.myTid() >> 22, key, start, className)) {
                        // Returns the activity-package TTDelegateActivity, unlike the imported
                        // core.activity.base class returned by cases -907411716 and 1555367955.
                        return com.bytedance.sdk.openadsdk.activity.TTDelegateActivity.class;
                    }
                    return null;
                }
            case 234018573:
                {
                    char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
                    int start = View.combineMeasuredStates(0, 0) + 4663;
                    // The key char is 0 and the start 4663, with -1 as the second argument. Case
                    // 1127063046 passes 4655 and 8, which also total 4663.
                    if (RegistrationContinuation.nameMatches(12, TextUtils.indexOf("", '0', 0), key, start, className)) {
                        return PAGAdListener.class;
                    }
                    return null;
                }
            case 251491772:
                {
                    char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                    int start = TextUtils.getCapsMode("", 0, 0) + 3180;
                    if (RegistrationContinuation.classNameMatches(Color.argb(0, 0, 0, 0), 55, key, start, className)) {
                        // The class returned depends on parityStateB, not on the name. From B's
                        // initial 1 the sum is 96, so parityStateA becomes 96 and the even sum
                        // returns Stub_Activity. An even parityStateB would make the sum odd and
                        // return SSSurfaceView instead.
                        int next = parityStateB + 95;
                        parityStateA = next % 128;
                        if (next % 2 != 0) {
                            return SSSurfaceView.class;
                        }
                        return Stub_Activity.class;
                    }
                    return null;
                }
            case 265037010:
                {
                    char key = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    // The start is 2152 under a maximum key code below 65536. Positive scroll
                    // friction gives a first argument of 1, and the key char is 0.
                    int start = (KeyEvent.getMaxKeyCode() >> 16) + 2152;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (RegistrationContinuation.classNameMatches(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1, 10, key, start, className)) {
                        return SurfaceView.class;
                    }
                    return null;
                }
            case 334194850:
                {
                    char key = (char) (40978 - ExpandableListView.getPackedPositionGroup(0L));
                    // The key char is 40978 and the start 5104. The first argument is -1 from
                    // indexOf of '0' in an empty string.
                    int start = TextUtils.getTrimmedLength("") + 5104;
                    if (RegistrationContinuation.classNameMatches(TextUtils.indexOf("", '0', 0, 0), 27, key, start, className)) {
                        return PAGBannerAdWrapperListener.class;
                    }
                    return null;
                }
            case 361648460:
                {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // The key char is 0 once CPU time is positive, with start 5324 and a first
                    // argument of 0 from complexToFraction.
                    char key = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
                    int start = View.MeasureSpec.getMode(0) + 5324;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (RegistrationContinuation.classNameMatches(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1, 47, key, start, className)) {
                        return AdActivity.class;
                    }
                    return null;
                }
            case 367566052:
                {
                    char key = (char) Color.green(0);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    // The start is 3116 and the key char 0. A match sets parityStateB to
                    // (parityStateA + 107) % 128, which is 107 while A is 0.
                    int start = 3116 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    float minVolume = AudioTrack.getMinVolume();
                    if (RegistrationContinuation.nameMatches(51, minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1, key, start, className)) {
                        parityStateB = (parityStateA + 107) % 128;
                        return GenerateProxyActivity.class;
                    }
                    return null;
                }
            case 425573405:
                {
                    char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    // getBitsPerPixel(0) is -1, giving start 5371, and indexOf of '0' gives count
                    // 19.
                    if (className.equals(decodeString(ImageFormat.getBitsPerPixel(0) + 5372, TextUtils.indexOf("", '0') + 20, key).intern())) {
                        return TTAppOpenAdActivity.class;
                    }
                    return null;
                }
            case 445071175:
                {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char key = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    // getPackedPositionType(0L) and Color.red(0) are 0, giving start 2998, count
                    // 26 and key char 0. 2998 plus 26 is 3024, the start used by case 1898442242
                    // for the same class.
                    if (className.equals(decodeString(ExpandableListView.getPackedPositionType(0L) + 2998, Color.red(0) + 26, key).intern())) {
                        return TTStandardPortraitActivity.class;
                    }
                    return null;
                }
            case 449069354:
                {
                    char key = (char) Color.alpha(0);
                    // axisFromString("") is -1, so the count is 23, with start 382 and key char 0.
                    if (className.equals(decodeString((ViewConfiguration.getEdgeSlop() >> 16) + 382, 22 - MotionEvent.axisFromString(""),
                            key).intern())) {
                        return TTBaseVideoActivity.class;
                    }
                    return null;
                }
            case 449112568:
                {
                    char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int start = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 3810;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (RegistrationContinuation.classNameMatches(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1, 23, key, start, className)) {
                        // The start is 3811 because thread CPU time exceeds -1. This returns the
                        // core.activity.base TTBaseVideoActivity.
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTBaseVideoActivity.class;
                    }
                    return null;
                }
            case 462373235:
                {
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    char key = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                            + 32212);
                    int start = (ViewConfiguration.getWindowTouchSlop() >> 8) + 4288;
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getMaximumFlingVelocity() >> 16, 68, key, start, className)) {
                        // Reached with key char 32213 and start 4288, and returns the
                        // core.activity.base TTRewardVideoActivity.
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTRewardVideoActivity.class;
                    }
                    return null;
                }
            case 568504692:
                {
                    char key = (char) TextUtils.indexOf("", "", 0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    // The start is 1083 plus the sign of the global-action key timeout, so 1084
                    // when that timeout is positive.
                    int start = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1083;
                    if (RegistrationContinuation.nameMatches(63, ViewConfiguration.getKeyRepeatDelay() >> 16, key, start, className)) {
                        return TTVideoLandingPageActivity.class;
                    }
                    return null;
                }
            case 617609264:
                {
                    char key = (char) (-16777216 - Color.rgb(0, 0, 0));
                    // The key char is 0, and resolveSize(0, 0) is 0, giving start 3235 and count
                    // 24.
                    if (className.equals(decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 3235, 24 - View.resolveSize(0, 0),
                            key).intern())) {
                        return Stub_SingleTask_Activity.class;
                    }
                    return null;
                }
            case 714373586:
                {
                    char key = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8951);
                    // The key char is 8951, the start 4457 and the count 24, for a minimum fling
                    // velocity and edge slop below 65536.
                    if (className.equals(decodeString((ViewConfiguration.getEdgeSlop() >> 16) + 4457, 24 - KeyEvent.keyCodeFromString(""),
                            key).intern())) {
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTMiddlePageActivity.class;
                    }
                    return null;
                }
            case 754578761:
                {
                    char key = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 38559);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    // The start is 4548, the count 32 and the key char 38559. 4548 plus 32 is
                    // 4580, the start of case 1057178930 for the same class.
                    if (className.equals(decodeString((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 4547,
                            32 - View.MeasureSpec.makeMeasureSpec(0, 0), key).intern())) {
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity.class;
                    }
                    return null;
                }
            case 800555300:
                {
                    char key = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                    // getBitsPerPixel(0) is -1 and getPackedPositionType(0L) is 0, giving start
                    // 633, count 27 and key char 0.
                    if (className.equals(decodeString(ImageFormat.getBitsPerPixel(0) + 634,
                            ExpandableListView.getPackedPositionType(0L) + 27, key).intern())) {
                        return TTRewardVideoDirectActivity.class;
                    }
                    return null;
                }
            case 812379549:
                {
                    char key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                    // The key char is 0 and the start 1852 for pids below 4194304. Positive
                    // elapsed realtime gives a first argument of 1.
                    int start = 1852 - (android.os.Process.myPid() >> 22);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (RegistrationContinuation.classNameMatches(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1, 23, key, start, className)) {
                        return TTDelegateDirectActivity.class;
                    }
                    return null;
                }
            case 814331752:
                {
                    char key = (char) (TextUtils.lastIndexOf("", '0') + 1);
                    // lastIndexOf gives -1, plus 1, so the key char is 0; the start is 1876.
                    int start = 1876 - View.getDefaultSize(0, 0);
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getFadingEdgeLength() >> 16, 68, key, start, className)) {
                        return TTDelegateDirectActivity.class;
                    }
                    return null;
                }
            case 817018885:
                {
                    // The key char is 41540 and the start 3325 under the usual drawing-cache size
                    // and window touch slop.
                    char key = (char) (41540 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                    int start = 3325 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getMinimumFlingVelocity() >> 16, 26, key, start, className)) {
                        return Stub_SingleTask_Activity_T.class;
                    }
                    return null;
                }
            case 865259444:
                {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    char key = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                    // The start is 2574 and the second argument 0. Case 1817629081 passes 2565 and
                    // 9, which also total 2574.
                    int start = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2574;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (RegistrationContinuation.classNameMatches(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1, 44, key, start, className)) {
                        return SSWebView.class;
                    }
                    return null;
                }
            case 880412762:
                {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // The key char is 40226 once CPU time is positive, and the start is 5298.
                    char key = (char) (40227 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                    int start = Gravity.getAbsoluteGravity(0, 0) + 5298;
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getMaximumDrawingCacheSize() >> 24, 16, key, start, className)) {
                        return PAGClientBidding.class;
                    }
                    return null;
                }
            case 884492167:
                {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    char key = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 47506);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    // The count is 11 minus getPackedPositionChild(0L), which is -1, giving 12.
                    // complexToFloat(0) is 0, so the key char is 47506.
                    if (className.equals(decodeString(2372 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                            11 - ExpandableListView.getPackedPositionChild(0L), key).intern())) {
                        return TTAdConstant.class;
                    }
                    return null;
                }
            case 900498768:
                {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    char key = (char) (35467 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                    // Positive scroll friction gives key char 35466, with start 4971 and count 69.
                    // Case 916755356 passes 4949 and 22 for the same class, which also total 4971.
                    if (className.equals(decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 4971,
                            View.MeasureSpec.getMode(0) + 69, key).intern())) {
                        return BannerExpressVideoView.class;
                    }
                    return null;
                }
            case 916755356:
                {
                    char key = (char) (View.combineMeasuredStates(0, 0) + 22609);
                    // combineMeasuredStates and both TextUtils terms add 0, giving key char 22609,
                    // start 4949 and count 22.
                    if (className.equals(decodeString(4949 - TextUtils.indexOf("", "", 0, 0), 22 - TextUtils.getOffsetAfter("", 0), key)
                            .intern())) {
                        return BannerExpressVideoView.class;
                    }
                    return null;
                }
            case 982603533:
                {
                    char key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                    // lastIndexOf gives -1, so the count is 27, with start 2796 and key char 0.
                    if (className.equals(decodeString(2796 - Gravity.getAbsoluteGravity(0, 0), TextUtils.lastIndexOf("", '0') + 28, key)
                            .intern())) {
                        return TTStandardLandscapeActivity.class;
                    }
                    return null;
                }
            case 985782065:
                {
                    char key = (char) (View.resolveSize(0, 0) + 17883);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    // The key char is 17883, the start 2699 and the count 26.
                    if (className.equals(decodeString((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 2699,
                            26 - Gravity.getAbsoluteGravity(0, 0), key).intern())) {
                        return TTStandardDelegateActivity.class;
                    }
                    return null;
                }
            case 1024601154:
                {
                    char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    // 1621 minus -1 gives start 1622, with count 75 and key char 0. On a match the
                    // class depends on parityStateB: from B at 1 the sum is 104, which is even, so
                    // TTPlayableWebPageDirectActivity is returned. An odd sum returns the
                    // core.activity.base TTWebPageActivity.
                    if (className.equals(decodeString(1621 - MotionEvent.axisFromString(""), TextUtils.getOffsetBefore("", 0) + 75, key)
                            .intern())) {
                        int next = parityStateB + 103;
                        parityStateA = next % 128;
                        if (next % 2 != 0) {
                            return com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity.class;
                        }
                        return TTPlayableWebPageDirectActivity.class;
                    }
                    return null;
                }
            case 1057178930:
                {
                    char key = (char) TextUtils.getCapsMode("", 0, 0);
                    // The start is 4580, the count 75 and the key char 0 from getCapsMode.
                    if (className.equals(decodeString((ViewConfiguration.getTouchSlop() >> 8) + 4580, 75 - View.MeasureSpec.getSize(0), key)
                            .intern())) {
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity.class;
                    }
                    return null;
                }
            case 1059475367:
                {
                    char key = (char) (56334 - View.MeasureSpec.getMode(0));
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // The key char is 56334, positive uptime gives start 5251, and the count is
                    // 10.
                    if (className.equals(decodeString((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 5250,
                            10 - Gravity.getAbsoluteGravity(0, 0), key).intern())) {
                        return BackupView.class;
                    }
                    return null;
                }
            case 1112878853:
                {
                    char key = (char) (View.resolveSize(0, 0) + 57236);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // The key char is 57236, positive scroll friction gives start 5040, and the
                    // first argument is 0.
                    int start = 5041 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (RegistrationContinuation.classNameMatches(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1, 11, key, start, className)) {
                        return PAGBannerAd.class;
                    }
                    return null;
                }
            case 1127063046:
                {
                    char key = (char) View.getDefaultSize(0, 0);
                    // axisFromString("") is -1, so the start is 4655, with count 8 and key char 0.
                    if (className.equals(decodeString(MotionEvent.axisFromString("") + 4656, 8 - TextUtils.getOffsetBefore("", 0), key)
                            .intern())) {
                        return PangleAd.class;
                    }
                    return null;
                }
            case 1204033814:
                {
                    char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                    int start = 3996 - (android.os.Process.myTid() >> 22);
                    if (RegistrationContinuation.classNameMatches(Color.argb(0, 0, 0, 0), 26, key, start, className)) {
                        // Returns the core.activity.base TTVideoWebPageActivity, matched from
                        // start 3996. 3996 plus 26 is 4022, the decodeString start in case
                        // 1705997695 for the same class.
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity.class;
                    }
                    return null;
                }
            case 1223351908:
                {
                    char key = (char) View.resolveSize(0, 0);
                    // The key char is 0 from resolveSize(0, 0), and the count is 64 because
                    // getAbsoluteGravity(0, 0) adds 0.
                    if (className.equals(decodeString((byte) KeyEvent.getModifierMetaStateMask() + 3442,
                            Gravity.getAbsoluteGravity(0, 0) + 64, key).intern())) {
                        return Stub_Standard_Activity.class;
                    }
                    return null;
                }
            case 1257823156:
                {
                    char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    int start = (ViewConfiguration.getFadingEdgeLength() >> 16) + 801;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // The start is 801 and the key char 0, with a second argument of 1 from
                    // positive elapsed realtime.
                    if (RegistrationContinuation.nameMatches(28, elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1, key, start, className)) {
                        return TTRewardVideoAd.RewardAdInteractionListener.class;
                    }
                    return null;
                }
            case 1318898426:
                {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    char key = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // Positive scroll friction gives start 1169, and complexToFloat(0) gives key
                    // char 0.
                    int start = 1170 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getWindowTouchSlop() >> 8, 64, key, start, className)) {
                        return TTVideoWebPageActivity.class;
                    }
                    return null;
                }
            case 1364034533:
                {
                    char key = (char) (ExpandableListView.getPackedPositionType(0L) + 31724);
                    // The key char is 31724, the start 1981 and the second argument -1.
                    int start = 1981 - TextUtils.getCapsMode("", 0, 0);
                    if (RegistrationContinuation.nameMatches(9, TextUtils.indexOf("", '0', 0, 0), key, start, className)) {
                        return TTAdConfig.class;
                    }
                    return null;
                }
            case 1387141086:
                {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char key = (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 37271);
                    // The key char is 37271, the start 947 and the count 16, from 15 minus -1. 947
                    // plus 16 is 963, the start in case 1505622627.
                    if (className.equals(decodeString((ViewConfiguration.getFadingEdgeLength() >> 16) + 947,
                            15 - ImageFormat.getBitsPerPixel(0), key).intern())) {
                        return TTAdNative.SplashAdListener.class;
                    }
                    return null;
                }
            case 1489489084:
                {
                    char key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                    int start = TextUtils.getCapsMode("", 0, 0) + 2163;
                    // The start is 2163 and the first argument 0 from the thread-priority term.
                    if (RegistrationContinuation.nameMatches(61, android.os.Process.getThreadPriority(0) + 20 >> 6, key, start, className)) {
                        return SurfaceView.class;
                    }
                    return null;
                }
            case 1496888875:
                {
                    char key = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Positive uptime gives start 1261, and process CPU time gives a first
                    // argument of 1.
                    int start = 1262 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (RegistrationContinuation.classNameMatches(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1, 71, key, start, className)) {
                        return TTVideoWebPageDirectActivity.class;
                    }
                    return null;
                }
            case 1505622627:
                {
                    char key = (char) (TextUtils.indexOf("", "", 0) + 23023);
                    // The key char is 23023, the start 963 and the count 16.
                    if (className.equals(decodeString(Color.blue(0) + 963, 16 - TextUtils.getOffsetBefore("", 0), key).intern())) {
                        return TTAdNative.BannerAdListener.class;
                    }
                    return null;
                }
            case 1542959707:
                {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char key = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    // The key char is 0, the start 1409, and the count 23 when getGidForName("")
                    // is -1.
                    if (className.equals(decodeString((ViewConfiguration.getTapTimeout() >> 16) + 1409,
                            android.os.Process.getGidForName("") + 24, key).intern())) {
                        return TTWebPageDirectActivity.class;
                    }
                    return null;
                }
            case 1555324741:
                {
                    char key = (char) (62898 - View.MeasureSpec.getMode(0));
                    float length = PointF.length(0.0F, 0.0F);
                    // The key char is 62898, the start 1770 and the count 22. This returns the
                    // activity.base TTDelegateActivity.
                    if (className.equals(decodeString(1770 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                            21 - ExpandableListView.getPackedPositionChild(0L), key).intern())) {
                        return com.bytedance.sdk.openadsdk.activity.base.TTDelegateActivity.class;
                    }
                    return null;
                }
            case 1555367955:
                {
                    // indexOf gives -1, so the key char is 34566, and the start is 4176.
                    char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 34567);
                    int start = 4176 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getWindowTouchSlop() >> 8, 22, key, start, className)) {
                        return TTDelegateActivity.class;
                    }
                    return null;
                }
            case 1596007306:
                {
                    // -1 minus lastIndexOf's -1 gives key char 0, and the start is 1961.
                    char key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
                    int start = View.MeasureSpec.getSize(0) + 1961;
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getTapTimeout() >> 16, 10, key, start, className)) {
                        return TTSplashAd.class;
                    }
                    return null;
                }
            case 1607560298:
                {
                    // Positive elapsed realtime gives both key char 34661 and start 2224. Case
                    // -1463580076 also returns SSRenderTextureView.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 34660);
                    long elapsedRealtime1 = SystemClock.elapsedRealtime();
                    int start = (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) + 2223;
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getMaximumDrawingCacheSize() >> 24, 19, key, start, className)) {
                        return SSRenderTextureView.class;
                    }
                    return null;
                }
            case 1608882478:
                {
                    char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    // 1714 minus -1 gives start 1715, and the key char is 0.
                    int start = 1714 - TextUtils.indexOf("", '0', 0, 0);
                    if (RegistrationContinuation.nameMatches(55, ViewConfiguration.getScrollDefaultDelay() >> 16, key, start, className)) {
                        return com.bytedance.sdk.openadsdk.activity.TTDelegateActivity.class;
                    }
                    return null;
                }
            case 1648509008:
                {
                    char key = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                    int start = ExpandableListView.getPackedPositionGroup(0L) + 5282;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (RegistrationContinuation.nameMatches(15, packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1, key, start, className)) {
                        return ExpressVideoView.class;
                    }
                    return null;
                }
            case 1656441335:
                {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    char key = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                    // Positive uptime gives key char 0, and the start is 1792 for a touch slop
                    // below 256.
                    int start = 1792 - (ViewConfiguration.getTouchSlop() >> 8);
                    if (RegistrationContinuation.nameMatches(60, ViewConfiguration.getMaximumFlingVelocity() >> 16, key, start, className)) {
                        return com.bytedance.sdk.openadsdk.activity.base.TTDelegateActivity.class;
                    }
                    return null;
                }
            case 1666207930:
                {
                    char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    // The start is 834, the key char 0, and the second argument 1 from positive
                    // scroll friction.
                    int start = 834 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (RegistrationContinuation.nameMatches(11, scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1, key, start, className)) {
                        return TTAdNative.class;
                    }
                    return null;
                }
            case 1674205967:
                {
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    char key = (char) (4430 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                    // Color.alpha(0) is 0, giving start 1971. A match sets parityStateB to
                    // (parityStateA + 83) % 128.
                    int start = Color.alpha(0) + 1971;
                    if (RegistrationContinuation.nameMatches(10, ViewConfiguration.getKeyRepeatDelay() >> 16, key, start, className)) {
                        parityStateB = (parityStateA + 83) % 128;
                        return TTBannerAd.class;
                    }
                    return null;
                }
            case 1699144785:
                {
                    char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                    // The start is 4091, with a second argument of 1 from positive uptime.
                    int start = 4091 - TextUtils.getOffsetBefore("", 0);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (RegistrationContinuation.nameMatches(22, uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1, key, start, className)) {
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity.class;
                    }
                    return null;
                }
            case 1705997695:
                {
                    char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
                    // The start is 4022, the count 69 and the key char 0.
                    if (className.equals(decodeString(4022 - Color.green(0), 69 - KeyEvent.getDeadChar(0, 0), key).intern())) {
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity.class;
                    }
                    return null;
                }
            case 1720043907:
                {
                    char key = (char) View.getDefaultSize(0, 0);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    // Thread CPU time is above -1, giving start 926, and the key char is 0.
                    int start = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 925;
                    if (RegistrationContinuation.nameMatches(21, TextUtils.getCapsMode("", 0, 0), key, start, className)) {
                        return TTAdNative.RewardVideoAdListener.class;
                    }
                    return null;
                }
            case 1725157173:
                {
                    char key = (char) (12702 - Color.blue(0));
                    // The key char is 12702, the start 844 and the count 15.
                    if (className.equals(decodeString(844 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            14 - android.os.Process.getGidForName(""), key).intern())) {
                        return TTInteractionAd.class;
                    }
                    return null;
                }
            case 1739338785:
                {
                    char key = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 27373);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    // The key char is 27373, and the second argument is 0 from PointF.length(0,
                    // 0).
                    int start = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1525;
                    float length = PointF.length(0.0F, 0.0F);
                    if (RegistrationContinuation.nameMatches(67, length > 0.0F ? 1 : length == 0.0F ? 0 : -1, key, start, className)) {
                        return TTPlayableWebPageActivity.class;
                    }
                    return null;
                }
            case 1777253151:
                {
                    char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int start = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 327;
                    if (RegistrationContinuation.nameMatches(56, KeyEvent.getMaxKeyCode() >> 16, key, start, className)) {
                        // A match breaks out of the switch to the shared return below, which
                        // yields the activity-package TTBaseVideoActivity; case 1995098809 takes
                        // the same exit.
                        break;
                    }
                    return null;
                }
            case 1817629081:
                {
                    // lastIndexOf gives -1, so the key char is 53863, with start 2565 and count 9.
                    char key = (char) (53862 - TextUtils.lastIndexOf("", '0', 0, 0));
                    if (className.equals(decodeString(2565 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            9 - ExpandableListView.getPackedPositionGroup(0L), key).intern())) {
                        return SSWebView.class;
                    }
                    return null;
                }
            case 1818181007:
                {
                    char key = (char) (TextUtils.getCapsMode("", 0, 0) + 1384);
                    // AndroidCharacter.getMirror('0') returns '0', 48, since digits have no
                    // mirror, so the start is 1350 and the key char 1384.
                    int start = 1398 - AndroidCharacter.getMirror('0');
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if (RegistrationContinuation.classNameMatches(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1, 58, key, start, className)) {
                        return TTWebPageActivity.class;
                    }
                    return null;
                }
            case 1826471804:
                {
                    // axisFromString("") is -1, giving key char 42615, with start 3924 and count
                    // 72.
                    char key = (char) (42614 - MotionEvent.axisFromString(""));
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (className.equals(decodeString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 3924,
                            72 - ExpandableListView.getPackedPositionGroup(0L), key).intern())) {
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity.class;
                    }
                    return null;
                }
            case 1845366671:
                {
                    // The key char is 56088, the start 2345 and the count 28.
                    char key = (char) (56088 - (ViewConfiguration.getLongPressTimeout() >> 16));
                    if (className.equals(decodeString(2345 - (ViewConfiguration.getTapTimeout() >> 16),
                            28 - KeyEvent.keyCodeFromString(""), key).intern())) {
                        return AdWebViewDownloadManagerImpl.class;
                    }
                    return null;
                }
            case 1874023402:
                {
                    // The key char is 33466, and thread CPU time above -1 gives start 4112.
                    char key = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 33466);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int start = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 4111;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (RegistrationContinuation.classNameMatches(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1, 63, key, start, className)) {
                        return com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity.class;
                    }
                    return null;
                }
            case 1887223962:
                {
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    // A positive zoom-controls timeout gives key char 58686. The start is 1058 and
                    // the count 26, from 25 minus -1.
                    char key = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 58685);
                    if (className.equals(decodeString(Color.blue(0) + 1058, 25 - TextUtils.lastIndexOf("", '0'), key).intern())) {
                        return TTVideoLandingPageActivity.class;
                    }
                    return null;
                }
            case 1898442242:
                {
                    char key = (char) ExpandableListView.getPackedPositionGroup(0L);
                    // The start is 3024 and the key char 0.
                    int start = (ViewConfiguration.getWindowTouchSlop() >> 8) + 3024;
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getScrollDefaultDelay() >> 16, 71, key, start, className)) {
                        return TTStandardPortraitActivity.class;
                    }
                    return null;
                }
            case 1929043839:
                {
                    char key = (char) (28708 - View.getDefaultSize(0, 0));
                    // getMirror('0') is 48, so the start is 4742, with key char 28708 and a second
                    // argument of -1.
                    int start = AndroidCharacter.getMirror('0') + 4694;
                    if (RegistrationContinuation.nameMatches(31, TextUtils.lastIndexOf("", '0', 0), key, start, className)) {
                        return PAGRewardedAdInteractionListener.class;
                    }
                    return null;
                }
            case 1955826913:
                {
                    // The key char is 42178 for a touch slop below 256.
                    char key = (char) (42178 - (ViewConfiguration.getTouchSlop() >> 8));
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int start = 827 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                    if (RegistrationContinuation.nameMatches(6, KeyEvent.getMaxKeyCode() >> 16, key, start, className)) {
                        return AdSlot.class;
                    }
                    return null;
                }
            case 1995098809:
                {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Positive elapsed realtime and scroll friction give key char 22156 and start
                    // 307, and the count is 19, from 18 minus -1. A match breaks to the shared
                    // return, as in case 1777253151.
                    char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 22155);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (className.equals(decodeString((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 306,
                            18 - MotionEvent.axisFromString(""), key).intern())) {
                        break;
                    }
                    return null;
                }
            case 2047757957:
                {
                    // getMirror('0') is 48, giving key char 18306, and the start is 4676.
                    char key = (char) (18354 - AndroidCharacter.getMirror('0'));
                    int start = TextUtils.indexOf("", '0') + 4677;
                    if (RegistrationContinuation.classNameMatches(ViewConfiguration.getWindowTouchSlop() >> 8, 17, key, start, className)) {
                        return PAGInterstitialAd.class;
                    }
                    return null;
                }
            case 2060351724:
                {
                    char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                    // The start is 134 and the key char 0.
                    int start = 134 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    if (RegistrationContinuation.nameMatches(67, ViewConfiguration.getScrollDefaultDelay() >> 16, key, start, className)) {
                        return com.bytedance.sdk.openadsdk.activity.base.TTFullScreenVideoActivity.class;
                    }
                    return null;
                }
            default:
                // Any hash not listed above maps to no class.
                return null;
        }
        // Reached only through the two break statements. The fully qualified name selects the
        // activity-package TTBaseVideoActivity, not the imported activity.base one.
        return com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity.class;
    }
}
