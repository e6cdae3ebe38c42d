/*
 * Defers building a waterfall-cache log message for one ConfigRequestKey. invoke returns one of
 * five WaterfallResponseCache messages for that key, chosen by kind.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class RecordProvider implements Function0 {
    public final int kind;
    public final ConfigRequestKey key;

    public RecordProvider(ConfigRequestKey configRequestKey, int kind) {
        this.kind = kind;
        this.key = configRequestKey;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 give the hit, miss, stored and expired messages. Kind 4 and any other
        // value, such as 9 or -1, give the cleared message.
        switch (this.kind) {
            case 0:
                return WaterfallResponseCache.cacheHitMessage(this.key);
            case 1:
                return WaterfallResponseCache.cacheMissMessage(this.key);
            case 2:
                return WaterfallResponseCache.cacheStoredMessage(this.key);
            case 3:
                return WaterfallResponseCache.cacheExpiredMessage(this.key);
            default:
                return WaterfallResponseCache.cacheClearedMessage(this.key);
        }
    }
}
