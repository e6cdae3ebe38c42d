/*
 * Resolves string names to classes of the com.facebook.ads SDK, builds a map of call handlers
 * under decoded name keys, reads the SDK's version string, and wraps a few SDK getters and setters
 * as static helpers. Each name in resolveClassName is matched first by its hash and then by
 * equality with a string produced by decodeSwapped or decodePairs. Those decoders keep their loop
 * index and length in static fields on SingletonProvider and CipherState, so each one runs under
 * that holder's lock. Many methods also advance the shared static counters tGuard and sGuard
 * modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.BuildConfig;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.ads.internal.DisplayAdController;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.dynamicloading.DynamicLoader;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.settings.AdSdkVersion;
import com.facebook.ads.internal.view.component.CircularProgressView;

import java.util.HashMap;

public final class AdClassRegistry extends AdapterBase {
    /**
     * Lookup table for decodeSwapped, indexed by an input byte plus the caller's offset.
     */
    public static final char[] emptyTableB;
    /**
     * Lookup table for decodePairs, read as 7 columns, so a row and column pair maps to index
     * row*7+col.
     */
    public static final char[] emptyTableA;
    /**
     * Shared counter, stepped modulo 128 together with sGuard by many methods here; its parity
     * picks branches in several of them.
     */
    public static int tGuard;
    public static int sGuard;
    
    static {
        // Both tables start with no entries, and tGuard starts at 1 while sGuard keeps its default
        // of zero.
        emptyTableA = new char[0];
        emptyTableB = new char[0];
        tGuard = 1;
    }
    
    /**
     * Returns the placement type the given adapter reports, after stepping the counter.
     */
    public static AdPlacementType getPlacementType(final AdAdapter adapter) {
        AdClassRegistry.sGuard = (AdClassRegistry.tGuard + 29) % 128;
        final int n = AdClassRegistry.sGuard % 2;
        final AdPlacementType placementType = adapter.getPlacementType();
        if (n != 0) {
            final int n2 = 60 / 0;
        }
        return placementType;
    }
    
    // Reads the bytes back to front and maps each one through the lookup table.
    public static String decodeSwapped(final int n, final String s) {
        try {
            final byte[] array = s.getBytes("");
            // The loop index and length are static fields on SingletonProvider, so the lock keeps
            // two threads from overwriting each other's position mid-decode.
            synchronized (SingletonProvider.lock) {
                final char[] emptyTableB = AdClassRegistry.emptyTableB;
                SingletonProvider.length = array.length;
                final char[] array2 = new char[SingletonProvider.length];
                for (SingletonProvider.index = 0; SingletonProvider.index < SingletonProvider.length; ++SingletonProvider.index) {
                    // Output slot i takes input byte length-1-i, so for three bytes slot 0 reads
                    // byte 2. The signed byte (-128 to 127) plus n gives the table index, and 'e'
                    // (101) is subtracted from the entry; for byte 5 and n 127 the result is
                    // table[132] minus 101.
                    array2[SingletonProvider.index] = (char)(emptyTableB[array[SingletonProvider.length - 1 - SingletonProvider.index] + n] - 'e');
                }
                return new String(array2);
            }
        }
        catch (Throwable thrown) {
            // Any failure, such as an unknown charset or an index outside the table, is rethrown
            // as it is without a checked declaration.
            throw sneakyThrow(thrown);
        }
    }
    
    // Decodes the characters two at a time through a 7-column lookup table.
    public static String decodePairs(final String s, final byte b, int n) {
        // n is the output length and b the shift removed from characters decoded without the
        // table.
        final char[] charArray = s.toCharArray();
        final String result;
        // CipherState.index is a shared static loop counter, so decoding is serialized on
        // CipherState.lock.
        synchronized (CipherState.lock) {
            final char[] emptyTableA = AdClassRegistry.emptyTableA;
            final char[] array = new char[n];
            // For an odd length the last character is decoded alone by subtracting b, and n drops
            // by one so the pair loop covers only the even prefix; with n 5, slot 4 is filled here
            // and the loop handles slots 0 to 3.
            if (n % 2 != 0) {
                --n;
                array[n] = (char)(charArray[n] - b);
            }
            if (n > 1) {
                for (CipherState.index = 0; CipherState.index < n; CipherState.index += 2) {
                    // Two equal characters in a pair are each shifted back by b instead of going
                    // through the table.
                    if (charArray[CipherState.index] == charArray[CipherState.index + 1]) {
                        array[CipherState.index] = (char)(charArray[CipherState.index] - b);
                        array[CipherState.index + 1] = (char)(charArray[CipherState.index + 1] - b);
                    }
                    else {
                        // Each character splits into a row (value/7) and a column (value%7); for
                        // example 23 gives row 3, column 2.
                        final int n3 = charArray[CipherState.index] / 7;
                        final int n4 = charArray[CipherState.index] % 7;
                        final int n5 = charArray[CipherState.index + 1] / 7;
                        final int n6 = charArray[CipherState.index + 1] % 7;
                        // Same column: each row steps back one with wraparound, since (r+6)%7
                        // equals r-1 mod 7, so row 0 becomes row 6.
                        if (n4 == n6) {
                            array[CipherState.index] = emptyTableA[(n3 + 6) % 7 * 7 + n4];
                            array[CipherState.index + 1] = emptyTableA[(n5 + 6) % 7 * 7 + n6];
                        }
                        else if (n3 == n5) {
                            array[CipherState.index] = emptyTableA[n3 * 7 + (n4 + 6) % 7];
                            array[CipherState.index + 1] = emptyTableA[n5 * 7 + (n6 + 6) % 7];
                        }
                        else {
                            // Otherwise each character keeps its own row and takes the other's
                            // column, so (3,2) and (5,4) read table[3*7+4] and table[5*7+2].
                            array[CipherState.index] = emptyTableA[n3 * 7 + n6];
                            array[CipherState.index + 1] = emptyTableA[n5 * 7 + n4];
                        }
                    }
                }
            }
            result = new String(array);
        }
        return result;
    }
    
    // Maps a class name to the matching ad SDK class, or null when it is not known.
    @Override
    public final Class resolveClassName(final String s) {
        final int n = AdClassRegistry.tGuard + 5;
        AdClassRegistry.sGuard = n % 128;
        if (n % 2 != 0) {
            s.getClass();
            throw null;
        }
        // The hash only narrows the choice to one candidate; the equals check on the decoded name
        // confirms it, because different strings can share a hash. An unlisted hash falls to
        // default and returns null.
        switch (s.hashCode()) {
            case -2107186802: {
                // Shifting the thread id right by 22 gives 0 for ids below 4194304, so the decoded
                // length is then 16.
                final int length = (android.os.Process.myTid() >> 22) + 16;
                if (s.equals(decodePairs("", (byte)(75 - (ViewConfiguration.getLongPressTimeout() >> 16)), length).intern())) {
                    final int guard = AdClassRegistry.sGuard + 63;
                    AdClassRegistry.tGuard = guard % 128;
                    // Even when the name matches, the parity of the updated counter decides
                    // between null and the listener class.
                    if (guard % 2 == 0) {
                        return null;
                    }
                    return NativeAdListener.class;
                }
                return null;
            }
            case -1585374524: {
                if (s.equals(decodeSwapped(TextUtils.lastIndexOf("", '0', 0, 0) + 128, "").intern())) {
                    AdClassRegistry.sGuard = (AdClassRegistry.tGuard + 31) % 128;
                    return RewardedVideoAdListener.class;
                }
                return null;
            }
            case -1513928064: {
                final int length = 40 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                final long threadTime = SystemClock.currentThreadTimeMillis();
                // The three-way comparison yields 1 for any thread time of zero or more, which
                // makes the shift byte 122.
                if (s.equals(decodePairs("", (byte)(123 - (threadTime < -1L ? -1 : (threadTime == -1L ? 0 : 1))), length).intern())) {
                    // This name and the one matched further down under a different hash both
                    // resolve to the activity class.
                    return AudienceNetworkActivity.class;
                }
                return null;
            }
            case -1256969519: {
                if (s.equals(decodeSwapped(127 - ExpandableListView.getPackedPositionGroup(0L), "").intern())) {
                    AdClassRegistry.sGuard = (AdClassRegistry.tGuard + 21) % 128;
                    return CircularProgressView.class;
                }
                return null;
            }
            case -501313640: {
                final int length = TextUtils.lastIndexOf("", '0', 0) + 21;
                if (s.equals(decodePairs("", (byte)(TextUtils.indexOf("", "", 0) + 74), length).intern())) {
                    return DynamicLoaderFactory.class;
                }
                return null;
            }
            case -498709917: {
                if (s.equals(decodeSwapped(KeyEvent.keyCodeFromString("") + 127, "").intern())) {
                    return InterstitialAdListener.class;
                }
                return null;
            }
            case -105717264: {
                final int length = 15 - (ViewConfiguration.getTapTimeout() >> 16);
                if (s.equals(decodePairs("", (byte)((android.os.Process.myTid() >> 22) + 110), length).intern())) {
                    return RewardedVideoAd.class;
                }
                return null;
            }
            case 2115: {
                final int length = ExpandableListView.getPackedPositionType(0L) + 2;
                if (s.equals(decodePairs("", (byte)((ViewConfiguration.getScrollDefaultDelay() >> 16) + 85), length).intern())) {
                    return Ad.class;
                }
                return null;
            }
            case 289409084: {
                final int length = 14 - TextUtils.lastIndexOf("", '0');
                final float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                if (s.equals(decodePairs("", (byte)(46 - (fraction > 0.0f ? 1 : (fraction == 0.0f ? 0 : -1))), length).intern())) {
                    return AdPlacementType.class;
                }
                return null;
            }
            case 320151695: {
                if (s.equals(decodeSwapped(ImageFormat.getBitsPerPixel(0) + 128, "").intern())) {
                    return InterstitialAd.class;
                }
                return null;
            }
            case 435867927: {
                if (s.equals(decodeSwapped(ExpandableListView.getPackedPositionChild(0L) + 128, "").intern())) {
                    // A match leaves the switch, and the class then comes from
                    // CipherState.fallbackClass() at the end of the method.
                    break;
                }
                return null;
            }
            case 488344453: {
                final int length = (byte)KeyEvent.getModifierMetaStateMask() + 8;
                if (s.equals(decodePairs("", (byte)(Color.blue(0) + 84), length).intern())) {
                    return AdError.class;
                }
                return null;
            }
            case 535330969: {
                final long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                // getPackedPositionForChild sets the top bit for a child position, so the value is
                // negative, its sign is -1, and the offset is 127.
                if (s.equals(decodeSwapped(126 - (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)), "").intern())) {
                    return AudienceNetworkActivity.class;
                }
                return null;
            }
            case 553704929: {
                final int length = View.combineMeasuredStates(0, 0) + 19;
                if (s.equals(decodePairs("", (byte)(KeyEvent.normalizeMetaState(0) + 105), length).intern())) {
                    return DisplayAdController.class;
                }
                return null;
            }
            case 1165508119: {
                final int length = (ViewConfiguration.getTouchSlop() >> 8) + 10;
                if (s.equals(decodePairs("", (byte)(19 - ExpandableListView.getPackedPositionChild(0L)), length).intern())) {
                    return AdListener.class;
                }
                return null;
            }
            case 1237162638: {
                final long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                final int length = (zoomTimeout < 0L ? -1 : (zoomTimeout == 0L ? 0 : 1)) + 20;
                final float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                if (s.equals(decodePairs("", (byte)((fraction > 0.0f ? 1 : (fraction == 0.0f ? 0 : -1)) + 99), length).intern())) {
                    final int guard = AdClassRegistry.sGuard + 81;
                    AdClassRegistry.tGuard = guard % 128;
                    if (guard % 2 == 0) {
                        return null;
                    }
                    return AdCallbackProxy.class;
                }
                return null;
            }
            case 1476063628: {
                final float value = TypedValue.complexToFloat(0);
                if (s.equals(decodeSwapped((value > 0.0f ? 1 : (value == 0.0f ? 0 : -1)) + 127, "").intern())) {
                    final int guard = AdClassRegistry.tGuard + 99;
                    AdClassRegistry.sGuard = guard % 128;
                    // Counter parity picks between the Ad interface and the internal AdAdapter
                    // class for this one name.
                    if (guard % 2 != 0) {
                        return Ad.class;
                    }
                    return AdAdapter.class;
                }
                return null;
            }
            case 1838933446: {
                final long elapsed = SystemClock.elapsedRealtime();
                final int length = 15 - (elapsed < 0L ? -1 : (elapsed == 0L ? 0 : 1));
                if (s.equals(decodePairs("", (byte)(TextUtils.indexOf("", '0', 0, 0) + 76), length).intern())) {
                    final int guard = AdClassRegistry.sGuard + 13;
                    AdClassRegistry.tGuard = guard % 128;
                    if (guard % 2 == 0) {
                        // On an even counter the match goes to the same fallback as the break
                        // above instead of returning the banner class.
                        break;
                    }
                    return NativeBannerAd.class;
                }
                return null;
            }
            case 1908493505: {
                if (s.equals(decodeSwapped(127 - KeyEvent.normalizeMetaState(0), "").intern())) {
                    // Two different decoded names, under two different hashes, both resolve to the
                    // banner view class.
                    return AdView.class;
                }
                return null;
            }
            case 1955913096: {
                if (s.equals(decodeSwapped(127 - View.getDefaultSize(0, 0), "").intern())) {
                    return AdView.class;
                }
                return null;
            }
            case 2035065003: {
                final int length = 12 - (android.os.Process.myPid() >> 22);
                if (s.equals(decodePairs("", (byte)(TextUtils.indexOf("", "", 0) + 19), length).intern())) {
                    return NativeAdBase.class;
                }
                return null;
            }
            case 2035668095: {
                final int length = 12 - TextUtils.getCapsMode("", 0, 0);
                if (s.equals(decodePairs("", (byte)(ExpandableListView.getPackedPositionType(0L) + 95), length).intern())) {
                    return NativeAdView.class;
                }
                return null;
            }
            case 2110329530: {
                final int length = 8 - Color.blue(0);
                if (s.equals(decodePairs("", (byte)(Color.argb(0, 0, 0, 0) + 119), length).intern())) {
                    return NativeAd.class;
                }
                return null;
            }
            default: {
                return null;
            }
        }
        // Reached only through the two break statements; every other case returns from inside the
        // switch.
        return CipherState.fallbackClass();
    }
    
    /**
     * Decodes a fixed key of length 9 minus the sign of the global action key timeout, so a
     * positive timeout gives length 8.
     */
    public static String buildLookupKeyB() {
        AdClassRegistry.sGuard = (AdClassRegistry.tGuard + 37) % 128;
        final long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
        final int length = 9 - (timeout < 0L ? -1 : (timeout == 0L ? 0 : 1));
        final String intern = decodePairs("", (byte)(TextUtils.lastIndexOf("", '0') + 53), length).intern();
        AdClassRegistry.sGuard = (AdClassRegistry.tGuard + 121) % 128;
        return intern;
    }
    
    /**
     * Returns the placement id the ad reports, after stepping the counter.
     */
    public static String getPlacementId(final Ad ad) {
        AdClassRegistry.sGuard = (AdClassRegistry.tGuard + 11) % 128;
        final int n = AdClassRegistry.sGuard % 2;
        final String placementId = ad.getPlacementId();
        if (n != 0) {
            final int n2 = 36 / 0;
        }
        return placementId;
    }
    
    /**
     * Attaches the listener to the interstitial first, then steps the counters.
     */
    public static void setInterstitialListener(final InterstitialAd interstitialAd, final InterstitialAdListener adListener) {
        AdClassRegistry.sGuard = (AdClassRegistry.tGuard + 47) % 128;
        interstitialAd.setAdListener(adListener);
        final int guard = AdClassRegistry.sGuard + 79;
        AdClassRegistry.tGuard = guard % 128;
        if (guard % 2 == 0) {
            throw null;
        }
    }
    
    /**
     * Attaches the listener to the banner view, with counter updates before and after.
     */
    public static void setBannerListener(final AdView adView, final AdListener adListener) {
        AdClassRegistry.tGuard = (AdClassRegistry.sGuard + 111) % 128;
        adView.setAdListener(adListener);
        AdClassRegistry.sGuard = (AdClassRegistry.tGuard + 49) % 128;
    }
    
    /**
     * Decodes a second fixed key. A positive scroll friction gives length 34, and the negative
     * packed child position makes the shift byte 32-(-1), which is 33.
     */
    public static String buildLookupKeyA() {
        AdClassRegistry.sGuard = (AdClassRegistry.tGuard + 91) % 128;
        final float friction = ViewConfiguration.getScrollFriction();
        final int length = 35 - (friction > 0.0f ? 1 : (friction == 0.0f ? 0 : -1));
        final long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        final String intern = decodePairs("", (byte)(32 - (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1))), length).intern();
        final int guard = AdClassRegistry.sGuard + 41;
        AdClassRegistry.tGuard = guard % 128;
        if (guard % 2 == 0) {
            throw null;
        }
        return intern;
    }
    
    /**
     * Returns the loader from the SDK's DynamicLoaderFactory and steps both counters.
     */
    public static DynamicLoader getDynamicLoader() {
        AdClassRegistry.sGuard = (AdClassRegistry.tGuard + 125) % 128;
        final int n = AdClassRegistry.sGuard % 2;
        final DynamicLoader dynamicLoader = DynamicLoaderFactory.getDynamicLoader();
        if (n != 0) {
            final int n2 = 45 / 0;
        }
        AdClassRegistry.tGuard = (AdClassRegistry.sGuard + 115) % 128;
        return dynamicLoader;
    }
    
    // Builds the call handlers, keyed by decoded names.
    @Override
    public final HashMap createServiceMap() {
        // Seven keys map to AdViewDispatcher instances that differ only by their code from 1 to 7,
        // one to a StaticCallHandler and one to a BoundCallHandler. If two decoded keys were
        // equal, the later put would replace the earlier handler.
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(decodeSwapped((byte)KeyEvent.getModifierMetaStateMask() + 128, "").intern(), new AdViewDispatcher(6));
        final int length2 = ImageFormat.getBitsPerPixel(0) + 21;
        hashMap.put(decodePairs("", (byte)(19 - TextUtils.lastIndexOf("", '0')), length2).intern(), new AdViewDispatcher(2));
        final int length4 = 12 - (byte)KeyEvent.getModifierMetaStateMask();
        hashMap.put(decodePairs("", (byte)(90 - View.resolveSizeAndState(0, 0, 0)), length4).intern(), new AdViewDispatcher(4));
        // A positive elapsed CPU time has sign 1, which makes this key's length 37.
        final long cpuTime = android.os.Process.getElapsedCpuTime();
        final int length5 = (cpuTime < 0L ? -1 : (cpuTime == 0L ? 0 : 1)) + 36;
        hashMap.put(decodePairs("", (byte)((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 57), length5).intern(), new AdViewDispatcher(5));
        final float friction = ViewConfiguration.getScrollFriction();
        final int length3 = 43 - (friction > 0.0f ? 1 : (friction == 0.0f ? 0 : -1));
        hashMap.put(decodePairs("", (byte)(89 - (ViewConfiguration.getJumpTapTimeout() >> 16)), length3).intern(), new AdViewDispatcher(3));
        final int length7 = (ViewConfiguration.getTapTimeout() >> 16) + 24;
        hashMap.put(decodePairs("", (byte)(TextUtils.indexOf("", "", 0, 0) + 58), length7).intern(), new AdViewDispatcher(7));
        final int length1 = 16 - View.combineMeasuredStates(0, 0);
        // The CPU time is read again here rather than reusing the earlier value, so this key's
        // shift depends on a second read.
        final long cpuTimeAgain = android.os.Process.getElapsedCpuTime();
        hashMap.put(decodePairs("", (byte)((cpuTimeAgain < 0L ? -1 : (cpuTimeAgain == 0L ? 0 : 1)) + 12), length1).intern(), new AdViewDispatcher(1));
        hashMap.put(decodeSwapped(Color.red(0) + 127, "").intern(), new StaticCallHandler());
        final float value = TypedValue.complexToFloat(0);
        final String boundKey = decodeSwapped(127 - (value > 0.0f ? 1 : (value == 0.0f ? 0 : -1)), "").intern();
        final BoundCallHandler boundHandler = new BoundCallHandler(0);
        // The bound handler keeps a reference to this registry so its calls can reach back into
        // it, and it is wired before the map is handed out.
        boundHandler.registry = this;
        hashMap.put(boundKey, boundHandler);
        final int guard = AdClassRegistry.tGuard + 1;
        AdClassRegistry.sGuard = guard % 128;
        if (guard % 2 != 0) {
            final int n = 17 / 0;
        }
        return hashMap;
    }
    
    // Reads the ad SDK version field, trying once more and then falling back to BuildConfig.
    @Override
    public final String getSdkVersion() {
        AdClassRegistry.sGuard = (AdClassRegistry.tGuard + 47) % 128;
        final String version;
        try {
            // The version is a static String field of AdSdkVersion found through the reflection
            // helper, so get(null) is called without an instance.
            version = (String)((ReflectionHelper)ServiceLocator.getInstance().reflection).getField(AdSdkVersion.class, String.class).get(null);
        }
        catch (Throwable first) {
            try {
                // The second attempt repeats the first lookup exactly.
                return (String)((ReflectionHelper)ServiceLocator.getInstance().reflection).getField(AdSdkVersion.class, String.class).get(null);
            }
            catch (Throwable second) {
                try {
                    // The third attempt reads a static string field from the SDK's BuildConfig,
                    // with the field name produced by decodeSwapped.
                    final IdentityCompanion identityCompanion = (IdentityCompanion)ServiceLocator.getInstance().identity;
                    final String fieldName = decodeSwapped(127 - Color.red(0), "").intern();
                    // getClass() throws if the identity companion is null, and the catch below
                    // then turns that into a null result.
                    identityCompanion.getClass();
                    return IdentityCompanion.readStaticString(BuildConfig.class, fieldName);
                }
                catch (Throwable third) {
                    // When all three attempts fail the version is null, so callers must handle a
                    // missing version.
                    return null;
                }
            }
        }
        final int guard = AdClassRegistry.sGuard + 99;
        AdClassRegistry.tGuard = guard % 128;
        if (guard % 2 == 0) {
            throw null;
        }
        return version;
    }
    
    /**
     * Passes the string unchanged to AdapterBase.
     */
    public AdClassRegistry(final String s) {
        super(s);
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
