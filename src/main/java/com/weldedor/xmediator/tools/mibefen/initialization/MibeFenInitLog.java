/*
 * Builds a MibeFen initialization log line on invoke(). Kind 0 announces the coming SDK
 * initialization with the params, and any other kind prints the params alone. Both use the params'
 * string form at call time.
 */
package com.weldedor.xmediator.tools.mibefen.initialization;

import kotlin.jvm.functions.Function0;

public final class MibeFenInitLog implements Function0 {
    // selects which message invoke() builds
    public final int kind;
    public final MibeFenInitParams $params;

    public MibeFenInitLog(MibeFenInitParams mibeFenInitParams, int i) {
        this.kind = i;
        this.$params = mibeFenInitParams;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MibeFenInitializer mibeFenInitializer = MibeFenInitializer.INSTANCE;
                return "Will initialize MibeFen SDK with params: " + this.$params + ")";
            default:
                return "MibeFenInitParams: " + this.$params;
        }
    }
}
