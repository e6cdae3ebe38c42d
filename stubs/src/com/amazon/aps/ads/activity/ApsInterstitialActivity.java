// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:aps-sdk, not served): the activity the
// SDK shows its interstitials in; the app recognises it as an ad screen.
package com.amazon.aps.ads.activity;

import android.app.Activity;

public class ApsInterstitialActivity extends Activity {
}
