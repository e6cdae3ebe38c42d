/*
 * Works as a Function0 whose result is picked by selector: some selectors build ad factories from
 * the owner's ad units and default configurations, and the rest return the owner's mibeFenEnabled.
 * Each factory it builds is given a nested supplier over the same owner, whose invoke reads the
 * flag through the getter on every call instead of capturing it once.
 */
package com.garlano.ituner.ad.usecase;

import com.garlano.coreprovider.ads.banners.factory.BannerAdFactory;
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialAdFactory;
import com.garlano.ituner.ad.usecase.localdefaults.DefaultBanners;
import com.garlano.ituner.ad.usecase.localdefaults.DefaultInterstitials;

public final class AdFactorySupplier implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Fixed at construction; chooses the branch taken by every invoke.
     */
    public final int selector;
    /**
     * Supplies the ad units, the default configurations and the flag.
     */
    public final BaseAdsUseCase owner;

    public AdFactorySupplier(BaseAdsUseCase adConfig, int n) {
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
                BaseAdsUseCase adConfig = this.owner;
                DefaultBanners defaults = adConfig.kvpBannerDefaults;
                // Every invoke builds a new factory; nothing is cached between calls.
                return new BannerAdFactory(adConfig.getAdUnits(), defaults.getConfigurations(), defaults.getDefaultNetworksOrder(),
                        new AdFactorySupplier(adConfig, 8));
            }
            case 1:
                return this.owner.getMibeFenEnabled();
            case 2: {
                BaseAdsUseCase adConfig = this.owner;
                // MREC also yields a BannerAdFactory; only the defaults taken from the owner
                // differ from case 0.
                DefaultBanners defaults = adConfig.kvpMrecDefaults;
                return new BannerAdFactory(adConfig.getAdUnits(), defaults.getConfigurations(), defaults.getDefaultNetworksOrder(),
                        new AdFactorySupplier(adConfig, 4));
            }
            case 3: {
                BaseAdsUseCase adConfig = this.owner;
                DefaultInterstitials defaults = adConfig.kvpInterstitialDefaults;
                return new InterstitialAdFactory(adConfig.getAdUnits(), defaults.getConfigurations(), defaults.getDefaultNetworksOrder(),
                        new AdFactorySupplier(adConfig, 9));
            }
            case 4:
                return this.owner.getMibeFenEnabled();
            case 5:
                return this.owner.getMibeFenEnabled();
            case 6:
                return this.owner.getMibeFenEnabled();
            case 7:
                return this.owner.getMibeFenEnabled();
            case 8:
                return this.owner.getMibeFenEnabled();
            default:
                return this.owner.getMibeFenEnabled();
        }
    }
}
