/*
 * Wraps the older Google rewarded API, where a RewardedAd instance is constructed for the activity
 * and unit id and then told to load with a callback. The activity is held weakly. show requires
 * both a created ad and a still-live activity, and passes a show callback. destroy clears the
 * activity reference, the ad and the listener, after which show returns at once.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

public class GoogleRewardedLegacyLoaderImpl implements GoogleRewardedLoader {

	private static final boolean VERBOSE_MODE = false;

	private RewardedAd rewardedAd;

	private WeakReference<Activity> activityRef = new WeakReference<>(null);

	private Listener mListener;

	public static boolean hasValidDependencies() {
		try {
			return RewardedAd.class.getMethod("loadAd", AdRequest.class, RewardedAdLoadCallback.class) != null;
		} catch (Throwable t) {
			// Legacy Google rewarded API not available
		}
		return false;
	}

	@Override
	public void destroy() {
		activityRef.clear();
		rewardedAd = null;
		mListener = null;
	}

	@Override
	public void load(Activity activity, String adUnit, Listener listener) {
		activityRef = new WeakReference<>(activity);
		mListener = listener;

		try {
			rewardedAd = new RewardedAd(activity, adUnit);
			AdRequest adRequest = new AdRequest.Builder().build();
			rewardedAd.loadAd(adRequest, new LegacyRewardedLoadCallback());

		} catch (Throwable t) {
			// Failure is reported only if construction or the request call throws.
			listener.onRewardedLoadFailed(this);
		}
	}

	@Override
	public void show() {
		if (rewardedAd == null) {
			return;
		}
		Activity activity = activityRef.get();
		if (activity != null) {
			try {
				rewardedAd.show(activity, new LegacyRewardedAdCallback());
			} catch (Throwable t) {
			}
		}
	}
}
