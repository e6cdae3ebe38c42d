/*
 * Relays interstitial callbacks to a shared KvpInterstitialManager, with one class serving two
 * request paths picked by variant: 0 handles the CloudX request and any other value handles a
 * floor request tied to an index in the manager's floors list. Click, impression, revenue and
 * state-change callbacks do the same thing on both paths. Dismiss, load and failure callbacks
 * differ by path. The dismiss and load callbacks lock the manager so their updates to its shared
 * request and preference state do not interleave.
 */
package com.garlano.coreprovider.ads.interstitials.kvp;

import com.garlano.coreprovider.ads.domain.AdFormat2;
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.PaidAdValue;
import com.garlano.coreprovider.ads.interstitials.Interstitial;
import com.garlano.coreprovider.ads.interstitials.InterstitialListener2;
import com.garlano.coreprovider.ads.remoteconfig.internal.FloorEntry;

import java.util.List;

public final class InterstitialEventRelay implements InterstitialListener2 {
    /**
     * Path selector fixed at construction: 0 takes the CloudX branches, every other value takes
     * the floor branches.
     */
    public final int variant;

    public final KvpInterstitialManager cache;

    /**
     * The request whose ad raised these callbacks. The CloudX dismiss branch ignores it and works
     * on the manager's current cloudxRequest instead.
     */
    public final KvpRequestInfo request;

    public InterstitialEventRelay(KvpInterstitialManager kvpInterstitialManager, KvpRequestInfo kvpRequestInfo, int variant) {
        this.variant = variant;
        this.cache = kvpInterstitialManager;
        this.request = kvpRequestInfo;
    }

    @Override // com.garlano.coreprovider.ads.interstitials.InterstitialListener2
    public final void onAdClicked() {
        switch (this.variant) {
            case 0:
                io.perfmark.c.v();
                break;
            default:
                io.perfmark.c.v();
                break;
        }
    }

    @Override // com.garlano.coreprovider.ads.interstitials.InterstitialListener2
    public final void onAdImpression() {
        switch (this.variant) {
            case 0:
                io.perfmark.c.x(AdFormat2.INTERSTITIAL);
                break;
            default:
                io.perfmark.c.x(AdFormat2.INTERSTITIAL);
                break;
        }
    }

    @Override // com.garlano.coreprovider.ads.interstitials.InterstitialListener2
    public final void onDismiss() {
        KvpInterstitialManager kvpInterstitialManager;
        switch (this.variant) {
            case 0:
                kvpInterstitialManager = this.cache;
                synchronized (kvpInterstitialManager) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The dismissal time is stored on both paths before any reload, so it is
                    // recorded even when the reload logic that follows throws.
                    kvpInterstitialManager.preferences.setLastDismissedTime(currentTimeMillis);
                    timber.log.Timber.Forest.getClass();
                    KvpRequestInfo kvpRequestInfo = kvpInterstitialManager.cloudxRequest;
                    // The finished CloudX request is reset and detached from the manager before
                    // loadCloudxAd(true) runs, so that load does not find the dismissed request
                    // still attached.
                    if (kvpRequestInfo != null) {
                        kvpRequestInfo.reset();
                    }
                    kvpInterstitialManager.cloudxRequest = null;
                    kvpInterstitialManager.loadCloudxAd(true);
                    // This break sits inside the synchronized block but still exits the switch;
                    // without it, case 0 would fall through into the floor branch and run the
                    // floor logic too.
                    break;
                }
            default:
                kvpInterstitialManager = this.cache;
                KvpRequestInfo kvpRequestInfo = this.request;
                synchronized (kvpInterstitialManager) {
                    long currentTimeMillis = System.currentTimeMillis();
                    kvpInterstitialManager.preferences.setLastDismissedTime(currentTimeMillis);
                    // floorIndex must be a valid index into floors, otherwise get throws while the
                    // manager lock is held.
                    FloorEntry floorEntry = (FloorEntry) ((List) kvpInterstitialManager.floors).get(kvpRequestInfo.floorIndex);
                    Interstitial interstitial = kvpRequestInfo.interstitial;
                    AdRequestLoadMetadata metadata;
                    PaidAdValue paidAdValue;
                    long valueMicros;
                    // Revenue falls back to 0 when the interstitial, its metadata or its paid
                    // value is missing, so an ad with no revenue data never beats a floor.
                    if (interstitial != null && (metadata = interstitial.getMetadata()) != null && (paidAdValue = metadata.paidAdValue) != null) {
                        valueMicros = paidAdValue.valueMicros;
                    } else {
                        valueMicros = 0L;
                    }
                    // Integer division truncates, for example 1,500,999 micros gives 1500, and
                    // that value is compared as a double against the floor ECPM.
                    long revenue = valueMicros / 1000;
                    Double floorEcpm = floorEntry.floorECPM;
                    kvpInterstitialManager.frequencyRules.getClass();
                    // Example with revenue 1500: a floor of 1200.0 takes the else branch to
                    // loadPreviousFloor, while a floor of 1500.0, 2000.0 or null retries this
                    // floor with false, because only a strictly greater revenue counts.
                    if (floorEcpm == null || !(((double) revenue) > floorEcpm.doubleValue())) {
                        timber.log.Timber.Forest.getClass();
                        kvpInterstitialManager.retryFloorLoad(kvpRequestInfo, false);
                        break;
                    } else {
                        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                        floorEntry.toString();
                        logger.getClass();
                        KvpInterstitialManager.loadPreviousFloor(kvpInterstitialManager, kvpRequestInfo);
                        break;
                    }
                }
        }
    }

    @Override // com.garlano.coreprovider.ads.interstitials.InterstitialListener2
    public final void onLoadFailed(boolean retry) {
        switch (this.variant) {
            case 0:
                // Failures are passed on with the caller's retry flag, to the CloudX handler on
                // path 0 and to the floor handler otherwise.
                this.cache.handleCloudxFailure(this.request, retry);
                return;
            default:
                this.cache.handleFloorFailure(this.request, retry);
                return;
        }
    }

    @Override // com.garlano.coreprovider.ads.interstitials.InterstitialListener2
    public final void onLoaded() {
        KvpInterstitialManager kvpInterstitialManager;
        KvpRequestInfo kvpRequestInfo;
        switch (this.variant) {
            case 0:
                io.perfmark.c.z(AdFormat2.INTERSTITIAL);
                kvpInterstitialManager = this.cache;
                kvpRequestInfo = this.request;
                synchronized (kvpInterstitialManager) {
                    // Without an activity the callback does nothing, so the request keeps its
                    // earlier state, timestamp and attempt count.
                    if (kvpInterstitialManager.activity != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A successful load sets state 3, stamps the success time and zeroes
                        // loadAttempts, so later failures count attempts from scratch.
                        kvpRequestInfo.state = 3;
                        kvpRequestInfo.successTimestamp = currentTimeMillis;
                        kvpRequestInfo.loadAttempts = 0;
                        timber.log.Timber.Forest.getClass();
                        int mode = kvpInterstitialManager.showMode;
                        // A showMode of 1 leaves the loaded ad waiting. Any other mode is passed
                        // to showPendingAd so the ad can be shown at once.
                        if (mode != 1) {
                            kvpInterstitialManager.showPendingAd(mode);
                            break;
                        }
                    }
                }
                break;
            default:
                io.perfmark.c.z(AdFormat2.INTERSTITIAL);
                kvpInterstitialManager = this.cache;
                kvpRequestInfo = this.request;
                synchronized (kvpInterstitialManager) {
                    if (kvpInterstitialManager.activity != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        kvpRequestInfo.state = 3;
                        kvpRequestInfo.successTimestamp = currentTimeMillis;
                        kvpRequestInfo.loadAttempts = 0;
                        int floorIndex = kvpRequestInfo.floorIndex;
                        timber.log.Timber.Forest.getClass();
                        // Only the floor path records which floor index succeeded and when, using
                        // the same timestamp that was stored on the request.
                        kvpInterstitialManager.saveFloorSuccess(floorIndex, currentTimeMillis);
                        int mode = kvpInterstitialManager.showMode;
                        if (mode != 1) {
                            kvpInterstitialManager.showPendingAd(mode);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override // com.garlano.coreprovider.ads.interstitials.InterstitialListener2
    public final void onRevenue(PaidAdValue paidAdValue) {
        switch (this.variant) {
            case 0:
                io.perfmark.c.A(AdFormat2.INTERSTITIAL, paidAdValue);
                return;
            default:
                io.perfmark.c.A(AdFormat2.INTERSTITIAL, paidAdValue);
                return;
        }
    }

    @Override // com.garlano.coreprovider.ads.interstitials.InterstitialListener2
    public final void onStateChanged(int state, AdRequestLoadMetadata adRequestLoadMetadata) {
        switch (this.variant) {
            case 0:
                io.perfmark.c.w(state, AdFormat2.INTERSTITIAL, adRequestLoadMetadata);
                return;
            default:
                io.perfmark.c.w(state, AdFormat2.INTERSTITIAL, adRequestLoadMetadata);
                return;
        }
    }
}
