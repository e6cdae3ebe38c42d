/*
 * Packs a deferred call into a Runnable: the constructor records a task id and up to three
 * objects, and run() later uses the id to pick one target method and casts the stored objects to
 * the types that method takes. Ids 0 and 2 to 20 each forward straight to one static method of an
 * ad, media or networking library, while ids 1, 21, 22 and the default branch do their work
 * inline. Nothing is called until run() is invoked, and the chosen call runs on whichever thread
 * invokes run(). The three object references are final, so they cannot be swapped after
 * construction.
 */
package com.smaato.sdk.video.vast.tracking;

import ads_mobile_sdk.q1;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Trace;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;
import com.speedchecker.android.sdk.c.j;
import com.tiktok.appevents.TTAppEventLogger;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.SdkProperties;
import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.downloader.i;
import com.vungle.ads.internal.downloader.l;
import com.vungle.ads.internal.load.k;
import com.vungle.ads.internal.model.j3;
import com.vungle.ads.internal.network.o;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.util.s;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.preload.BasePreloadManager;
import io.bidmachine.media3.exoplayer.source.preload.PreloadException;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.measurer.BaseCompositeMeasurer;
import io.bidmachine.util.Executable;
import io.bidmachine.util.IntentUtilsKt;
import io.bidmachine.util.viewabilitytracker.model.ActionEvent;
import io.cloudx.sdk.internal.renderer.mraid.MraidBridge;
import io.cloudx.sdk.internal.renderer.vast.VastBridge;

import java.net.URI;

import net.pubnative.lite.sdk.UserAgentProvider;
import net.pubnative.lite.sdk.viewability.baseom.BaseViewabilityManager;

import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;
import org.chromium.net.impl.CallbackExceptionImpl;
import org.chromium.net.impl.i0;
import org.chromium.net.impl.q0;
import org.chromium.net.impl.r0;
import org.chromium.net.impl.t0;
import org.chromium.net.impl.u0;
import org.chromium.net.impl.z0;
import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(). Ids 0 to 22 each have a case, and every other value, negative
     * ones included, falls to the default branch.
     */
    public final int taskId;

    /**
     * Receiver or first argument of the chosen call. Its required type depends entirely on taskId,
     * and a mismatch only surfaces as a ClassCastException when run() executes.
     */
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Argument order is target, firstArg, secondArg, then taskId. This differs from
     * MultiTaskRunnable, whose constructor takes the id first.
     */
    public DispatchRunnable(Object target, Object firstArg, Object secondArg, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // Each task id selects one deferred call made with the three stored arguments
        switch (taskId) {
            // Example: taskId 0 passes target as a VastEventTracker, firstArg as a Tracking and
            // secondArg as a PlayerState to VastEventTracker.c.
            case 0: VastEventTracker.c((VastEventTracker) target, (Tracking) firstArg, (PlayerState) secondArg); return;
            case 1: {
                com.smaato.sdk.video.vast.vastplayer.a player = (com.smaato.sdk.video.vast.vastplayer.a) target;
                Runnable callback = (Runnable) firstArg;
                String url = (String) secondArg;
                // The player's d is set to FALSE first, so it already reads false by the time the
                // callback is handled and the error is logged.
                player.d.set(Boolean.FALSE);
                Objects.onNotNull(callback, new com.smaato.sdk.banner.view.a(21));
                // The rejected url goes into the message of an error logged under the VAST log
                // domain.
                player.c.error(LogDomain.VAST, q1.j("Seems to be an invalid URL: ", url));
                return;
            }
            case 2: j.a((j) target, (Context) firstArg, (String) secondArg); return;
            case 3: TTAppEventLogger.f((String) target, (JSONObject) firstArg, (JSONObject) secondArg); return;
            // Cases 4 and 5 both take a listener, a String and a Throwable, but 4 casts to a show
            // listener and 5 to a load listener, so swapping the ids fails the cast.
            case 4: UnityAds.a((IUnityAdsShowListener) target, (String) firstArg, (Throwable) secondArg); return;
            case 5: UnityAds.c((IUnityAdsLoadListener) target, (String) firstArg, (Throwable) secondArg); return;
            case 6: SdkProperties.a((IUnityAdsInitializationListener) target, (UnityAds.UnityAdsInitializationError) firstArg, (String) secondArg); return;
            case 7: AnalyticsClient.b((Sdk.SDKError.Reason) target, (String) firstArg, (s) secondArg); return;
            case 8: i.a((i) target, (l) firstArg, (com.vungle.ads.internal.downloader.e) secondArg); return;
            case 9: k.a((com.vungle.ads.internal.load.l) target, (j3) firstArg, (o) secondArg); return;
            case 10: AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) target, (Format) firstArg, (DecoderReuseEvaluation) secondArg); return;
            case 11: DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) firstArg, (Exception) secondArg); return;
            case 12: BasePreloadManager.d((BasePreloadManager) target, (PreloadException) firstArg, (MediaSource) secondArg); return;
            case 13: FullScreenAd.n((FullScreenAd) target, (ActionEvent) firstArg, (io.bidmachine.util.Error) secondArg); return;
            case 14: AdView.y((AdView) target, (ActionEvent) firstArg, (io.bidmachine.util.Error) secondArg); return;
            case 15: BaseCompositeMeasurer.a((BaseCompositeMeasurer) target, (Handler) firstArg, (Runnable) secondArg); return;
            case 16: IntentUtilsKt.a((Context) target, (String) firstArg, (Executable) secondArg); return;
            case 17: MraidBridge.a((MraidBridge) target, (String) firstArg, (JSONObject) secondArg); return;
            case 18: VastBridge.a((VastBridge) target, (String) firstArg, (JSONObject) secondArg); return;
            case 19: UserAgentProvider.a((UserAgentProvider) target, (Context) firstArg, (SharedPreferences) secondArg); return;
            case 20: BaseViewabilityManager.a((BaseViewabilityManager) target, (Application) firstArg, (String) secondArg); return;
            case 21: {
                i0 sink = (i0) target;
                final String callbackName = (String) firstArg;
                u0 uploadDataProvider = (u0) secondArg;
                org.chromium.base.metrics.a.d("Cronet JavaUploadDataSinkBase#executeOnUploadExecutor " + callbackName + " running callback");
                // The outer try only matters if fetching mCallback or reporting through it throws.
                // Failures from the upload provider itself are caught inside, wrapped in a
                // CallbackExceptionImpl and handed to mCallback.b instead of propagating.
                try {
                    t0 mCallback = ((r0) sink).m;
                    try {
                        uploadDataProvider.run();
                    } catch (Throwable ex) {
                        mCallback.b(new CallbackExceptionImpl("Exception received from UploadDataProvider", ex));
                    }
                } catch (Throwable ex) {
                    try {
                        // If endSection itself throws here, that error is attached as suppressed
                        // to the first failure, so the first failure is the one rethrown.
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        ex.addSuppressed(suppressed);
                    }
                    throw ex;
                }
                // On the normal path endSection runs once after the callback, and on the throwing
                // path it runs once in the catch, so each path ends the section exactly once
                // unless endSection throws.
                Trace.endSection();
                return;
            }
            case 22: {
                t0 request = (t0) target;
                String newUrl = (String) firstArg;
                final z0 urlResponseInfo = (z0) secondArg;
                // Resolve newUrl against the request's current URL
                newUrl = URI.create(request.m).resolve(newUrl).toString();
                request.p = newUrl;
                request.e.add(newUrl);
                request.f(2, 3, new io.bidmachine.media3.ui.k(23, request, urlResponseInfo));
                return;
            }
            default: {
                // Every taskId outside 0 to 22 ends here, so target, firstArg and secondArg must
                // then be a q0, a UrlResponseInfo and a CronetException.
                q0 listener = (q0) target;
                final UrlResponseInfo info = (UrlResponseInfo) firstArg;
                final CronetException error = (CronetException) secondArg;
                t0 request = listener.d;
                try {
                    // Only Exception is caught. It sets request.y and the steps below still run,
                    // while an Error thrown from onFailed propagates and skips them.
                    listener.a_4.onFailed(request, info, error);
                } catch (Exception ex) {
                    request.y = true;
                }
                listener.d.c(new io.bidmachine.media3.exoplayer.source.preload.c(listener, 15), "maybeReportMetrics");
                // The decrement comes last and runs after onFailed whether or not onFailed threw
                // an Exception.
                request.s.e.decrementAndGet();
                return;
            }
        }
    }
}
