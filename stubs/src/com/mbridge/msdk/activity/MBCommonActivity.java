// Stand-in for the full-screen ad activity of the Mintegral SDK (not served): the app only recognises
// it by its class, to tell ad screens from its own (AdManager.isFullScreenAdActivity).
package com.mbridge.msdk.activity;

import android.app.Activity;

public class MBCommonActivity extends Activity {
}
