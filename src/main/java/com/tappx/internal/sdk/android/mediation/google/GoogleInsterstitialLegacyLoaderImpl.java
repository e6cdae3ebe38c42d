/*
 * Wraps the older instance-based Google InterstitialAd API. load builds the ad object, sets the
 * unit id and an event-ignoring listener, then starts the request. show plays the ad only once the
 * SDK reports it loaded. destroy detaches the listener and drops the ad, so show after it does
 * nothing.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleInsterstitialLegacyLoaderImpl implements GoogleInterstitialLoader {

	private static final boolean VERBOSE_MODE = false;

	private InterstitialAd googleInterstitialAd;

	private Listener mListener;

	public static boolean hasValidDependencies() {
		try {
			// Any Throwable, such as a missing class or method, makes this report false.
			return InterstitialAd.class.getMethod("loadAd", AdRequest.class) != null;
		} catch (Throwable t) {
			// Legacy Google interstitial API not available
		}
		return false;
	}

	@Override
	public void destroy() {
		mListener = null;
		try {
			if (googleInterstitialAd != null) {
				googleInterstitialAd.setAdListener(null);
			}
			googleInterstitialAd = null;
		} catch (Throwable t) {
		}
	}

	@Override
	public void load(Activity activity, String adUnit, Listener listener) {
		mListener = listener;
		try {
			googleInterstitialAd = new InterstitialAd(activity);
			googleInterstitialAd.setAdUnitId(adUnit);
			googleInterstitialAd.setAdListener(new EmptyAdListener());

			AdRequest adRequest = new AdRequest.Builder().build();
			googleInterstitialAd.loadAd(adRequest);

		} catch (Throwable t) {
			// Only a synchronous throw during setup or the request is reported as a failure.
			listener.onInterstitialFailed(this);
		}
	}

	@Override
	public void show() {
		try {
			if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
				googleInterstitialAd.show();
			}
		} catch (Throwable t) {
		}
	}
}
