package com.garlano.coreprovider.ads.appopen;

import ads_mobile_sdk.la;
import ads_mobile_sdk.q1;

import org.jetbrains.annotations.NotNull;

/**
 * Remote settings for app-open ads, equal by value over all five fields. The controllers read
 * isEnabledShowOnResume, multipleAds and minutesBetweenBackgroundAds.
 */
public final class AppOpenRemoteParameters {
    @NotNull
    public static final AppOpenRemoteParametersCompanion Companion = new AppOpenRemoteParametersCompanion();
    /**
     * Splash after session 2, show-on-resume off, resume after session 2, single ad, and a
     * 10-minute gap.
     */
    public static final AppOpenRemoteParameters DEFAULT = new AppOpenRemoteParameters(2, false, 2, false, 10);
    public final boolean isEnabledShowOnResume;
    public final int showOnSplashAfterSession;
    public final int showOnResumeAfterSession;
    public final boolean multipleAds;
    public final int minutesBetweenBackgroundAds;

    /**
     * Argument order differs from field order: the boolean isEnabledShowOnResume is second,
     * between the two ints.
     */
    public AppOpenRemoteParameters(int showOnSplashAfterSession, boolean isEnabledShowOnResume, int showOnResumeAfterSession, boolean multipleAds, int minutesBetweenBackgroundAds) {
        this.isEnabledShowOnResume = isEnabledShowOnResume;
        this.showOnSplashAfterSession = showOnSplashAfterSession;
        this.showOnResumeAfterSession = showOnResumeAfterSession;
        this.multipleAds = multipleAds;
        this.minutesBetweenBackgroundAds = minutesBetweenBackgroundAds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AppOpenRemoteParameters)) {
            return false;
        } else {
            AppOpenRemoteParameters params = (AppOpenRemoteParameters) other;
            if (this.isEnabledShowOnResume != params.isEnabledShowOnResume) {
                return false;
            } else if (this.showOnSplashAfterSession != params.showOnSplashAfterSession) {
                return false;
            } else if (this.showOnResumeAfterSession != params.showOnResumeAfterSession) {
                return false;
            } else if (this.multipleAds != params.multipleAds) {
                return false;
            } else {
                return this.minutesBetweenBackgroundAds == params.minutesBetweenBackgroundAds;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order equals compares them; add any new field to both.
        int result = Boolean.hashCode(this.isEnabledShowOnResume) * 31;
        result = la.e(this.showOnSplashAfterSession, result, 31);
        result = android.support.v4.media.session.a.c(la.e(this.showOnResumeAfterSession, result, 31), 31, this.multipleAds);
        return Integer.hashCode(this.minutesBetweenBackgroundAds) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AppOpenRemoteParameters(isEnabledShowOnResume=").append(this.isEnabledShowOnResume)
                .append(", showOnSplashAfterSession=").append(this.showOnSplashAfterSession).append(", showOnResumeAfterSession=").append(this.showOnResumeAfterSession)
                .append(", multipleAds=").append(this.multipleAds).append(", minutesBetweenBackgroundAds=");
        return q1.i(")", this.minutesBetweenBackgroundAds, builder);
    }
}
