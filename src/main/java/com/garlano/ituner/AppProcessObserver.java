/*
 * On each lifecycle start, while holding the AdManager instance's lock, refreshes ad state, but
 * only when canShowAds allows it. It calls updateMibeFen on the shared ad components unless the
 * provider mode is 3. It then passes the start on to the stored interstitial controller as
 * onResume.
 */
package com.garlano.ituner;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garlano.coreprovider.ads.interstitials.InterstitialController;
import com.garlano.ituner.ad.AdManager;
import com.garlano.ituner.ad.usecase.AdConfig;

public final class AppProcessObserver implements DefaultLifecycleObserver {

    @Override
    public void onStart(LifecycleOwner owner) {
        synchronized (AdManager.INSTANCE) {
            if (!AdManager.canShowAds()) return;

            // Provider mode 3 skips the MibeFen refresh. The interstitial is still told about the
            // foreground.
            if (AdManager.providerMode != 3) {
                AdConfig adComponents = AdManager.adComponents;
                (adComponents == null ? null : adComponents).updateMibeFen();
            }

            InterstitialController interstitialAd = AdManager.interstitialAd;
            // When no interstitial exists yet, the resume call is skipped.
            if (interstitialAd != null) {
                interstitialAd.onResume();
            }

        }

    }
}
