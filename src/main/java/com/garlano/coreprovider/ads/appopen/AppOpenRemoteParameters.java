/*
 * Holds the five app-open settings read from remote config, all final. DEFAULT is used whenever
 * the JSON is null, blank or not a readable object. fromJson is the parsing entry, and equals,
 * hashCode and toString compare, hash and print all five fields like a value type. The controllers
 * read fields with these names from AdManager.appOpenParameters.
 */
package com.garlano.coreprovider.ads.appopen;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppOpenRemoteParameters {
    @NotNull
    public static final AppOpenRemoteParametersCompanion Companion = new AppOpenRemoteParametersCompanion();
    /**
     * DEFAULT turns resume ads and multiple ads off, sets both session counts to 2 and sets the
     * gap to 10 minutes. The constructor takes splash count, resume flag, resume count,
     * multiple-ads flag and minutes, an order that differs from the field order.
     */
    public static final AppOpenRemoteParameters DEFAULT = new AppOpenRemoteParameters(2, false, 2, false, 10);
    public final boolean isEnabledShowOnResume;
    public final int showOnSplashAfterSession;
    public final int showOnResumeAfterSession;
    public final boolean multipleAds;
    public final int minutesBetweenBackgroundAds;

    /**
     * Nothing is range-checked, so zero or negative counts and minutes are stored as given.
     */
    public AppOpenRemoteParameters(int showOnSplashAfterSession, boolean isEnabledShowOnResume, int showOnResumeAfterSession, boolean multipleAds, int minutesBetweenBackgroundAds) {
        this.isEnabledShowOnResume = isEnabledShowOnResume;
        this.showOnSplashAfterSession = showOnSplashAfterSession;
        this.showOnResumeAfterSession = showOnResumeAfterSession;
        this.multipleAds = multipleAds;
        this.minutesBetweenBackgroundAds = minutesBetweenBackgroundAds;
    }

    /**
     * Reads the APP_OPEN_PARAMS remote-config JSON. A key that is missing keeps its DEFAULT value;
     * an empty or unreadable value gives DEFAULT.
     */
    public static AppOpenRemoteParameters fromJson(String json) {
        // trim makes a whitespace-only string count as empty. Null is caught here before
        // JSONObject sees it.
        if (json == null || json.trim().isEmpty()) {
            return DEFAULT;
        }
        try {
            // Text that is not a JSON object, such as "[]", throws JSONException and gives
            // DEFAULT. {"multiple_ads":true,"minutes_between_background_ads":5} gives DEFAULT's
            // values with those two changed.
            JSONObject object = new JSONObject(json);
            return new AppOpenRemoteParameters(
                    object.optInt("show_on_splash_after_session", DEFAULT.showOnSplashAfterSession),
                    object.optBoolean("is_enabled_show_on_resume", DEFAULT.isEnabledShowOnResume),
                    object.optInt("show_on_resume_after_session", DEFAULT.showOnResumeAfterSession),
                    object.optBoolean("multiple_ads", DEFAULT.multipleAds),
                    object.optInt("minutes_between_background_ads", DEFAULT.minutesBetweenBackgroundAds));
        } catch (JSONException e) {
            return DEFAULT;
        }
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
        int result = Boolean.hashCode(this.isEnabledShowOnResume) * 31;
        result = (Integer.hashCode(this.showOnSplashAfterSession) + result) * 31;
        result = (Boolean.hashCode(this.multipleAds) + (Integer.hashCode(this.showOnResumeAfterSession) + result) * 31) * 31;
        return Integer.hashCode(this.minutesBetweenBackgroundAds) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AppOpenRemoteParameters(isEnabledShowOnResume=").append(this.isEnabledShowOnResume)
                .append(", showOnSplashAfterSession=").append(this.showOnSplashAfterSession).append(", showOnResumeAfterSession=").append(this.showOnResumeAfterSession)
                .append(", multipleAds=").append(this.multipleAds).append(", minutesBetweenBackgroundAds=");
        return builder.append(this.minutesBetweenBackgroundAds).append(")").toString();
    }
}
