/*
 * Public operations a screen uses to load, show, query and release app-open ads.
 */
package com.garlano.coreprovider.ads.appopen;

import android.app.Activity;

public interface AppOpenController {
    boolean isShowing();
    void loadAd();
    void onDestroy();
    boolean show(Activity context, boolean verifyLastDismissTime);
}
