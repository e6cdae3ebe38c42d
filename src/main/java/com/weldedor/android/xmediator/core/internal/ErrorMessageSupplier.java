package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Lazy log text built from one string (written from its callers: kind 0, CappingRuleMapper's
 * unknown matcher ad type; 1, the loaded ad object being removed; 2, AdInstanceFactory's filler
 * message as given; 19 and 20, MobileFuse's bidding token failed or generated). Not the adapters'
 * native_ ErrorMessageSupplier, which takes a Throwable.
 */
public final class ErrorMessageSupplier implements Function0 {
    public final int kind;
    public final String value;

    public ErrorMessageSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CappingRuleMapper.unknownMatcherAdTypeMessage(this.value);
            case 2:
                return AdInstanceFactory.plainMessage(this.value);
            case 19:
                return "Bidding token generation failed: " + this.value;
            case 20:
                return "Bidding token generated: " + this.value;
            default:
                return LoadedAdRegistry.removingAdMessage(this.value);
        }
    }
}
