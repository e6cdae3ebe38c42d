/*
 * Turns remote JSON into banner and interstitial ad-unit lists. parse records any throwable to
 * Crashlytics and returns null, so bad input never escapes it; parseInterstitials reads the array
 * itself and lets JSON errors reach the caller.
 */
package com.garlano.ituner.ad.usecase.remote;

import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration;
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration;
import com.google.common.util.concurrent.s;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigParser {
    public static RemoteBannerAdUnits parse(String json, boolean enabled) {
        Object result;
        try {
            // The same "ad_spaces" format as the X3M test branches; enabled marks MREC (adaptive) units.
            FormatAdUnits format = s.l(new JSONObject(json), enabled);
            // A null result from s.l gives a null return without any error being recorded.
            result = format == null ? null
                    : new RemoteBannerAdUnits(format.getNetworksOrder(), (List<BannerAdsConfiguration>) format.getConfigurations());
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            result = null;
        }

        return (RemoteBannerAdUnits) result;
    }

    /**
     * The interstitial ad spaces, in the same "ad_spaces" format (tag, network, ad_space); a
     * missing "ad_space" throws JSONException. Null when there are none.
     */
    public static RemoteInterstitialAdUnits parseInterstitials(JSONObject json) throws JSONException {
        // Null when "ad_spaces" is missing or is not an array.
        JSONArray array = json.optJSONArray("ad_spaces");
        if (array == null) {
            return null;
        }
        List<InterstitialAdsConfiguration> configurations = new ArrayList<>();
        List<String> order = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            String tag = obj.optString("tag");
            // optString returns an empty string for a missing tag, so the third entry without one
            // becomes "interstitial_2"; duplicate tags are kept as they are.
            if (tag.isEmpty()) tag = "interstitial_" + i;
            configurations.add(new InterstitialAdsConfiguration(tag, s.k(obj.optString("network")), obj.getString("ad_space"), true, null, false));
            // The order list is kept in step with configurations, one tag per entry.
            order.add(tag);
        }
        // An empty array returns null, the same as a missing one.
        return configurations.isEmpty() ? null : new RemoteInterstitialAdUnits(order, configurations);
    }
}
