/*
 * Adapts many unrelated callback interfaces onto one class, using the int type chosen at
 * construction to pick behaviour in p and v. It reports device-wide and per-uid network traffic
 * from TrafficStats, and it creates, configures and starts a MediaCodec, releasing it if any step
 * fails. It turns a JSON entry into an h0 record with a category, a list of values and an optional
 * value. It also turns a binder into a local interface or a proxy, creates Mac or KeyAgreement
 * instances, and loads a shared value once under locks held in util.a. Most of the remaining
 * callbacks are empty.
 */
package com.facebook.appevents.cloudbridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.calbevan.background_service_plugin.handler.ProviderHandler;
import com.google.android.exoplayer2.extractor.t;
import com.google.android.exoplayer2.upstream.b0;
import com.google.android.exoplayer2.upstream.c0;
import com.google.android.exoplayer2.upstream.d0;
import com.google.android.exoplayer2.upstream.x;
import com.google.android.exoplayer2.upstream.z;
import com.ironsource.adqualitysdk.sdk.adapters.dd;
import com.ironsource.adqualitysdk.sdk.adapters.g0;
import com.ironsource.adqualitysdk.sdk.adapters.h0;
import com.ironsource.adqualitysdk.sdk.adapters.lj;
import com.ironsource.adqualitysdk.sdk.adapters.si;
import com.ironsource.adqualitysdk.sdk.adapters.ti;
import com.ironsource.adqualitysdk.sdk.adapters.uj;
import com.cyleren.AsyncReceiver;
import com.cyleren.Direction;
import com.cyleren.MeasurementEvent;
import com.cyleren.NetworkBlockedTrigger;
import com.cyleren.NetworkTrafficSource;
import com.cyleren.NetworkType;
import com.cyleren.ProviderEvent;
import com.cyleren.ReceiverEvent;
import com.cyleren.ReceiverType;
import com.cyleren.SystemStateReceiver;
import com.cyleren.Task;
import com.cyleren.TaskListener;
import com.cyleren.TaskRequirement;
import com.cyleren.TrafficCounter;
import com.cyleren.TrafficMetric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class f implements com.google.android.datatransport.runtime.time.a, com.google.android.exoplayer2.extractor.c, com.google.android.exoplayer2.extractor.ogg.g, com.google.android.exoplayer2.mediacodec.i, d0, x, c0, z, com.google.android.play.core.hsdp.service.n, com.google.crypto.tink.subtle.l, si, ti, lj, TrafficCounter, TaskListener, NetworkTrafficSource {
    public static f b_3;
    // Selects which of the shared behaviours this instance provides
    public final int a_4;

    /**
     * Only p (types 13 and 14) and v (type 10) read the type; any other value takes their default
     * branches.
     */
    public f(int type) {
        this.a_4 = type;
    }

    /**
     * The RTSP source is not stored; the instance just gets type 6, which p and v handle as their
     * default case, so p returns raw array values and v creates Mac instances.
     */
    public f(com.google.android.exoplayer2.source.rtsp.x rtspSource) {
        this.a_4 = 6;
    }

    // Maps each receiver type to the receiver that tracks it
    public static AsyncReceiver G(ReceiverType receiverType) {
        switch (receiverType) {
            case BATTERY_STATE:
                return new SystemStateReceiver(5);
            case DEVICE_SHUTDOWN:
                return new SystemStateReceiver(3);
            case POWER_STATE:
                return new SystemStateReceiver(0);
            case SCREEN_STATE:
                return new SystemStateReceiver(2);
            case RADIO_STATE:
                return new SystemStateReceiver(4);
            case WIFI_SCAN:
                return new SystemStateReceiver(1);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Refreshes the task first so each requirement is checked against current state, then stops at
     * the first unmet requirement; an empty list yields true.
     */
    public static boolean H(Task task, List list) {
        task.refresh();
        for (TaskRequirement requirement : (List<TaskRequirement>) list) {
            if (!requirement.isMet(task)) {
                Objects.toString(requirement.getType());
                return false;
            }
        }
        return true;
    }

    /**
     * Creation is placed between util.a.c with a label and util.a.t, the same pattern F uses for
     * its configure and start steps.
     */
    public static MediaCodec I(com.google.android.exoplayer2.mediacodec.h configuration) throws IOException {
        // getClass() throws NullPointerException when the configuration has no codec info, so the
        // failure comes before any codec exists.
        configuration.a.getClass();
        String codecName = configuration.a.a_4;
        com.google.android.exoplayer2.util.a.c("createCodec:" + codecName);
        MediaCodec createByCodecName = MediaCodec.createByCodecName(codecName);
        com.google.android.exoplayer2.util.a.t();
        return createByCodecName;
    }

    @Override
    public void A(JSONObject json, Object first, Object second) {
    }

    @Override
    public Long B(NetworkType networkType, Direction direction, TrafficMetric metric) {
        switch (networkType) {
            case CELL:
                switch (direction) {
                    case TX:
                        switch (metric) {
                            case BYTES:
                                return TrafficStats.getMobileTxBytes();
                            case PACKETS:
                                return TrafficStats.getMobileTxPackets();
                            case DROPPED:
                                return 0L;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    case RX:
                        switch (metric) {
                            case BYTES:
                                return TrafficStats.getMobileRxBytes();
                            case PACKETS:
                                return TrafficStats.getMobileRxPackets();
                            case DROPPED:
                                return 0L;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            case WIFI:
                // Wi-Fi traffic is the total traffic minus the mobile traffic
                switch (direction) {
                    case TX:
                        switch (metric) {
                            case BYTES:
                                // For example, 1000 total transmitted bytes and 300 mobile bytes
                                // give 700 Wi-Fi bytes.
                                return TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes();
                            case PACKETS:
                                return TrafficStats.getTotalTxPackets() - TrafficStats.getMobileTxPackets();
                            case DROPPED:
                                return 0L;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    case RX:
                        switch (metric) {
                            case BYTES:
                                return TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes();
                            case PACKETS:
                                return TrafficStats.getTotalRxPackets() - TrafficStats.getMobileRxPackets();
                            case DROPPED:
                                return 0L;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public com.google.android.exoplayer2.extractor.wav.e C(z loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        // Returns b0.e for every failed load, whatever the error or how many times it has failed.
        return b0.e;
    }

    @Override
    public void D(JSONObject json, Object first, Object second, Object third) {
    }

    @Override
    public void E(JSONObject json, Object first, Object second) {
    }

    @Override
    public com.google.android.exoplayer2.mediacodec.j F(com.google.android.exoplayer2.mediacodec.h configuration) throws IOException {
        // Declared outside the try so the catch can release a codec that was created but then
        // failed to configure or start.
        MediaCodec mediaCodec = null;
        try {
            mediaCodec = I(configuration);
            com.google.android.exoplayer2.util.a.c("configureCodec");
            // Flags of 0 leave out MediaCodec's encode flag, so the codec is configured as a
            // decoder.
            mediaCodec.configure(configuration.b, configuration.d, configuration.e, 0);
            com.google.android.exoplayer2.util.a.t();
            com.google.android.exoplayer2.util.a.c("startCodec");
            mediaCodec.start();
            com.google.android.exoplayer2.util.a.t();
            ProviderHandler handler = new ProviderHandler();
            handler.codec = mediaCodec;
            // When util.d0.a_4 is below 21, the buffer arrays are fetched once after start and
            // stored on the handler.
            if (com.google.android.exoplayer2.util.d0.a_4 < 21) {
                handler.inputBuffers = mediaCodec.getInputBuffers();
                handler.outputBuffers = mediaCodec.getOutputBuffers();
            }
            return handler;
        } catch (IOException | RuntimeException e) {
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            throw e;
        }
    }

    @Override
    public long VM() {
        // Device-wide transmitted bytes; b gives the received counterpart.
        return TrafficStats.getTotalTxBytes();
    }

    @Override
    public void a(JSONObject json, WebView webView, Object first, Object second) {
    }

    @Override
    public long b() {
        return TrafficStats.getTotalRxBytes();
    }

    @Override
    public boolean c(String value) {
        return true;
    }

    @Override
    public void cancelLoad() {
    }

    @Override
    public t createSeekMap() {
        return new com.google.android.exoplayer2.extractor.o(-9223372036854775807L);
    }

    @Override
    public Object d(String key, JSONObject json) {
        JSONObject item = json.optJSONObject(key);
        h0 result = new h0();
        String kind = item.optString(h0.a("", Color.rgb(0, 0, 0) + 16802123).intern());
        h0.e = (h0.f + 69) % 128;
        // Each hash match is checked again with equals so a colliding string cannot pick a
        // category; a missing kind reads as an empty string, and anything unmatched falls back to
        // g0.a.
        int hashCode = kind.hashCode();
        g0 category;
        if (hashCode != 92611485) {
            if (hashCode != 93621297) {
                if (hashCode == 96946943 && kind.equals(h0.a("", 63929 - View.MeasureSpec.getSize(0)).intern())) {
                    category = g0.d;
                } else {
                    category = g0.a;
                }
            } else if (kind.equals(h0.b("", new int[]{}).intern())) {
                h0.e = (h0.f + 9) % 128;
                category = g0.c;
            } else {
                category = g0.a;
            }
        } else if (kind.equals(h0.b("", new int[]{}).intern())) {
            category = g0.b;
        } else {
            category = g0.a;
        }
        result.a_4 = category;
        float minVolume = AudioTrack.getMinVolume();
        String joinedValues = item.optString(h0.a("", 28277 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern());
        List values = new ArrayList<>();
        // An empty value leaves a mutable empty list; otherwise the result comes from
        // Arrays.asList and has a fixed size, so callers cannot add to or remove from it.
        if (!TextUtils.isEmpty(joinedValues)) {
            int counter = h0.f + 5;
            h0.e = counter % 128;
            // The parity of the shared h0 counter decides which of the two separator expressions
            // the value is split on.
            values = counter % 2 != 0
                    ? Arrays.asList(joinedValues.split(h0.a("", (ViewConfiguration.getLongPressTimeout() >>> 123) * 36229).intern()))
                    : Arrays.asList(joinedValues.split(h0.a("", (ViewConfiguration.getLongPressTimeout() >> 16) + 36229).intern()));
            h0.f = (h0.e + 99) % 128;
        }
        result.b = values;
        String optionalValue = item.optString(h0.a("", 45139 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
        h0.f = (h0.e + 7) % 128;
        // Afterwards c is null if the field was empty, missing or equal to the compared string,
        // and otherwise holds the raw text.
        if (!TextUtils.isEmpty(optionalValue)) {
            int counter = h0.f + 73;
            h0.e = counter % 128;
            if (counter % 2 != 0 ? optionalValue.equals(h0.b("", new int[]{}).intern())
                    : optionalValue.equals(h0.b("", new int[]{}).intern())) {
                optionalValue = null;
            }
        } else {
            optionalValue = null;
        }
        result.c = optionalValue;
        return result;
    }

    @Override
    public long e(int uid) {
        return TrafficStats.getUidRxBytes(uid);
    }

    @Override
    public long f(int uid) {
        // Sum of received and transmitted bytes for one uid, so 500 received and 200 sent give
        // 700.
        return TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
    }

    @Override
    public long g(int uid) {
        return TrafficStats.getUidTxBytes(uid);
    }

    @Override
    public long getTime() {
        // Wall-clock milliseconds, so the value can jump if the device clock is changed.
        return System.currentTimeMillis();
    }

    @Override
    public void h(JSONObject json, Object first, Object second) {
    }

    @Override
    public void i(ReceiverEvent event) {
    }

    @Override
    public Object j(IBinder iBinder) {
        int ignored = com.google.android.play.core.hsdp.protocol.b.a;
        // A null binder gives null instead of a proxy with nothing behind it.
        if (iBinder == null) {
            return null;
        }
        // Use the local implementation when the binder lives in this process, otherwise a proxy
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHpoaService");
        if (queryLocalInterface instanceof com.google.android.play.core.hsdp.protocol.c) {
            return (com.google.android.play.core.hsdp.protocol.c) queryLocalInterface;
        }
        // The proxy wraps the binder with the same descriptor used for the local lookup, so both
        // paths refer to the same interface.
        return new com.google.android.play.core.hsdp.protocol.a(iBinder, "com.google.android.play.core.hsdp.protocol.IHpoaService");
    }

    @Override
    public void k(MeasurementEvent event) {
    }

    @Override
    public void l(ReceiverEvent event) {
    }

    @Override
    public void load() throws IOException {
        // The outer lock lets only one caller do the load at a time; the inner lock guards just
        // the flag and the value, so readers that take only the inner lock are not held up while
        // util.a.a() runs.
        synchronized (com.google.android.exoplayer2.util.a.h) {
            // Nothing to do once the value has been loaded
            synchronized (com.google.android.exoplayer2.util.a.i) {
                if (com.google.android.exoplayer2.util.a.j) {
                    return;
                }
            }
            // Computed outside the inner lock; a second caller waiting on the outer lock then sees
            // the flag set and returns without loading again.
            long loadedValue = com.google.android.exoplayer2.util.a.a();
            synchronized (com.google.android.exoplayer2.util.a.i) {
                // The value is stored in the same locked block that sets the flag, so anyone who
                // sees the flag true under this lock also sees the stored value.
                com.google.android.exoplayer2.util.a.k = loadedValue;
                com.google.android.exoplayer2.util.a.j = true;
            }
        }
    }

    @Override
    public void m(MeasurementEvent event) {
    }

    @Override
    public void maybeThrowError() {
    }

    @Override
    public void n(JSONObject json, Object first, uj value, Object second) {
    }

    @Override
    public void o(JSONObject json, Object first, Object second) {
    }

    @Override
    public Object p(JSONArray array, int index) {
        // Types 13 and 14 pass the element's string form to dd.a; every other type returns the
        // element as stored, which is null for an out-of-range index while optString gives an
        // empty string.
        int variant = this.a_4;
        if (variant == 13) {
            return dd.a(array.optString(index));
        }
        if (variant != 14) {
            return array.opt(index);
        }
        return dd.a(array.optString(index));
    }

    @Override
    public void q(ProviderEvent event) {
    }

    @Override
    public void r(NetworkBlockedTrigger trigger) {
    }

    @Override
    public void s(NetworkBlockedTrigger trigger) {
    }

    @Override
    public void startSeek(long targetGranule) {
    }

    @Override
    public long t(com.google.android.exoplayer2.extractor.l input) {
        // Returns -1 for every input without reading from it.
        return -1L;
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // Maps each time to itself, so a seek aims exactly at the requested time.
        return timeUs;
    }

    @Override
    public void u(ProviderEvent event) {
    }

    @Override
    public Object v(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // Type 10 builds a KeyAgreement and any other type a Mac; a null provider lets the
        // platform search its installed providers, and an unknown algorithm throws
        // NoSuchAlgorithmException to the caller.
        int variant = this.a_4;
        if (variant != 10) {
            return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
        }
        return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
    }

    @Override
    public void w(z loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
    }

    @Override
    public Object x(Uri uri, com.google.android.exoplayer2.upstream.k inputStream) throws IOException {
        // Only the first line of the stream is read and passed to util.d0.N; an empty stream gives
        // readLine a null result, which is passed on as it is.
        return com.google.android.exoplayer2.util.d0.N(new BufferedReader(new InputStreamReader(inputStream)).readLine());
    }

    @Override
    public void y(JSONObject json, WebView webView, Object first) {
    }

    @Override
    public void z(z loadable, long elapsedRealtimeMs, long loadDurationMs) {
    }
}
