/*
 * Builds banner log text lazily as a Kotlin Function0, so the string is made only when invoke
 * runs. Kind 0 gives the destroy message with the banner's zone id, and every other kind gives the
 * loaded message.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class BannerLogMessage implements Function0<Object> {
    public final int kind;
    public final AppLovinBannerAdapter banner;

    public BannerLogMessage(AppLovinBannerAdapter owner, int i) {
        this.kind = i;
        this.banner = owner;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0, negatives included, falls through to the onLoaded text.
        switch (this.kind) {
            case 0: {
                AppLovinBannerAdapter banner = this.banner;
                return "Banner onDestroy zoneId: ".concat(banner.zoneParams.zoneId);
            }
            default: {
                AppLovinBannerAdapter banner = this.banner;
                return "Banner onLoaded zoneId: ".concat(banner.zoneParams.zoneId);
            }
        }
    }
}
