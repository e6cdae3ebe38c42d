/*
 * Drives ad handling in the AdManager singleton from an activity's lifecycle callbacks. Each
 * callback casts the activity by kind, so a kind that does not match the activity's class throws
 * ClassCastException at the first callback. onCreate starts the ad manager for the activity and,
 * on the splash path, may trigger an app-open ad. onStart attaches a banner, onStop detaches it,
 * and onDestroy releases the ad manager.
 */
package com.tordato.countryradios.screens.player;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garlano.coreprovider.ads.banners.BannerLifecycle;
import com.garlano.ituner.ad.AdManager;
import com.garlano.ituner.ad.natives.NativeAdView2;
import com.tordato.countryradios.screens.splash.SplashActivity;

public final class PlayerLifecycleObserver implements DefaultLifecycleObserver {

    // 0 for the player screen, anything else for the splash screen.
    public final int kind;
    public final AppCompatActivity activity;

    public PlayerLifecycleObserver(AppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        switch (this.kind) {
            case 0:
                AdManager.INSTANCE.onStart((SlidingPlayerActivity) this.activity);
                break;
            default:
                AdManager adManager = AdManager.INSTANCE;
                adManager.onStart((SplashActivity) this.activity);
                // The app-open ad is marked ready and tried only when restoredFromState is false
                // on the splash activity.
                if (!((SplashActivity) this.activity).restoredFromState) {
                    // Locks the same AdManager instance that onStop locks, so setting the flag and
                    // the show attempt run as one step against other code holding that monitor.
                    synchronized (adManager) {
                        AdManager.appOpenReady = true;
                        AdManager.maybeShowAppOpen();
                    }
                }
                break;
        }
    }


    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        switch (this.kind) {
            case 0:
                SlidingPlayerActivity slidingPlayerActivity = (SlidingPlayerActivity) this.activity;
                NativeAdView2 nativeAdView2 = slidingPlayerActivity.nativeAdView;
                // Before the reference is dropped, the native ad view's subscriptions are cleared
                // and its consent listener is removed, so neither keeps calling into a destroyed
                // screen.
                if (nativeAdView2 != null) {
                    nativeAdView2.disposables.clear();
                    nativeAdView2.removeConsentListener();
                }
                slidingPlayerActivity.nativeAdView = null;
                AdManager.INSTANCE.release();
                break;
            default:
                AdManager.INSTANCE.release();
                break;
        }
    }


    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        switch (this.kind) {
            case 0:
                AdManager.INSTANCE.attachBanner(null, (SlidingPlayerActivity) this.activity);
                break;
            default:
                AdManager.INSTANCE.attachBanner(null, (SplashActivity) this.activity);
                break;
        }
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        switch (this.kind) {
            case 0:
                SlidingPlayerActivity slidingPlayerActivity = (SlidingPlayerActivity) this.activity;
                // The flag is reset first, so a later stop does not repeat this work. The mrec ad
                // is stopped only when consent is not pending and the ad exists, both read under
                // the AdManager lock.
                if (slidingPlayerActivity.flipAdShown) {
                    slidingPlayerActivity.flipAdShown = false;
                    synchronized (AdManager.INSTANCE) {
                        if (!AdManager.consentPending) {
                            BannerLifecycle mrecAd = AdManager.mrecAd;
                            if (mrecAd != null) {
                                mrecAd.onStop();
                            }
                        }
                    }
                }
                // Detaching runs on every stop for both kinds, pairing with the attach in onStart.
                AdManager.INSTANCE.detachBanner();
                break;
            default:
                AdManager.INSTANCE.detachBanner();
                break;
        }
    }


}
