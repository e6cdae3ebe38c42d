package com.airbnb.lottie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.TrafficStats;

import androidx.core.content.ContextCompat;

import com.garlano.coreprovider.ads.banners.BannerListener2;
import com.garlano.coreprovider.ads.banners.kvp.PersistentBannerController;
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.PaidAdValue;
import com.cyleren.TrafficSnapshot;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import okhttp3.Dns;

// Shared holder for several unrelated components; the meaning of both fields depends on how the instance was built.
// (Its Glide transcoder, ExoPlayer codec/TS/RTSP and opaque stack roles were library insides that no
// caller builds; those libraries run their own.)
public class h implements BannerListener2, Dns {
    public int a;
    public Object b;

    public h(Object b, int a) {
        this.b = b;
        this.a = a;
    }

    @Override
    public void onLoaded() {
        PersistentBannerController banner = (PersistentBannerController) b;
        banner.tracer.z(banner.bannerType);
        int floor = a;
        banner.failCount = 0;
        // failCount is reset on every successful load. A floor of the list is stored with the time
        // of this success in the background (kind 5), and showBanner runs at once.
        if (floor >= 0 && floor < ((Collection) banner.floors).size()) {
            unnamed.MultiCaseSuspendLambda block = new unnamed.MultiCaseSuspendLambda(banner, floor, null, 5);
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        }
        banner.showBanner(floor);
    }

    @Override
    public void onLoad(PaidAdValue info) {
        PersistentBannerController banner = (PersistentBannerController) b;
        banner.tracer.A(banner.bannerType, info);
    }

    @Override
    public void onEvent(int code, AdRequestLoadMetadata event) {
        PersistentBannerController banner = (PersistentBannerController) b;
        banner.tracer.w(code, banner.bannerType, event);
    }

    public TrafficSnapshot getTrafficStats() {
        int uid = a;
        // These are per-uid counters. Variant 12 stores the process's own uid in a.
        long uidRxBytes = TrafficStats.getUidRxBytes(uid);
        long uidTxBytes = TrafficStats.getUidTxBytes(uid);
        return new TrafficSnapshot(uidRxBytes, uidTxBytes);
    }

    public boolean h(String permission) {
        // The check passes only when the result equals PERMISSION_GRANTED, which is 0.
        return ContextCompat.checkSelfPermission((Context) b, permission) == 0;
    }

    @Override
    public void onLoadFailed(int adSize, boolean isRefreshed) {
        ((PersistentBannerController) b).tryNextFloor(a, isRefreshed);
    }

    public void appendLong(long value) {
        int size = a;
        long[] values = (long[]) b;
        if (size == values.length) {
            // a is the logical size and the array only grows when full, e.g. from 32 to 64
            // entries. The array must start non-empty, as constructor variant 10 provides, or
            // doubling stays at zero.
            b = Arrays.copyOf(values, size * 2);
        }
        ((long[]) b)[a++] = value;
    }

    public long getLongAt(int index) {
        // The bound is the logical size a, not the array length, so unused capacity is never
        // readable.
        if (index < 0 || index >= a) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + a);
        }
        return ((long[]) b)[index];
    }

    @Override
    public List lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = ((Dns) b).lookup(hostname);
        int family = a;
        // The delegate's result is filtered by family. Case 1 keeps only IPv6 and case 2 keeps
        // only IPv4. A filtered-out result comes back as an empty list rather than an exception.
        switch (family) {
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

    public boolean hasData() {
        return b != null;
    }

    public boolean hasFlag(int flag) {
        return (flag & a) != 0;
    }

    @Override
    public void onAdClicked() {
        ((PersistentBannerController) b).tracer.v();
    }

    @Override
    public void onAdImpression() {
        PersistentBannerController banner = (PersistentBannerController) b;
        banner.tracer.x(banner.bannerType);
    }

    public boolean hasLocationPermission() {
        // Either coarse or fine location permission is enough.
        return h("android.permission.ACCESS_COARSE_LOCATION")
                || h("android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * variant selects which role the instance plays, and the boolean only sets this constructor
     * apart from the others. Unknown variants leave a at 255 and b null.
     */
    public h(int variant, boolean ignored) {
        switch (variant) {
            case 1:
                {
                    int[] parts = {1516266761, 1142957872, 446044582, 1147282962, 861635011, -1643766350, 500618996,
                            1941690360, 410409117};
                    int remainder = parts[7] % parts[8];
                    b = new ArrayList<>();
                    a = 0;
                    return;
                }
            case 3:
                {
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    b = format;
                    a = 100;
                    return;
                }
            case 10:
                b = new long[32];
                return;
            case 12:
                a = android.os.Process.myUid();
                return;
            default:
                a = 255;
                b = null;
                return;
        }
    }

    public h(int a, List b) {
        this.a = a;
        this.b = b;
    }

    public h() {}
}
