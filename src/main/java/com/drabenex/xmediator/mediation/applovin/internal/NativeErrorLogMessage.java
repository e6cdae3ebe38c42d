/*
 * Lazily turns a MaxError into log text through the native adapter's formatLog: kind 0 reports the
 * error code and message, and any other kind reports the error's waterfall.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class NativeErrorLogMessage implements Function0<Object> {
    public final MaxError error;
    public final int kind;
    public final ApplovinNativeAdapter logger;

    public NativeErrorLogMessage(ApplovinNativeAdapter owner, MaxError maxError, int i) {
        this.kind = i;
        this.logger = owner;
        this.error = maxError;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // The error fields are read only when invoke runs, not at construction.
                return this.logger.formatLog("Fail to Load. { Code: " + this.error.getCode() + ", Message: " + this.error.getMessage() + " }");
            default:
                return this.logger.formatLog("Failed: " + this.error.getWaterfall());
        }
    }
}
