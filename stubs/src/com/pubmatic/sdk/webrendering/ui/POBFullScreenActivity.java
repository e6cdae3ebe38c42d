// Stand-in for the full-screen ad activity of the PubMatic OpenWrap SDK (not served): the app only recognises
// it by its class, to tell ad screens from its own (AdManager.isFullScreenAdActivity).
package com.pubmatic.sdk.webrendering.ui;

import android.app.Activity;

public class POBFullScreenActivity extends Activity {
}
