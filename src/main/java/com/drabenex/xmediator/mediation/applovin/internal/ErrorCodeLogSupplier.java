/*
 * Turns an integer error code into a log message when invoke runs, using kind to pick one of eight
 * formatting calls. Kinds 0 to 2 pass the code with a fixed prefix to the same helper. Kinds 3 to
 * 7 pass the code alone to a different helper for each kind.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.weldedor.android.xmediator.core.internal.ConfigProvider;
import com.weldedor.android.xmediator.core.internal.ErrorCodeFormatter;

import io.cloudx.sdk.internal.renderer.vast.VastMacros;

import kotlin.jvm.functions.Function0;

// Supplies error code log messages; kind selects the formatter.
public final class ErrorCodeLogSupplier implements Function0 {
    public final int kind;
    public final int errorCode;

    public ErrorCodeLogSupplier(int errorCode, int kind) {
        this.kind = kind;
        this.errorCode = errorCode;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The code is the first argument and the prefix the second, for each of kinds 0 to
                // 2.
                return ads_mobile_sdk.q1.e(this.errorCode, "failedToReceiveAd errorCode: ");

            case 1:
                return ads_mobile_sdk.q1.e(this.errorCode, "Rewarded failedToReceiveAd errorCode: ");

            case 2:
                return ads_mobile_sdk.q1.e(this.errorCode, "Rewarded validationRequestFailed: ");

            case 3:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.b.a(this.errorCode);

            case 4:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.c.a(this.errorCode);

            case 5:
                return ConfigProvider.logMessage(this.errorCode);

            case 6:
                return ErrorCodeFormatter.logMessage(this.errorCode);

            default:
                // Any kind of 7 or more, or any negative kind, reaches this branch.
                return VastMacros.a(this.errorCode);
        }
    }
}
