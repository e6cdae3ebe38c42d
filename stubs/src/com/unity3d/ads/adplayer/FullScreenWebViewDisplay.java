// Stand-in for the full-screen ad activity of the Unity Ads SDK (not served): the app only recognises
// it by its class, to tell ad screens from its own (AdManager.isFullScreenAdActivity).
package com.unity3d.ads.adplayer;

import android.app.Activity;

public class FullScreenWebViewDisplay extends Activity {
}
