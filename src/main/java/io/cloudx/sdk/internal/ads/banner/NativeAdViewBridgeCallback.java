/*
 * Stateless no-argument Kotlin function whose invoke() returns NativeAdViewBridge.a()'s result.
 */
package io.cloudx.sdk.internal.ads.banner;

import kotlin.jvm.functions.Function0;

public final class NativeAdViewBridgeCallback implements Function0 {

    @Override
    public final Object invoke() {
        return NativeAdViewBridge.a();
    }
}
