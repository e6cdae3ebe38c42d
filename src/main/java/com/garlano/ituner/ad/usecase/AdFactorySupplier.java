package com.garlano.ituner.ad.usecase;

import com.garlano.coreprovider.ads.banners.factory.BannerAdFactory;
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialAdFactory;
import com.garlano.ituner.ad.usecase.localdefaults.LocalBannerDefaults;
import com.garlano.ituner.ad.usecase.localdefaults.LocalInterstitialDefaults;

/**
 * The selector decides what invoke returns. Each call builds a new object.
 */
public final class AdFactorySupplier implements kotlin.jvm.functions.a {
    public final int selector;
    public final AdConfig owner;

    public AdFactorySupplier(AdConfig adConfig, int n) {
        this.selector = n;
        this.owner = adConfig;
    }

    @Override
    public final Object invoke() {
        // Selectors 0, 2 and 3 build banner, MREC and interstitial factories. Each gets a nested
        // supplier (8, 4 or 9) that reports mibeFenEnabled. Every other selector, including
        // values outside 0 to 8, returns mibeFenEnabled.
        switch (this.selector) {
            case 0: {
                AdConfig adConfig = this.owner;
                LocalBannerDefaults defaults = adConfig.kvpBannerDefaults;
                return new BannerAdFactory(adConfig.adUnits, defaults.configurations, defaults.defaultNetworksOrder,
                        new AdFactorySupplier(adConfig, 8));
            }
            case 1:
                return this.owner.mibeFenEnabled;
            case 2: {
                AdConfig adConfig = this.owner;
                LocalBannerDefaults defaults = adConfig.kvpMrecDefaults;
                return new BannerAdFactory(adConfig.adUnits, defaults.configurations, defaults.defaultNetworksOrder,
                        new AdFactorySupplier(adConfig, 4));
            }
            case 3: {
                AdConfig adConfig = this.owner;
                LocalInterstitialDefaults defaults = adConfig.kvpInterstitialDefaults;
                return new InterstitialAdFactory(adConfig.adUnits, defaults.configurations, defaults.defaultNetworksOrder,
                        new AdFactorySupplier(adConfig, 9));
            }
            case 4:
                return this.owner.mibeFenEnabled;
            case 5:
                return this.owner.mibeFenEnabled;
            case 6:
                return this.owner.mibeFenEnabled;
            case 7:
                return this.owner.mibeFenEnabled;
            case 8:
                return this.owner.mibeFenEnabled;
            default:
                return this.owner.mibeFenEnabled;
        }
    }
}
