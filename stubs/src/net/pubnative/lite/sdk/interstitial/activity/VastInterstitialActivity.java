// Stand-in for the full-screen ad activity of the HyBid (Verve) SDK (not served): the app only recognises
// it by its class, to tell ad screens from its own (AdManager.isFullScreenAdActivity).
package net.pubnative.lite.sdk.interstitial.activity;

import android.app.Activity;

public class VastInterstitialActivity extends Activity {
}
