package com.airbnb.lottie.utils;

import ads_mobile_sdk.ht3;
import ads_mobile_sdk.it3;
import ads_mobile_sdk.la;
import ads_mobile_sdk.st3;
import ads_mobile_sdk.un;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.TrafficStats;

import androidx.core.content.ContextCompat;

import com.garlano.coreprovider.ads.banners.BannerAdListener;
import com.garlano.coreprovider.ads.banners.kvp.KvpBannerLoader;
import com.garlano.coreprovider.ads.domain.AdEventInfo;
import com.garlano.coreprovider.ads.domain.LoadedAdInfo;
import com.bumptech.glide.load.engine.h0;
import com.bumptech.glide.load.resource.bitmap.w;
import com.calbevan.background_service_plugin.handler.ProviderHandler;
import com.google.android.exoplayer2.extractor.ts.a0;
import com.google.android.exoplayer2.extractor.ts.b0;
import com.google.android.exoplayer2.extractor.ts.m;
import com.google.android.exoplayer2.extractor.ts.p_2;
import com.google.android.exoplayer2.extractor.ts.t;
import com.google.android.exoplayer2.extractor.ts.v;
import com.google.android.exoplayer2.k0;
import com.google.android.exoplayer2.l0;
import com.google.android.exoplayer2.mediacodec.s;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource$RtspPlaybackException;
import com.google.android.exoplayer2.source.rtsp.r;
import com.google.android.exoplayer2.source.s0;
import com.google.android.exoplayer2.source.t0;
import com.cyleren.TrafficSnapshot;

import java.io.ByteArrayOutputStream;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.d1;
import kotlinx.coroutines.f0;

import okhttp3.Dns;

// Shared holder for several unrelated components; the meaning of both fields depends on how the instance was built.
public class h implements BannerAdListener, com.bumptech.glide.load.resource.transcode.a, s, t0, Dns {
    public int mode;
    public Object target;

    public h(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    // Maps an offset to a slot index, rejecting results outside the current size.
    public int stackIndex(long offset) {
        try {
            int[] parts = {2001100545, 2130723407, 140753313, -149863858, -2003236720, 202391198, 23353437, 1141616124,
                    84353895};
            int p0 = parts[0];
            int p1 = parts[1];
            int p2 = parts[2];
            int p3 = parts[3];
            int p4 = parts[4];
            int p5 = parts[5];
            int p6 = parts[6];
            int p7 = parts[7];
            int p8 = parts[8];
            int bias = un.b(p1 & ~p0 | p2, p0 & p3 | p4, p5, p6) ^ p7 % p8;
            long[] longParts = {269441500L, 1994078854L, 158128940L, -158130045L, -1992289935L, 556430036L, 8936987L,
                    2147469841L, 438792350L};
            long first = longParts[0];
            long base = (~first & longParts[1] | longParts[2]) + (first & longParts[3] | longParts[4]) - longParts[5]
                    + longParts[6] ^ longParts[7] % longParts[8];
            long index;
            if (offset >= 0L) {
                index = mode + bias - offset;
            } else {
                index = base + -offset;
            }
            // The result must lie in [0, mode). Anything else throws ht3, which leaves through
            // sneakyThrow like every other throwable here.
            if (index < 0L || index >= mode) {
                throw new ht3();
            }
            return (int) index;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onLoaded() {
        KvpBannerLoader banner = (KvpBannerLoader) target;
        banner.tracer.z(banner.bannerType);
        int floor = mode;
        banner.failCount = 0;
        // failCount is reset on every successful load. A floor index outside the floors list also
        // launches a background block, and showBanner still runs afterwards.
        if (floor < 0 || floor >= ((Collection) banner.floors).size()) {
            unnamed.MultiCaseSuspendLambda block = new unnamed.MultiCaseSuspendLambda(banner, floor, null, 5);
            f0.F(d1.a, null, null, block, 3);
        }
        banner.showBanner(floor);
    }

    @Override
    public void onLoad(LoadedAdInfo info) {
        KvpBannerLoader banner = (KvpBannerLoader) target;
        banner.tracer.A(banner.bannerType, info);
    }

    @Override
    public void onEvent(int code, AdEventInfo event) {
        KvpBannerLoader banner = (KvpBannerLoader) target;
        banner.tracer.w(code, banner.bannerType, event);
    }

    @Override
    public boolean e(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        // This reports whether the feature is required, while isFeatureSupported reports whether
        // it is merely available.
        return capabilities.isFeatureRequired(feature);
    }

    @Override
    public int f(com.bumptech.glide.load.engine.j formatHolder, com.google.android.exoplayer2.decoder.e buffer, int readFlags) {
        com.google.android.exoplayer2.source.rtsp.s period = (com.google.android.exoplayer2.source.rtsp.s) target;
        int trackIndex = mode;
        // Once period.q is set, no track is read and -3 is returned.
        if (period.q) {
            return -3;
        }
        r track = (r) period.e.get(trackIndex);
        return track.c.x(formatHolder, buffer, readFlags, track.d);
    }

    public TrafficSnapshot getTrafficStats() {
        int uid = mode;
        // These are per-uid counters. Variant 12 stores the process's own uid in mode.
        long uidRxBytes = TrafficStats.getUidRxBytes(uid);
        long uidTxBytes = TrafficStats.getUidTxBytes(uid);
        return new TrafficSnapshot(uidRxBytes, uidTxBytes);
    }

    @Override
    public int getCodecCount() {
        // The codec list of kind mode is built once and cached in target. Both this method and
        // getCodecInfoAt share that lazy load, so either may be called first.
        if ((MediaCodecInfo[]) target == null) {
            target = new MediaCodecList(mode).getCodecInfos();
        }
        return ((MediaCodecInfo[]) target).length;
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(int index) {
        if ((MediaCodecInfo[]) target == null) {
            target = new MediaCodecList(mode).getCodecInfos();
        }
        return ((MediaCodecInfo[]) target)[index];
    }

    public boolean hasPermission(String permission) {
        // The check passes only when the result equals PERMISSION_GRANTED, which is 0.
        return ContextCompat.checkSelfPermission((Context) target, permission) == 0;
    }

    @Override
    public void onLoadFailed(int adSize, boolean isRefreshed) {
        ((KvpBannerLoader) target).tryNextFloor(mode, isRefreshed);
    }

    @Override
    public boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureSupported(feature);
    }

    @Override
    public boolean isReady() {
        com.google.android.exoplayer2.source.rtsp.s period = (com.google.android.exoplayer2.source.rtsp.s) target;
        int trackIndex = mode;
        if (!period.q) {
            r track = (r) period.e.get(trackIndex);
            if (track.c.s(track.d)) {
                return true;
            }
        }
        return false;
    }

    public void appendLong(long value) {
        int size = mode;
        long[] values = (long[]) target;
        if (size == values.length) {
            // mode is the logical size and the array only grows when full, e.g. from 32 to 64
            // entries. The array must start non-empty, as constructor variant 10 provides, or
            // doubling stays at zero.
            target = Arrays.copyOf(values, size * 2);
        }
        ((long[]) target)[mode++] = value;
    }

    public com.google.android.exoplayer2.extractor.ts.f0 createPayloadReader(int streamType, ProviderHandler esInfo) {
        String language = (String) esInfo.language;
        switch (streamType) {
            case 2:
            case 128:
                return new v(new com.google.android.exoplayer2.extractor.ts.j(new b0(parseCaptionTracks(esInfo), 1)));
            case 3:
            case 4:
                return new v(new t(language));
            case 15:
                // mode holds option flags. Flag 2 drops types 15 and 17, flag 4 drops type 27,
                // flag 16 drops type 134, and type 130 needs flag 64. Flags 1 and 8 are passed to
                // the type-27 reader.
                if (hasFlag(2)) {
                    return null;
                }
                return new v(new com.google.android.exoplayer2.extractor.ts.e(false, language));
            case 16:
                return new v(new m(new b0(parseCaptionTracks(esInfo), 1)));
            case 17:
                if (hasFlag(2)) {
                    return null;
                }
                return new v(new com.google.android.exoplayer2.extractor.ts.s(language));
            case 21:
                return new v(new com.google.android.exoplayer2.extractor.ts.g());
            case 27:
                if (hasFlag(4)) {
                    return null;
                }
                return new v(new p_2(new b0(parseCaptionTracks(esInfo), 0), hasFlag(1), hasFlag(8)));
            case 36:
                return new v(new com.google.android.exoplayer2.extractor.ts.r(new b0(parseCaptionTracks(esInfo), 0)));
            case 89:
                return new v(new com.google.android.exoplayer2.extractor.ts.g((List) esInfo.subtitleInfos));
            case 129:
            case 135:
                return new v(new com.google.android.exoplayer2.extractor.ts.b(language, 0));
            case 130:
                if (!hasFlag(64)) {
                    return null;
                }
                return new v(new com.google.android.exoplayer2.extractor.ts.f(language));
            case 134:
                if (hasFlag(16)) {
                    return null;
                }
                return new a0(new ProviderHandler("application/x-scte35"));
            case 138:
                return new v(new com.google.android.exoplayer2.extractor.ts.f(language));
            case 172:
                return new v(new com.google.android.exoplayer2.extractor.ts.b(language, 1));
            case 257:
                return new a0(new ProviderHandler("application/vnd.dvb.ait"));
            default:
                return null;
        }
    }

    public long getLongAt(int index) {
        // The bound is the logical size mode, not the array length, so unused capacity is never
        // readable.
        if (index < 0 || index >= mode) {
            throw new IndexOutOfBoundsException(la.p(index, "Invalid index ", ", size is ").append(mode).toString());
        }
        return ((long[]) target)[index];
    }

    @Override
    public List lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = ((Dns) target).lookup(hostname);
        int family = mode;
        // The delegate's result is filtered by family. Case 1 keeps only IPv6 and case 2 keeps
        // only IPv4. A filtered-out result comes back as an empty list rather than an exception.
        switch (io.ipinfo.device.data.e.$EnumSwitchMapping$0[ads_mobile_sdk.i.y(family)]) {
            case 1:
                {
                    ArrayList<InetAddress> result = new ArrayList<>();
                    for (InetAddress address : addresses) {
                        if (Inet6Address.class.isInstance(address)) {
                            result.add(address);
                        }
                    }
                    return result;
                }
            case 2:
                {
                    ArrayList<InetAddress> result = new ArrayList<>();
                    for (InetAddress address : addresses) {
                        if (Inet4Address.class.isInstance(address)) {
                            result.add(address);
                        }
                    }
                    return result;
                }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public List parseCaptionTracks(ProviderHandler esInfo) {
        List tracks = (List) target;
        // With flag 32 set, the list held in target is returned as is and no descriptors are
        // parsed.
        if (hasFlag(32)) {
            return tracks;
        }
        com.google.android.exoplayer2.util.t data = new com.google.android.exoplayer2.util.t((byte[]) esInfo.descriptorBytes);
        // Each descriptor is a tag byte, a length byte and a body. Jumping to end after each one
        // skips unknown tags and any unread tail.
        while (data.a() > 0) {
            int tag = data.v();
            int length = data.v();
            int end = data.b + length;
            if (tag == 134) {
                ArrayList list = new ArrayList<>();
                // Only the low 5 bits hold the entry count. Each entry uses 3 language bytes, a
                // type byte, a flags byte and one skipped byte.
                int count = data.v() & 0x1f;
                for (int n = 0; n < count; n++) {
                    String language = data.t(3, com.google.common.base.h.c);
                    int typeByte = data.v();
                    boolean isDigital = (typeByte & 0x80) != 0;
                    int channel;
                    String mimeType;
                    if (isDigital) {
                        // A type byte of 0x85 is digital with channel 5.
                        channel = typeByte & 0x3f;
                        mimeType = "application/cea-708";
                    } else {
                        mimeType = "application/cea-608";
                        channel = 1;
                    }
                    byte flagsByte = (byte) data.v();
                    data.H(1);
                    // Digital entries carry one byte of initialization data: 1 when bit 0x40 of
                    // the flags byte is set, otherwise 0.
                    List initializationData = isDigital
                            ? Collections.singletonList((flagsByte & 0x40) != 0 ? new byte[]{1} : new byte[]{0})
                            : null;
                    k0 builder = new k0();
                    builder.k = mimeType;
                    builder.c = language;
                    builder.C = channel;
                    builder.m = initializationData;
                    list.add(new l0(builder));
                }
                // A later tag-134 descriptor replaces the list built from an earlier one.
                tracks = list;
            }
            data.G(end);
        }
        return tracks;
    }

    @Override
    public void maybeThrowError() {
        try {
            RtspMediaSource$RtspPlaybackException error = ((com.google.android.exoplayer2.source.rtsp.s) target).l;
            if (error != null) {
                throw error;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public boolean hasData() {
        return target != null;
    }

    public boolean hasFlag(int flag) {
        return (flag & mode) != 0;
    }

    @Override
    public void onAdClicked() {
        ((KvpBannerLoader) target).tracer.v();
    }

    @Override
    public void onAdImpression() {
        KvpBannerLoader banner = (KvpBannerLoader) target;
        banner.tracer.x(banner.bannerType);
    }

    public boolean hasLocationPermission() {
        // Either coarse or fine location permission is enough.
        return hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                || hasPermission("android.permission.ACCESS_FINE_LOCATION");
    }

    // Reads a variable-length integer whose leading bits in the first byte give the number of extra bytes.
    public long readVarint(com.google.android.exoplayer2.extractor.h input) {
        com.google.android.exoplayer2.util.t scratch = (com.google.android.exoplayer2.util.t) target;
        byte[] data = scratch.a_4;
        int read = 0;
        input.peekFully(data, 0, 1, false);
        int firstByte = scratch.a_4[0] & 0xff;
        // A zero first byte has no marker bit. Without this early return, the marker search below
        // would shift mask to zero and never end. The sentinel is returned without advancing mode.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        // The number of leading zero bits before the first set bit is the count of extra bytes.
        // For a first byte of 0x1A, mask stops at 0x10, extraBytes is 3, and value starts as 0x0A.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        int value = firstByte & ~mask;
        // The bytes are peeked from offset 1 so byte 0 stays in place. The scratch array from
        // constructor variant 5 holds 8 bytes, enough for the first byte plus 7 extra.
        input.peekFully(scratch.a_4, 1, extraBytes, false);
        while (read < extraBytes) {
            byte[] bytes = scratch.a_4;
            read++;
            value = (bytes[read] & 0xff) + (value << 8);
        }
        // mode accumulates the total bytes consumed across calls. A first byte of 0x40 gives one
        // extra byte, so mode grows by 2.
        mode = extraBytes + 1 + mode;
        return value;
    }

    @Override
    public boolean secureDecodersExplicit() {
        return true;
    }

    @Override
    public int skipData(long positionUs) {
        com.google.android.exoplayer2.source.rtsp.s period = (com.google.android.exoplayer2.source.rtsp.s) target;
        int trackIndex = mode;
        // Once period.q is set, no samples are skipped and -3 is returned.
        if (period.q) {
            return -3;
        }
        r track = (r) period.e.get(trackIndex);
        s0 queue = track.c;
        // The skip count is computed first, then applied to the same queue, so the returned count
        // matches what was skipped.
        int skipCount = queue.q(positionUs, track.d);
        queue.B(skipCount);
        return skipCount;
    }

    /**
     * variant selects which role the instance plays, and the boolean only sets this constructor
     * apart from the others. Unknown variants leave mode at 255 and target null.
     */
    public h(int variant, boolean ignored) {
        switch (variant) {
            case 1:
                {
                    int[] parts = {1516266761, 1142957872, 446044582, 1147282962, 861635011, -1643766350, 500618996,
                            1941690360, 410409117};
                    int remainder = parts[7] % parts[8];
                    target = new ArrayList<>();
                    mode = 0;
                    return;
                }
            case 3:
                {
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    target = format;
                    mode = 100;
                    return;
                }
            case 5:
                target = new com.google.android.exoplayer2.util.t(8);
                return;
            case 10:
                target = new long[32];
                return;
            case 12:
                mode = android.os.Process.myUid();
                return;
            default:
                mode = 255;
                target = null;
                return;
        }
    }

    public void push(st3 element) {
        try {
            int[] parts = {524133589, 740889625, 408955079, 621796408, 24562149, 1207357565, 297783268, 1066077375,
                    937558955};
            int p0 = parts[0];
            int p1 = parts[1];
            int p2 = parts[2];
            int p3 = parts[3];
            int p4 = parts[4];
            int p5 = parts[5];
            int p6 = parts[6];
            int p7 = parts[7];
            int p8 = parts[8];
            int limit = un.b(p1 & ~p0 | p2, p0 & p3 | p4, p5, p6) ^ p7 % p8;
            int size = mode;
            // The stack refuses to grow past the computed limit and throws it3 instead.
            if (size >= limit) {
                throw new it3();
            }
            ArrayList stack = (ArrayList) target;
            // pop clears slots but never shrinks the list, so the list can be longer than mode. A
            // slot left by a pop is overwritten with set instead of growing the list.
            if (size == stack.size()) {
                stack.add(element);
            } else {
                stack.set(mode, element);
            }
            mode++;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public st3 pop() {
        try {
            int[] parts = {91119157, 1459677288, 586253619, -183145911, -1567288443, 919325394, 146725508, 787086305,
                    459541652};
            int p0 = parts[0];
            int p1 = parts[1];
            int p2 = parts[2];
            int p3 = parts[3];
            int p4 = parts[4];
            int p5 = parts[5];
            int p6 = parts[6];
            int p7 = parts[7];
            int p8 = parts[8];
            int step = un.b(p1 & ~p0 | p2, p0 & p3 | p4, p5, p6) ^ p7 % p8;
            int size = mode;
            // An empty stack throws ht3 before the list is touched.
            if (size <= 0) {
                throw new ht3();
            }
            ArrayList stack = (ArrayList) target;
            st3 element = (st3) stack.get(size + step);
            // The read slot is nulled so the list keeps no reference to the popped element. mode
            // then moves by the same step, so the next push lands on that slot.
            stack.set(mode + step, null);
            mode += step;
            return element;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public h0 a(h0 resource, com.bumptech.glide.load.i options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) target, mode, stream);
        resource.recycle();
        return new w(stream.toByteArray());
    }

    public h(int mode, List target) {
        this.mode = mode;
        this.target = target;
    }

    public h() {}

    /**
     * The generic cast is erased, so the original throwable, checked or not, propagates unchanged.
     * The RuntimeException return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
