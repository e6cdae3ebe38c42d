/*
 * Wraps the newer Google rewarded API, whose static RewardedAd.load takes a context, unit id,
 * request and load callback. The activity used at load is held weakly for later display. show
 * returns without effect when that activity has been collected or no ad reference is set.
 * Otherwise it installs a full-screen callback and then shows the ad with a reward listener.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

public class GoogleRewardedLoaderImpl implements GoogleRewardedLoader {

	private static final boolean VERBOSE_MODE = false;

	private RewardedAd rewardedAd;

	private WeakReference<Activity> activityRef = new WeakReference<>(null);

	private Listener mListener;

	public static boolean hasValidDependencies() {
		try {
			// Checks for the static four-argument load method; any Throwable means false.
			return RewardedAd.class.getMethod("load", Context.class, String.class, AdRequest.class, RewardedAdLoadCallback.class) != null;
		} catch (Throwable t) {
			// Google rewarded API not available
		}
		return false;
	}

	@Override
	public void destroy() {
		rewardedAd = null;
		mListener = null;
	}

	@Override
	public void load(Activity activity, String adUnit, Listener listener) {
		activityRef = new WeakReference<>(activity);
		mListener = listener;

		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			RewardedAd.load(activity, adUnit, adRequest,
				new RewardedLoadCallback());
		} catch (Throwable t) {
			// Only a throw while building or sending the request reaches this failure call.
			listener.onRewardedLoadFailed(this);
		}
	}

	@Override
	public void show() {
		Activity activity = activityRef.get();
		if (activity == null || rewardedAd == null) {
			return;
		}
		try {
			rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback());
			rewardedAd.show(activity, new RewardEarnedListener());
		} catch (Throwable t) {
		}
	}
}
