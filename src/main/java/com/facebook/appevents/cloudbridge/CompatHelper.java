/*
 * Collects many small, mostly unrelated interface callbacks in one class: turning a JSON streaming
 * response into a map of stream URLs, decoding config fields from JSON, sizing a TabLayout
 * indicator, choosing load-error fallbacks and retry delays, querying the platform codec list,
 * creating HLS playlist parsers, reading clocks and looking up crypto engines. The final kind
 * field is set once in the constructor, and only d and v give different results for different
 * values of it. Several methods are fixed stubs that return null or false or throw. Apart from
 * kind there is no instance state, so the methods do not depend on each other or on call order.
 */
package com.facebook.appevents.cloudbridge;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.SystemClock;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebViewClient;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.t;
import com.google.android.exoplayer2.mediacodec.s;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.w;
import com.google.android.material.internal.r;
import com.google.android.material.tabs.TabLayout;
import com.ironsource.adqualitysdk.sdk.adapters.dd;
import com.ironsource.adqualitysdk.sdk.adapters.nc;
import com.ironsource.adqualitysdk.sdk.adapters.pg;
import com.ironsource.adqualitysdk.sdk.adapters.qg;
import com.ironsource.adqualitysdk.sdk.adapters.si;
import com.ironsource.adqualitysdk.sdk.adapters.ti;
import com.cyleren.cc;
import com.cyleren.fb;
import com.cyleren.fk;
import com.cyleren.zi;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import kotlin.collections.d0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompatHelper implements com.google.android.datatransport.runtime.time.a, com.google.android.exoplayer2.extractor.m, s,
        com.google.android.exoplayer2.source.chunk.m, com.google.android.exoplayer2.source.hls.playlist.o,
        com.google.crypto.tink.subtle.l, ti, si, pg, fk, cc, fb {
    // selects which variant of the shared implementations is used
    public final int kind;

    /**
     * Reads wall-clock time, not a monotonic clock, so the result keeps only millisecond
     * precision: 1500 ms becomes 1,500,000,000 ns.
     */
    public static long currentTimeNanos() {
        return TimeUnit.NANOSECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * Maps itag to URL from "formats" and then "adaptiveFormats", so an adaptive entry replaces a
     * plain one with the same itag (itag 18 with URL A, then with URL B, ends as 18 to B); the
     * DASH and HLS manifests go under the fixed keys -999 and -998.
     */
    public HashMap<Integer, String> parseStreamingUrls(String response) {
        HashMap<Integer, String> hashMap = new HashMap<>();
        if (response != null && !TextUtils.isEmpty(response)) {
            // If "streamingData" is missing or the response is not JSON, this empty object stays
            // in place, each later lookup throws and is caught, and the map ends up empty.
            JSONObject streamingData = new JSONObject();
            try {
                streamingData = new JSONObject(response).getJSONObject("streamingData");
            } catch (JSONException ignored) {
            }
            JSONArray formats = new JSONArray();
            try {
                formats = streamingData.getJSONArray("formats");
            } catch (JSONException ignored) {
            }
            putFormatUrls(formats, hashMap);
            JSONArray adaptiveFormats = new JSONArray();
            try {
                adaptiveFormats = streamingData.getJSONArray("adaptiveFormats");
            } catch (JSONException ignored) {
            }
            putFormatUrls(adaptiveFormats, hashMap);
            String hlsUrl = null;
            String dashUrl = null;
            try {
                dashUrl = streamingData.getString("dashManifestUrl");
            } catch (JSONException ignored) {
            }
            if (dashUrl != null && !dashUrl.isEmpty()) {
                hashMap.put(-999, dashUrl);
            }
            try {
                hlsUrl = streamingData.getString("hlsManifestUrl");
            } catch (JSONException ignored) {
            }
            if (hlsUrl != null && !hlsUrl.isEmpty()) {
                hashMap.put(-998, hlsUrl);
            }
        }
        return hashMap;
    }

    /**
     * Each zi becomes one object carrying its a, b and c fields; if the list is empty the result
     * is "[]".
     */
    public static String elementsToJson(ArrayList<zi> elements) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (zi element : elements) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("wf_info_element_id", element.a);
            jsonObject.put("wf_info_element_ext", element.b);
            jsonObject.put("wf_info_element_encoded_bytes", element.c);
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    /**
     * Any malformed entry ends the loop, so entries before it stay in the map and those after it
     * are skipped.
     */
    public static void putFormatUrls(JSONArray jsonArray, HashMap<Integer, String> hashMap) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject format = jsonArray.getJSONObject(i);
                hashMap.put(Integer.valueOf(format.getInt("itag")), format.getString("url"));
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * A null view gives an empty rect. If flag D is off and the view is a tab view, the result is
     * centred on the tab, and its width is the content width or r.b(context, 24), whichever is
     * larger; for example, tab 0..100 by 0..60 with content 40x20 and a minimum of 48 gives 26..74
     * by 20..40.
     */
    public static RectF tabViewBounds(TabLayout tabLayout, View tabView) {
        if (tabView == null) {
            return new RectF();
        }
        if (!tabLayout.D && tabView instanceof com.google.android.material.tabs.k) {
            com.google.android.material.tabs.k tab = (com.google.android.material.tabs.k) tabView;
            int contentWidth = tab.getContentWidth();
            int contentHeight = tab.getContentHeight();
            int minWidth = (int) r.b(tab.getContext(), 24);
            int width = contentWidth < minWidth ? minWidth : contentWidth;
            int left = tab.getLeft();
            int centerX = (tab.getRight() + left) / 2;
            int top = tab.getTop();
            int centerY = (tab.getBottom() + top) / 2;
            int halfWidth = width / 2;
            int topEdge = centerY - contentHeight / 2;
            int bottomEdge = contentHeight / 2 + centerY;
            return new RectF(centerX - halfWidth, topEdge, halfWidth + centerX, bottomEdge);
        }
        // If D is set, or the view is not a tab view, the full view bounds are used.
        return new RectF(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
    }

    /**
     * Only the listed HTTP status codes lead to a fallback: option 1 with 300000 is tried first,
     * then option 2 with 60000; any other error, or neither option being available, returns null.
     */
    public static com.google.android.exoplayer2.extractor.wav.e fallbackSelection(w fallbackOptions,
            com.airbnb.lottie.utils.h errorInfo) {
        // errorInfo.b must be an IOException, or the cast throws ClassCastException.
        IOException exception = (IOException) errorInfo.b;
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            int responseCode = ((HttpDataSource.InvalidResponseCodeException) exception).d;
            if (responseCode == 403 || responseCode == 404 || responseCode == 410 || responseCode == 416
                    || responseCode == 500 || responseCode == 503) {
                if (fallbackOptions.a(1)) {
                    return new com.google.android.exoplayer2.extractor.wav.e(1, 300000L);
                }
                if (fallbackOptions.a(2)) {
                    return new com.google.android.exoplayer2.extractor.wav.e(2, 60000L);
                }
            }
        }
        return null;
    }

    /**
     * -9223372036854775807 equals Long.MIN_VALUE + 1 and is returned for parser, missing-file,
     * cleartext and unexpected-loader errors, and for any cause chain that holds a
     * DataSourceException with reason 2008; every other error gets a value computed from
     * errorInfo.a with 1, 1000 and 5000.
     */
    public static long retryDelayMs(com.airbnb.lottie.utils.h errorInfo) {
        Throwable exception = (IOException) errorInfo.b;
        if (!(exception instanceof ParserException) && !(exception instanceof FileNotFoundException)
                && !(exception instanceof HttpDataSource.CleartextNotPermittedException)
                && !(exception instanceof Loader.UnexpectedLoaderException)) {
            int ignored = DataSourceException.b;
            // walk the cause chain looking for a DataSourceException with reason 2008
            for (; exception != null; exception = exception.getCause()) {
                if (exception instanceof DataSourceException && ((DataSourceException) exception).a == 2008) {
                    return -9223372036854775807L;
                }
            }
            return androidx.media3.common.audio.c.z(errorInfo.a, 1, 1000, 5000);
        }
        return -9223372036854775807L;
    }

    /**
     * Returns null for every kind, so the switch does not change the result.
     */
    @Override
    public Integer a(ServiceState state) {
        switch (kind) {
            case 18:
                return null;
            default:
                return null;
        }
    }

    @Override
    public List b(TelephonyManager manager) {
        return d0.a;
    }

    @Override
    public Integer c(NetworkRegistrationInfo info) {
        return null;
    }

    /**
     * Starts from the fixed multivariant playlist l.n with no previous playlist; f below passes in
     * both instead.
     */
    @Override
    public com.google.android.exoplayer2.upstream.d0 createPlaylistParser() {
        return new com.google.android.exoplayer2.source.hls.playlist.n(com.google.android.exoplayer2.source.hls.playlist.l.n,
                null);
    }

    @Override
    public Object d(String key, JSONObject json) {
        switch (kind) {
            case 14:
                {
                    JSONObject nested = json.optJSONObject(key);
                    nc config = new nc();
                    config.a = nested.optBoolean(nc.a(9 - TextUtils.indexOf("", '0', 0),
                            new int[]{-1436438852, -1312265102, -881837733, 1079953483, 2102186269, -1728714039})
                            .intern());
                    config.b = nested.optBoolean(nc.a(8 - android.os.Process.getGidForName(""),
                            new int[]{-58539825, 230849272, 493386294, -662414528, 720677497, 1361181918}).intern());
                    int[] encodedKey = {947535170, 1225977692, 1845088629, -1935642160};
                    config.c = dd.a(nested.optString(nc.a(6 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), encodedKey)
                            .intern()));
                    return config;
                }
            default:
                return json.optString(key, null);
        }
    }

    @Override
    public boolean e(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return false;
    }

    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public com.google.android.exoplayer2.upstream.d0 f(com.google.android.exoplayer2.source.hls.playlist.l multivariantPlaylist,
            com.google.android.exoplayer2.source.hls.playlist.i previousPlaylist) {
        return new com.google.android.exoplayer2.source.hls.playlist.n(multivariantPlaylist, previousPlaylist);
    }

    /**
     * Like getChunkStartTimeUs, this always throws; with next() returning false, the object acts
     * as an iterator with no chunks.
     */
    @Override
    public long getChunkEndTimeUs() {
        throw new NoSuchElementException();
    }

    @Override
    public long getChunkStartTimeUs() {
        throw new NoSuchElementException();
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    /**
     * Milliseconds since boot, which keep counting in deep sleep and are not affected by
     * wall-clock changes, unlike currentTimeNanos.
     */
    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public boolean h(qg target) {
        return WebViewClient.class.equals(target.n0().getType());
    }

    /**
     * Reports a secure decoder only for the pair "secure-playback" and "video/avc"; the
     * capabilities argument is ignored.
     */
    @Override
    public boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    /**
     * Data type 7 gets 6 retries; every other type, including unknown values, gets 3.
     */
    public int minimumLoadableRetryCount(int dataType) {
        if (dataType == 7) {
            return 6;
        }
        return 3;
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public Object p(JSONArray array, int index) {
        return dd.a(array.optString(index));
    }

    /**
     * The left and right edges are each interpolated by fraction between the start and end tab
     * bounds, while the indicator keeps its current top and bottom.
     */
    public void updateIndicatorBounds(TabLayout tabLayout, View startView, View endView, float fraction,
            Drawable indicator) {
        RectF startBounds = tabViewBounds(tabLayout, startView);
        RectF endBounds = tabViewBounds(tabLayout, endView);
        indicator.setBounds(com.google.android.material.animation.a.c((int) startBounds.left, (int) endBounds.left, fraction),
                indicator.getBounds().top, com.google.android.material.animation.a.c((int) startBounds.right, (int) endBounds.right, fraction),
                indicator.getBounds().bottom);
    }

    @Override
    public boolean secureDecodersExplicit() {
        return false;
    }

    @Override
    public void t(t value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public com.google.android.exoplayer2.extractor.w track(int id, int type) {
        throw new UnsupportedOperationException();
    }

    /**
     * Kind 10 looks up a Cipher, 11 a KeyPairGenerator and any other kind a Signature; a null
     * provider uses the default provider search, and an unknown algorithm throws
     * NoSuchAlgorithmException.
     */
    @Override
    public Object v(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        switch (kind) {
            case 10:
                return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
            case 11:
                return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
            default:
                return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
        }
    }

    public CompatHelper(int kind) {
        this.kind = kind;
    }
}
