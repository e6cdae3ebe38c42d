// Stand-in for the full-screen ad activity of the InMobi SDK (not served): the app only recognises
// it by its class, to tell ad screens from its own (AdManager.isFullScreenAdActivity).
package com.inmobi.ads.rendering;

import android.app.Activity;

public class InMobiAdActivity extends Activity {
}
