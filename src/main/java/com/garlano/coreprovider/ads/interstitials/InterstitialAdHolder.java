package com.garlano.coreprovider.ads.interstitials;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.garlano.coreprovider.ads.domain.AdNetwork2;
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import io.cloudx.sdk.CloudX;
import io.cloudx.sdk.CloudXInterstitialAd;

import java.time.Duration;
import java.time.Instant;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The CloudX interstitial (CloudXNetwork.createInterstitialAd). primary is its configuration,
 * secondary the ad tracer, tertiary the CloudX ad once created, quaternary the destroyed flag and
 * quinary the flag that lets one load failure through; extra is the request's load metadata,
 * kept current by CloudXInterstitialAdapter2.
 */
public final class InterstitialAdHolder implements Interstitial {
    public final InterstitialAdsConfiguration primary;
    public final io.perfmark.c secondary;
    public volatile CloudXInterstitialAd tertiary;
    public final AtomicBoolean quaternary = new AtomicBoolean(false);
    public final AtomicBoolean quinary = new AtomicBoolean(false);
    public volatile AdRequestLoadMetadata extra;

    public InterstitialAdHolder(InterstitialAdsConfiguration config, io.perfmark.c tracer) {
        this.primary = config;
        this.secondary = tracer;
    }

    /** The success trace of one load, named like the AdMob one; null when skipped or failing. */
    public Trace startTrace(String placement) {
        if (primary.skipPerformanceTrace) return null;
        String name = "INTERSTITIAL_SUCCESS_" + primary.nickname + (placement.isEmpty() ? "" : "_" + placement);
        try {
            return FirebasePerformance.startTrace(name);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void load(Activity activity, Boolean flag, kotlin.Pair<String, String> extras, InterstitialListener2 listener, String traceSuffix) {
        // The ad is created and loaded on the main thread; the adapter reports to listener.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                AtomicReference<Trace> trace = new AtomicReference<>(startTrace(traceSuffix));
                long startMs = SystemClock.elapsedRealtime();
                CloudXInterstitialAd ad = CloudX.createInterstitial(activity, primary.adUnitId);
                CloudXInterstitialAdapter2 adapter = new CloudXInterstitialAdapter2(this, listener, trace, startMs);
                // Both listeners are set before load(), so no callback fires before they are attached.
                ad.setListener(adapter);
                ad.setRevenueListener(adapter);
                tertiary = ad;
                ad.load();
            } catch (RuntimeException error) {
                // Only the first failure of a live holder is reported.
                if (!quaternary.get() && !quinary.getAndSet(true)) {
                    extra = new AdRequestLoadMetadata(UUID.randomUUID().toString(), true, false, 2,
                            false, Instant.now(), Duration.ZERO, AdNetwork2.CLOUDX, "", null, null);
                    listener.onLoadFailed(false);
                }
            }
        });
    }

    @Override
    public AdRequestLoadMetadata getMetadata() {
        return extra;
    }

    @Override
    public boolean show(Activity activity) {
        CloudXInterstitialAd ad = tertiary;
        if (ad == null || quaternary.get() || !ad.isAdReady()) return false;
        ad.show(activity, null, null);
        return true;
    }

    @Override
    public void destroy() {
        quaternary.set(true);
        CloudXInterstitialAd ad = tertiary;
        tertiary = null;
        if (ad != null) {
            new Handler(Looper.getMainLooper()).post(ad::destroy);
        }
    }

    @Override
    public String toString() {
        return "CloudXInterstitial(" + primary.nickname + ")";
    }
}
