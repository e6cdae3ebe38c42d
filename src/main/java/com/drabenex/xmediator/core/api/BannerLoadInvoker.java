/*
 * Captures the banner, the load result, the adapter, its view and a long value, so that
 * Banner.onAdapterLoaded runs only when invoke() is called; invoke() returns whatever that method
 * returns.
 */
package com.drabenex.xmediator.core.api;

import android.view.View;

import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.weldedor.android.xmediator.core.internal.AdapterLoadResult;

import kotlin.jvm.functions.Function0;

public final class BannerLoadInvoker implements Function0<Object> {
    public final Banner banner;
    public final AdapterLoadResult loadResult;
    public final BannerAdapter adapter;
    public final View view;
    /**
     * As a primitive this is copied at construction, so onAdapterLoaded gets exactly the value
     * passed in, however late invoke() runs.
     */
    public final long timestamp;

    public BannerLoadInvoker(Banner banner, AdapterLoadResult adapterLoadResult, BannerAdapter bannerAdapter, View view, long j) {
        this.banner = banner;
        this.loadResult = adapterLoadResult;
        this.adapter = bannerAdapter;
        this.view = view;
        this.timestamp = j;
    }

    @Override
    public final Object invoke() {
        return Banner.onAdapterLoaded(this.banner, this.loadResult, this.adapter, this.view, this.timestamp);
    }
}
