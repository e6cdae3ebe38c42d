/*
 * One-argument Kotlin function that casts its input to AppOpenManager and returns
 * CXAppOpenAd$load$3.h's result for it.
 */
package io.cloudx.sdk.internal.ads.fullscreen.appopen;

import kotlin.jvm.functions.Function1;

public final class AppOpenManagerCallback implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return CXAppOpenAd$load$3.h((AppOpenManager) obj);
    }
}
