// Stand-in for the full-screen ad activity of the Pangle SDK (not served): the app only recognises
// it by its class, to tell ad screens from its own (AdManager.isFullScreenAdActivity).
package com.bytedance.sdk.openadsdk.activity.single;

import android.app.Activity;

public class TTFullScreenVideoActivity extends Activity {
}
