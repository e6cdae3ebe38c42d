/*
 * Builds Open Measurement trackers for HTML ads and video ads, each wired to the OmManager
 * instance obtained for the application context. Construction activates that manager right away,
 * so trackers are made after activation.
 */
package com.tappx.internal;

import android.content.Context;
import android.widget.VideoView;

import java.util.ArrayList;

public class AdManager {
    private final Context appContext;

    public AdManager(Context context) {
        // Keeping only the application context means this object holds no reference to the Context
        // passed in, such as an Activity.
        appContext = context.getApplicationContext();
        prefetch();
    }

    public void prefetch() {
        OmManager.getInstance(appContext).activate();
    }

    public WebViewTracker createAd(AdWebView bannerAdRequest) {

        OmManager mgr = OmManager.getInstance(appContext);

        HtmlTrackingSession adControl = new HtmlTrackingSession(mgr, bannerAdRequest);

        HtmlWebViewTracker ad = new HtmlWebViewTracker();

        // The tracker's state flags are set before it is registered as the web view's events
        // listener, so any event it receives finds them initialised.
        ad.state = 1;
        ad.enabled = true;
        ad.visible = true;
        ad.started = false;
        ad.finished = false;

        ad.webView = bannerAdRequest;

        bannerAdRequest.setWebviewEventsListener(ad);

        ad.session = adControl;

        return ad;
    }

    public VideoTracker createVideoAd(VideoView videoHolder, ArrayList vastList) {

        // An empty VAST list yields a tracker that does nothing instead of null, so callers need
        // no null check.
        if (!vastList.isEmpty()) {
            OmManager mgr = OmManager.getInstance(appContext);

            VastTrackingSession session = new VastTrackingSession(mgr, videoHolder, vastList);

            return new VastVideoTracker(session);
        }

        return new NoOpVideoTracker();
    }

    public String resolve(String url) {
        return OmManager.getInstance(appContext).process(url);
    }

}
