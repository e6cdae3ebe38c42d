/*
 * Drives a single banner slot through its host's lifecycle. show records the container and
 * activity, starts a load through loadAd, then posts attachBanner to the main thread to place
 * whichever adapter is current. loadAd tries CloudX at most once per controller and otherwise
 * hands off to loadNextNetworkInner, which builds an adapter for the factory's first network. The
 * loadStarted, currentAdLoading and CloudX flags are shared between these paths and are reset by
 * onDestroy and onStop.
 */
package com.garlano.coreprovider.ads.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.garlano.coreprovider.ads.banners.factory.BannerAdFactory;
import com.garlano.coreprovider.ads.domain.AdFormat2;
import com.garlano.coreprovider.consent.ConsentManager2;
import com.ironsource.adqualitysdk.sdk.adapters.og;

import java.util.List;


/**
 * Manages one banner ad placement.
 *
 * When CloudX is enabled and has not been tried yet, a CloudX adapter is attempted first; if it
 * cannot be created or its load throws, it is destroyed and the first network returned by the
 * factory is loaded instead.
 */
public final class BannerController2 implements BannerLifecycle {

    /**
     * Set by show and cleared by every lifecycle callback; attachBanner does nothing while it is
     * false.
     */
    public boolean showing;
    public Activity activity;
    public ViewGroup container;
    /**
     * Guards loadAd against starting a second load; only onDestroy, and onStop after an active
     * CloudX banner, clear it.
     */
    public boolean loadStarted;
    public BannerAdapter2 currentAd;
    /**
     * Set when the regular adapter's load is called; cleared here when that call throws and by
     * onDestroy, and blocks loadNextNetworkInner while true.
     */
    public boolean currentAdLoading;
    public BannerAdapter2 cloudxAd;
    /**
     * Once true, loadAd skips CloudX; nothing in this class sets it back to false.
     */
    public boolean cloudxTried;
    /**
     * When set, attachBanner shows cloudxAd instead of currentAd and loadAd does not fall through
     * to the regular networks.
     */
    public boolean cloudxActive;

    public final boolean cloudEnabled;
    public final BannerAdFactory factory;
    public final og adQuality;
    public final ConsentManager2 consent;
    public final io.perfmark.c tracer;
    public final AdFormat2 adSize;
    public final Handler handler;

    public BannerController2(boolean isMrec, String placementName, boolean cloudEnabled, BannerAdFactory factory,
            og adQuality, ConsentManager2 consent, io.perfmark.c tracer) {
        this.cloudEnabled = cloudEnabled;
        this.factory = factory;
        this.adQuality = adQuality;
        this.consent = consent;
        this.tracer = tracer;
        // isMrec true gives BANNER_MREC; false gives BANNER.
        adSize = isMrec ? AdFormat2.BANNER_MREC : AdFormat2.BANNER;
        // Bound to the main looper, so posted attachBanner calls run on the UI thread, where views
        // may be touched.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final synchronized void show(ViewGroup container, Activity activity) {
        this.activity = activity;
        this.container = container;
        showing = true;
        // The load starts before the attach is posted; if getBanner still returns null when the
        // post runs, nothing is attached by it.
        loadAd(activity);
        handler.post(this::attachBanner);
    }

    public final void loadAd(Activity activity) {
        // Returns without action while a load is under way, until onDestroy or onStop clears
        // loadStarted.
        if (!loadStarted) {
            if (cloudEnabled && !cloudxTried) {
                cloudxTried = true;
                BannerAdapter2 banner;
                try {
                    banner = factory.createBanner("cloudx", adQuality, null);
                } catch (Throwable e) {
                    // A thrown error counts as no adapter, so creation and load errors end in the
                    // same fallback.
                    banner = null;
                }
                if (banner != null) {
                    cloudxAd = banner;
                    // Set before the load call so any loadAd that follows, including one reached
                    // from inside load, returns at the guard.
                    loadStarted = true;
                    timber.log.Timber.Forest.getClass();
                    boolean loadFailed = false;
                    try {
                        // Only a synchronous throw counts as failure here; failures reported later
                        // arrive through the listener instead.
                        banner.load(activity, consent.getStoredConsent(), null, new com.garlano.android.fragment.TunesDatabaseAccessor(this, 5));
                    } catch (Throwable e) {
                        loadFailed = true;
                    }
                    if (loadFailed) {
                        // CloudX failed to start loading: drop it and use the regular networks.
                        timber.log.Timber.Forest.getClass();
                        cloudxAd = null;
                        // cloudxAd is cleared before destroy so no other path picks up the failed
                        // adapter.
                        banner.destroy();
                        loadNextNetworkInner(activity);
                    }
                } else {
                    timber.log.Timber.Forest.getClass();
                    loadNextNetworkInner(activity);
                }
            } else if (!this.cloudxActive) {
                loadNextNetworkInner(activity);
                return;
            }
        }
    }

    public final void loadNextNetworkInner(Activity activity) {
        BannerAdFactory factory = this.factory;
        // While a regular adapter is loading, a second call creates no other adapter.
        if (!currentAdLoading) {
            // Set even when no network or adapter is found below, so loadAd stays blocked until
            // onDestroy, or onStop after CloudX, clears it.
            loadStarted = true;
            List networks;
            // Every getNetworkIds call in this class is made under the factory's monitor.
            synchronized (factory) {
                networks = factory.getNetworkIds();
            }
            // Only the first id is used: for a list ["a", "b"], "a" is loaded; an empty list gives
            // null and ends the call.
            String network = networks.isEmpty() ? null : (String) networks.get(0);
            if (network == null) {
                timber.log.Timber.Forest.getClass();
                return;
            }
            List networks2;
            synchronized (factory) {
                networks2 = factory.getNetworkIds();
            }
            // A list longer than one is read a third time; these extra reads do not change which
            // network is chosen.
            if (networks2.size() > 1) {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                List networks3;
                synchronized (factory) {
                    networks3 = factory.getNetworkIds();
                }
                networks3.size();
                logger.getClass();
            }
            BannerAdapter2 created;
            try {
                created = this.factory.createBanner(network, adQuality, null);
            } catch (Throwable e) {
                created = null;
            }
            // A null or throwing factory leaves currentAd unchanged and currentAdLoading false.
            if (created == null) {
                timber.log.Timber.Forest.getClass();
                return;
            }
            BannerAdapter2 banner = currentAd = created;
            currentAdLoading = true;
            timber.log.Timber.Forest.getClass();
            boolean loadFailed = false;
            try {
                banner.load(activity, consent.getStoredConsent(), null, new org.greenrobot.eventbus.g(this, 7));
            } catch (Throwable e) {
                loadFailed = true;
            }
            // A throwing load clears currentAdLoading but leaves currentAd set, so attachBanner
            // may still show its view.
            if (loadFailed) {
                timber.log.Timber.Forest.getClass();
                currentAdLoading = false;
            }
        }
    }

    /**
     * Puts the shown adapter's view (CloudX while it is active, else the regular one) into the
     * container, once there is one.
     */
    public final synchronized void attachBanner() {
        // cloudxActive decides the source; with CloudX active but cloudxAd null, nothing is
        // attached.
        BannerAdapter2 ad = cloudxActive ? cloudxAd : currentAd;
        ViewGroup container = this.container;
        android.view.View view = ad != null ? ad.getBanner() : null;
        if (!showing || container == null || view == null) return;
        // Re-adding is skipped when the view already sits in this container, so repeated calls
        // leave the layout as is.
        if (view.getParent() != container) {
            // An Android view can have only one parent, so it is detached from any other ViewGroup
            // before being added here.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            // Earlier content is cleared so the container holds just this banner.
            container.removeAllViews();
            container.addView(view);
        }
        container.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public final synchronized void onCreate() {
        // Only clears showing; loads and adapters are kept.
        showing = false;
    }

    @Override
    public final synchronized void onDestroy() {
        showing = false;
        loadStarted = false;
        currentAdLoading = false;
        // Drops any queued attachBanner before the adapters and container are released.
        handler.removeCallbacksAndMessages(null);
        BannerAdapter2 cloudxAd = this.cloudxAd;
        if (cloudxAd != null) {
            cloudxAd.destroy();
        }
        this.cloudxAd = null;
        BannerAdapter2 currentAd = this.currentAd;
        if (currentAd != null) {
            currentAd.destroy();
        }
        this.currentAd = null;
        ViewGroup container = this.container;
        if (container != null) {
            container.removeAllViews();
            // GONE, so the emptied container takes no layout space.
            container.setVisibility(android.view.View.GONE);
        }
        this.container = null;
        activity = null;
    }

    @Override
    public final synchronized void onStop() {
        showing = false;
        handler.removeCallbacksAndMessages(null);
        // Without active CloudX, the regular adapter and loadStarted are kept, so the next show
        // reattaches the same view without loading again.
        if (cloudxActive) {
            // Forced true so the next show skips CloudX and, with loadStarted cleared, loads a
            // regular network.
            cloudxTried = true;
            BannerAdapter2 cloudxAd = this.cloudxAd;
            if (cloudxAd != null) {
                cloudxAd.destroy();
            }
            this.cloudxAd = null;
            cloudxActive = false;
            loadStarted = false;
        }
        ViewGroup container = this.container;
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(android.view.View.GONE);
        }
        this.container = null;
        activity = null;
    }
}
