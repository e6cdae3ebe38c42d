package com.garlano.coreprovider.ads.banners;

import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;

/**
 * The listener of a BannerAdLoader, as snapshots.f kind 17 calls it. (The banner-listener role
 * that other files named BannerAdListener is this version's BannerListener2.)
 */
public interface BannerAdListener {
    void clearPendingLoad();

    void reportLoadResult(int result, AdRequestLoadMetadata metadata);
}
