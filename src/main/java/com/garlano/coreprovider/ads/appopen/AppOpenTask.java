/*
 * Packs one of three reactions of an AdMobAppOpenAd into a Function0 that a callback can run
 * later, chosen by kind. Each branch updates the ad's showing flag or ad field as needed, then
 * forwards to the AppOpenCallback given at construction. invoke always returns Unit.
 */
package com.garlano.coreprovider.ads.appopen;

import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppOpenTask implements Function0 {
    public final int kind;
    public final AdMobAppOpenAd appOpenAd;
    public final AppOpenCallback callback;

    public AppOpenTask(AdMobAppOpenAd adMobAppOpenAd, AppOpenCallback appOpenCallback, int i) {
        this.kind = i;
        this.appOpenAd = adMobAppOpenAd;
        this.callback = appOpenCallback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Passes the ad's stored error cause to onRetry.
            case 0:
                this.callback.onRetry(this.appOpenAd.getAdState().errorCause);
                return Unit.INSTANCE;
            // Marks the ad as showing before onPrepare, then reports event 2 with the ad state.
            case 1:
                AdMobAppOpenAd adMobAppOpenAd = this.appOpenAd;
                adMobAppOpenAd.setShowing(true);
                AdRequestLoadMetadata adState = adMobAppOpenAd.getAdState();
                AppOpenCallback appOpenCallback = this.callback;
                appOpenCallback.onPrepare();
                appOpenCallback.onEvent(2, adState);
                return Unit.INSTANCE;
            // Every kind other than 0 and 1 ends here: the ad is cleared, showing is turned off,
            // then onDismiss runs.
            default:
                AdMobAppOpenAd adMobAppOpenAd2 = this.appOpenAd;
                adMobAppOpenAd2.setAppOpenAd(null);
                adMobAppOpenAd2.setShowing(false);
                this.callback.onDismiss();
                return Unit.INSTANCE;
        }
    }
}
