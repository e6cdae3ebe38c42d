// Stand-in for the full-screen ad activity of the Tappx SDK (not served): the app only recognises
// it by its class, to tell ad screens from its own (AdManager.isFullScreenAdActivity).
package com.tappx.sdk.android;

import android.app.Activity;

public class AdActivity extends Activity {
}
