package com.garlano.coreprovider.ads.banners;

import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;

/**
 * A banner load as androidx.compose.runtime.snapshots.f kind 17 finishes it: the current ad is
 * completed, timing is skipped and the listener gets the requested network's result. Written from
 * that one caller (nothing creates kind 17; this version's AdMob banner load is BannerAdListener2),
 * with only the members it uses.
 */
public abstract class BannerAdLoader {
    public boolean skipTiming;
    public Holder adHolder;
    public BannerAdListener listener;

    public abstract Object getCurrentAd();

    public abstract void completeLoad(Object ad, Object error);

    /** The load's request record. */
    public static final class Holder {
        public AdRequestLoadMetadata requestedNetwork;
    }
}
