/*
 * Wraps the newer Google interstitial API, where the static InterstitialAd.load starts the request
 * with a load callback instead of working on an ad instance. The activity is kept only through a
 * weak reference, so this loader does not keep it alive. show needs that activity still present
 * and an ad reference set, and it attaches a full-screen callback before showing. destroy clears
 * the ad and the listener.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

public class GoogleInsterstitialLoaderImpl implements GoogleInterstitialLoader {

	private static final boolean VERBOSE_MODE = false;

	private InterstitialAd mInterstitialAd;

	/**
	 * Starts as an empty reference so show returns quietly before any load.
	 */
	private WeakReference<Activity> activityRef = new WeakReference<>(null);

	private Listener mListener;

	public static boolean hasValidDependencies() {
		try {
			return InterstitialAd.class.getMethod("load", Context.class, String.class, AdRequest.class, InterstitialAdLoadCallback.class) != null;
		} catch (Throwable t) {
			// Google interstitial API not available
		}
		return false;
	}

	@Override
	public void destroy() {
		mInterstitialAd = null;
		mListener = null;
	}

	@Override
	public void load(Activity activity, String adUnit, Listener listener) {
		activityRef = new WeakReference<>(activity);
		mListener = listener;
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			InterstitialAd.load(activity, adUnit, adRequest,
				new InterstitialLoadCallback());
		} catch (Throwable t) {
			mListener.onInterstitialFailed(this);
		}
	}

	@Override
	public void show() {
		try {
			Activity activity = activityRef.get();
			if (activity != null && mInterstitialAd != null) {
				mInterstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback());
				mInterstitialAd.show(activity);
			}
		} catch (Throwable t) {
		}
	}
}
