/*
 * Two-argument Kotlin function that casts its inputs to an AppOpenAdapterWrapperEvent and a
 * CloudXAd, in that order, and returns AppOpenManager.toFullscreenEvent applied to them.
 */
package io.cloudx.sdk.internal.ads.fullscreen.appopen;

import io.cloudx.sdk.CloudXAd;

import kotlin.jvm.functions.Function2;

public final class AppOpenEventHandler implements Function2 {

    @Override
    public final Object invoke(Object event, Object ad) {
        return AppOpenManager.toFullscreenEvent((AppOpenAdapterWrapperEvent) event, (CloudXAd) ad);
    }
}
