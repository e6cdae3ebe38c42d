/*
 * Acts as an AdMob mediation interstitial backed by a Tappx interstitial. loadInterstitial reads
 * the Tappx configuration from the server parameters, tags the request as mediated and parses the
 * app key, stopping if either value is missing or empty. Otherwise it releases any previous
 * interstitial, creates a new one with a listener built from this renderer and the load callback,
 * and loads it. showAd plays the ad only once it reports ready, and finalization destroys whatever
 * interstitial is still held.
 */
package com.tappx.sdk.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.cyleren.AdapterHub;
import com.tappx.internal.ServerParameterParser;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;

import java.util.Locale;

public class AdmobInterstitialRenderer implements MediationInterstitialAd {
    private static final String DOMAIN = "com.tappx.mediation.google";
    private static final int ERROR_CODE_INVALID_SERVER_PARAMETER = 1;
    private static final int ERROR_CODE_NO_FILL = 2;
    private static final int ERROR_CODE_NETWORK_ERROR = 3;
    private static final int ERROR_UNDEFINED = 4;
	private static final int ERROR_PLAYBACK_ERROR = 5;
    private static final String SERVER_PARAMETER = "parameter";
	private TappxInterstitial interstitial;

	@NonNull
	private AdError getError(TappxAdError tappxAdError){
		// NO_FILL gives code 2 and NETWORK_ERROR code 3; any other value yields code 4, with its
		// toString text lowercased under the US locale.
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
		if (interstitial != null) {
			interstitial.destroy();
		}
		interstitial = null;
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		checkDestroyCurrentAd();
	}

	public void loadInterstitial(MediationInterstitialAdConfiguration adConfiguration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
		String adServerParameter = adConfiguration.getServerParameters().getString(SERVER_PARAMETER);
		if (adServerParameter == null ||adServerParameter.isEmpty()) {
            androidx.media3.common.audio.c.u(ERROR_CODE_INVALID_SERVER_PARAMETER, "Invalid server parameter", DOMAIN, callback);
		    return;
        }
        AdRequest requestData = new AdRequest();
        requestData.mediator("googlead");
        String sid = new ServerParameterParser().parseAppKey(adServerParameter, requestData);
		if (sid == null || sid.isEmpty()) {
            androidx.media3.common.audio.c.u(ERROR_CODE_INVALID_SERVER_PARAMETER, "Missing App key", DOMAIN, callback);
		    return;
        }
        // Destroying the earlier interstitial first means repeated loads never leave two live
        // Tappx ads for one renderer.
        checkDestroyCurrentAd();
		interstitial = new TappxInterstitial(adConfiguration.getContext(), sid);
        interstitial.setListener(new AdapterHub(21, this, false, callback));
		interstitial.loadAd(requestData);
	}

	@Override
	public void showAd(@NonNull Context context) {
		// An ad that is not ready yet is left unshown without any report.
		if (interstitial.isReady()) {
			interstitial.show();
		}
	}

	public static AdError mapError(AdmobInterstitialRenderer renderer, TappxAdError error){
		return renderer.getError(error);
	}
}
