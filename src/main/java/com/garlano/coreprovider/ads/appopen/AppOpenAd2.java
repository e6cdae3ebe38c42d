/*
 * The contract each app-open ad meets: load with a callback, then show, check readiness and
 * destroy.
 */
package com.garlano.coreprovider.ads.appopen;

import android.app.Activity;

public interface AppOpenAd2 {
    void destroy();
    boolean isAdLoaded();
    void load2(Boolean consent, AppOpenCallback callback);
    boolean show(Activity showContext);
}
