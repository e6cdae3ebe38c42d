/*
 * Returns the html or json field of an ad info, read when invoke runs rather than at construction.
 * Kind 0 gives html and every other value gives json.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

// Supplies one field of the ad info; kind selects which one.
public final class ConfigFieldSupplier implements Function0 {
    public final int kind;
    public final AdMarkup.AdInfo adInfo;

    public ConfigFieldSupplier(AdMarkup.AdInfo adInfo, int kind) {
        this.kind = kind;
        this.adInfo = adInfo;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.adInfo.html;

            default:
                return this.adInfo.json;
        }
    }
}
