/*
 * Adapts a stored notifier and listener to Kotlin's no-argument Function0, so that a later
 * invoke() passes both to one of two static BannerEventNotifier methods, chosen by the selector
 * fixed at construction.
 */
package com.weldedor.android.xmediator.core.banner;

import com.weldedor.android.xmediator.core.api.BannerAds;

import kotlin.jvm.functions.Function0;

public final class BannerNotifierCallback implements Function0 {

    // Which call invoke() makes.
    public final int selector;

    public final BannerEventNotifier notifier;

    public final BannerAds.Listener listener;

    public BannerNotifierCallback(BannerEventNotifier notifier, BannerAds.Listener listener, int selector) {
        this.selector = selector;
        this.notifier = notifier;
        this.listener = listener;

    }

    @Override
    public Object invoke() {
        // Only 0 picks notifyLoaded; every other selector, negative ones included, reaches the
        // default branch and calls notifyFailed.
        switch (this.selector) {
            case 0:
                return BannerEventNotifier.notifyLoaded(this.notifier, this.listener);
            default:
                return BannerEventNotifier.notifyFailed(this.notifier, this.listener);
        }
    }
}
