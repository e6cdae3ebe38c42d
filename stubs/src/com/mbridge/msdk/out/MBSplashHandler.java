// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served on Maven Central): only the members
// the CloudX Mintegral app-open adapter calls. A splash ad loads by bid token once the SDK is
// initialized (and fails for units starting with "fail"), shows as a view in the given container,
// counts down COUNTDOWN_SECONDS with a tick a second, then dismisses itself; a tap is a click.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.system.MBridgeSDKImpl;

import standin.ads.StandInAd;

public class MBSplashHandler {
    public static final int COUNTDOWN_SECONDS = 5;
    private static final int DISMISS_TYPE_COUNTDOWN = 2;
    private static int nextRequestId = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private String loadedToken;
    private String creativeId;
    private View shown;

    public MBSplashHandler(Activity activity, String placementId, String unitId) {
        this(placementId, unitId);
    }

    public MBSplashHandler(String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId, null);
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoadByToken(String token) {
        final int requestId = nextRequestId++;
        final MBridgeIds requestIds = new MBridgeIds(ids.getPlacementId(), ids.getUnitId(), token);
        StandInAd.later(() -> {
            MBridgeSDKImpl sdk = MBridgeSDKFactory.getMBridgeSDK();
            String failure = !sdk.isInitialized() ? "SDK not initialized"
                    : StandInAd.shouldFail(ids.getUnitId()) ? "no fill for unit " + ids.getUnitId()
                    : token == null || token.isEmpty() ? "empty bid token" : null;
            if (failure != null) {
                if (loadListener != null) loadListener.onLoadFailed(requestIds, failure, requestId);
                return;
            }
            loadedToken = token;
            creativeId = ids.getUnitId() + "-" + Integer.toHexString(token.hashCode());
            if (loadListener != null) loadListener.onLoadSuccessed(requestIds, requestId);
        });
    }

    public boolean isReady(String token) {
        return loadedToken != null && loadedToken.equals(token);
    }

    public String getCreativeIdWithUnitId() {
        return creativeId;
    }

    public void show(ViewGroup container, String token) {
        if (!isReady(token)) {
            if (showListener != null) showListener.onShowFailed(ids, "splash ad not ready");
            return;
        }
        loadedToken = null;
        View view = StandInAd.bannerView(container.getContext(), "Mintegral splash " + ids.getUnitId(), 320, 480);
        view.setOnClickListener(v -> {
            if (showListener != null) showListener.onAdClicked(ids);
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = view;
        if (showListener != null) showListener.onShowSuccessed(ids);
        tick(COUNTDOWN_SECONDS);
    }

    private void tick(final int secondsLeft) {
        if (shown == null) return;
        if (secondsLeft == 0) {
            removeShown();
            if (showListener != null) showListener.onDismiss(ids, DISMISS_TYPE_COUNTDOWN);
            return;
        }
        if (showListener != null) showListener.onAdTick(ids, secondsLeft * 1000L);
        main.postDelayed(() -> tick(secondsLeft - 1), 1000L);
    }

    private void removeShown() {
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        removeShown();
        loadedToken = null;
        loadListener = null;
        showListener = null;
    }
}
