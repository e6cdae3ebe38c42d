/*
 * A deferred Function0 that hands an interstitial request over from one network to the other and
 * starts loading it on the given activity. With variant 0 it copies the ad unit, floor index and
 * attempt count into a new ADMOB request and installs it as the manager's floorRequest. With any
 * other variant it builds a CLOUDX request with no floor index, installs it as cloudxRequest, and
 * then loads through the CloudX entry point. It returns Unit.INSTANCE, as its Kotlin callers
 * expect.
 */
package com.garlano.coreprovider.ads.interstitials.kvp;

import android.app.Activity;

import com.garlano.coreprovider.ads.domain.AdNetwork2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InterstitialLoader implements Function0 {
    public final int variant;

    public final KvpInterstitialManager cache;

    public final KvpRequestInfo request;

    public final Activity activity;

    public InterstitialLoader(KvpInterstitialManager kvpInterstitialManager, KvpRequestInfo kvpRequestInfo, Activity activity, int variant) {
        this.variant = variant;
        this.cache = kvpInterstitialManager;
        this.request = kvpRequestInfo;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                KvpRequestInfo kvpRequestInfo = this.request;
                // The fields are read before reset() runs on the old request, so the new request
                // carries the values the old one held at hand-off, including its attempt count.
                KvpRequestInfo floorRequest = new KvpRequestInfo(AdNetwork2.ADMOB, kvpRequestInfo.adUnitId, kvpRequestInfo.floorIndex, kvpRequestInfo.loadAttempts);
                KvpInterstitialManager kvpInterstitialManager = this.cache;
                // The new request is installed on the manager before the load call, and only then
                // is the old one reset.
                kvpInterstitialManager.floorRequest = floorRequest;
                kvpRequestInfo.reset();
                kvpInterstitialManager.loadFloorInterstitial(this.activity);
                break;
            default:
                KvpRequestInfo oldRequest = this.request;
                // A CloudX request takes no floor index, so null is passed where the floor path
                // passes the old request's index.
                KvpRequestInfo cloudxRequest = new KvpRequestInfo(AdNetwork2.CLOUDX, oldRequest.adUnitId, null, oldRequest.loadAttempts);
                KvpInterstitialManager manager = this.cache;
                manager.cloudxRequest = cloudxRequest;
                oldRequest.reset();
                manager.loadCloudxInterstitial(this.activity);
                break;
        }
        return Unit.INSTANCE;
    }
}
