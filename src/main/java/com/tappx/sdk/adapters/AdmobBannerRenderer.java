/*
 * Acts as an AdMob mediation banner backed by a Tappx banner view. loadBanner reads the Tappx
 * setting from the server parameters, tags a request as mediated and extracts an app key, stopping
 * early when either value is missing or empty. Otherwise it destroys any earlier banner and
 * creates a new one sized from the AdMob size. It then attaches a listener built around this
 * renderer and the load callback, and starts loading. getView hands AdMob that same banner.
 */
package com.tappx.sdk.adapters;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.cyleren.AdapterHub;
import com.tappx.internal.AdSizeMapper;
import com.tappx.internal.ServerParameterParser;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;

import java.util.Locale;

public class AdmobBannerRenderer implements MediationBannerAd {
    /**
     * Domain shared by every AdError this class builds.
     */
    private static final String DOMAIN = "com.tappx.mediation.google";
    private static final int ERROR_CODE_INVALID_SERVER_PARAMETER = 1;
    private static final int ERROR_CODE_NO_FILL = 2;
    private static final int ERROR_CODE_NETWORK_ERROR = 3;
    private static final int ERROR_UNDEFINED = 4;
    private static final int ERROR_PLAYBACK_ERROR = 5;
    /**
     * Key of the server-parameter entry that holds the Tappx configuration string.
     */
    private static final String SERVER_PARAMETER = "parameter";
    private TappxBanner banner;

    @NonNull
    private AdError getError(TappxAdError tappxAdError){
        // NO_FILL maps to code 2 and NETWORK_ERROR to code 3; every other value becomes code 4,
        // with its toString text lowercased under the US locale as the message.
        switch (tappxAdError) {
            case NO_FILL:
                return new AdError(ERROR_CODE_NO_FILL, "No Fill", DOMAIN);
            case NETWORK_ERROR:
                return new AdError(ERROR_CODE_NETWORK_ERROR, "Network error", DOMAIN);
            default:
                return new AdError(ERROR_UNDEFINED, tappxAdError.toString().toLowerCase(Locale.US), DOMAIN);
        }
    }

    private void checkDestroyCurrentAd() {
        if (banner != null) {
            banner.destroy();
        }
        banner = null;
    }

    @NonNull
    @Override
    public View getView() {
        return banner;
    }

    public void loadBanner(MediationBannerAdConfiguration adConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback) {
        String adServerParameter = adConfiguration.getServerParameters().getString(SERVER_PARAMETER);
        // A missing or empty parameter ends the load before any banner is created.
        if ((adServerParameter == null)||adServerParameter.isEmpty()) {
            androidx.media3.common.audio.c.u(ERROR_CODE_INVALID_SERVER_PARAMETER, "Invalid server parameter", DOMAIN, loadCallback);
            return;
        }
        AdRequest requestData = new AdRequest();
        requestData.mediator("googlead");
        String sid = new ServerParameterParser().parseAppKey(adServerParameter, requestData);
        if ((sid == null)||sid.isEmpty()) {
            androidx.media3.common.audio.c.u(ERROR_CODE_INVALID_SERVER_PARAMETER, "Missing App key", DOMAIN, loadCallback);
            return;
        }
        // Releasing the previous banner first keeps only one live Tappx banner per renderer when
        // load runs again.
        checkDestroyCurrentAd();
        banner = new TappxBanner(adConfiguration.getContext(), sid);
        banner.setAdSize(new AdSizeMapper().toTappxAdSize(adConfiguration.getAdSize()));
        banner.setListener(new AdapterHub(20, this, false, loadCallback));
        banner.loadAd(requestData);
    }

    /**
     * Lets code outside this class use the private error mapping for a given renderer.
     */
    public static AdError mapError(AdmobBannerRenderer renderer, TappxAdError error){
        return renderer.getError(error);
    }
}
