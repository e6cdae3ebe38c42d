/*
 * Wraps an integer kind, a target and an argument in a Runnable, and run() switches on kind to
 * pick one of thirty branches that cast the other two fields to the types that branch expects. The
 * branches do unrelated small jobs: set up an ad SDK, swap a banner view into its container, gate
 * an interstitial load, show a toast, notify video-player listeners, send or receive UDP
 * measurement packets, count connection-type changes for metric workers, stop a page load, show a
 * Unity ad, apply refreshed Facebook access tokens, or queue app events. Nothing is kept between
 * runs except what each branch writes into its target.
 */
package com.garlano.coreprovider.ads.mibefen;

import ads_mobile_sdk.a8;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Toast;

import com.garlano.coreprovider.ads.banners.BannerController;
import com.garlano.coreprovider.ads.banners.kvp.PersistentBannerController;
import com.garlano.coreprovider.ads.interstitials.kvp.InterstitialLoader;
import com.garlano.coreprovider.ads.interstitials.kvp.KvpInterstitialManager;
import com.garlano.ituner.AppContext;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.configuration.AHSdkDebug;
import com.mibefen.sdk.engine.MibeFen;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.r2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.bumptech.glide.load.engine.e0;
import com.obrazo.sdk.database.ConnectionType;
import com.obrazo.sdk.networking.beans.request.DeviceInfoMetric;
import com.obrazo.sdk.networking.beans.request.TimeToInteractionMetric;
import com.obrazo.sdk.shortformvideo.PlayerConstants;
import com.obrazo.sdk.shortformvideo.listeners.ShortFormVideoPlayerListener;
import com.obrazo.sdk.shortformvideo.player.ShortFormVideoPlayerBridge;
import com.obrazo.sdk.shortformvideo.player.WebViewShortFormVideoPlayer;
import com.obrazo.sdk.trafficprofile.TrafficProfileMeasurementUtils;
import com.obrazo.sdk.trafficprofile.udp.UdpMessageReceiver;
import com.obrazo.sdk.trafficprofile.udp.UdpMessageSender;
import com.obrazo.sdk.trafficprofile.udp.messages.UdpMessage;
import com.obrazo.sdk.utils.ThreadPoolProvider;
import com.obrazo.sdk.utils.TimberUtils;
import com.obrazo.sdk.utils.TrackingHelper;
import com.obrazo.sdk.workers.CollectCdnDownloadMetricsWorker;
import com.obrazo.sdk.workers.CollectDeviceInfoWorker;
import com.obrazo.sdk.workers.CollectFileTransferMetricsWorker;
import com.obrazo.sdk.workers.CollectPageLoadMetricsWorker;
import com.obrazo.sdk.workers.CollectSpeedtestVideoWorker;
import com.obrazo.sdk.workers.CollectTtiMetricsWorker;
import com.obrazo.sdk.workers.l;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.unity.UnityFullscreenAdapter;
import com.drabenex.xmediator.mediation.unity.utils.LoggerCategoryKt;
import com.facebook.AccessToken;
import com.facebook.appevents.i0;
import com.facebook.appevents.iap.v;
import com.facebook.appevents.o;
import com.facebook.appevents.p_2;
import com.facebook.appevents.r;
import com.facebook.appevents.t;
import com.facebook.appevents.u;
import com.facebook.d0;
import com.facebook.i;
import com.facebook.j;
import com.facebook.n0;
import com.facebook.p0;
import com.ironsource.adqualitysdk.sdk.adapters.og;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The three fields are final, so one instance always repeats the same branch with the same pair,
 * and running it twice repeats that branch's side effects.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(); 0 to 28 each have a case, and any other value, negative included,
     * reaches the default branch.
     */
    public final int kind;
    /**
     * Receiver of the work; its runtime type must match the cast the chosen kind makes, or run()
     * throws ClassCastException.
     */
    public final Object target;
    /**
     * Second input for the chosen kind, such as a view, context, string, queue or message; a
     * mismatched type also fails only inside run().
     */
    public final Object argument;

    /**
     * Stores the values without checks, so a wrong kind or type surfaces only when run() executes.
     */
    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppContext appContext = (AppContext) this.target;
                MibeFenManager manager = (MibeFenManager) this.argument;

                // The boolean from v.n becomes the SDK's debug setting.
                boolean n = v.n(appContext);

                AHSdkDebug configuration = new AHSdkDebug(n);

                // Combines that debug setting with the manager's muteAd value as read when this
                // branch runs.
                AHSdkConfiguration sdkConfig = new AHSdkConfiguration.Builder("YOUR_MIBEFEN_API_KEY")
                        .withDebugConfig(configuration)
                        .withMuteAd(manager.muteAd)
                        .build();

                MibeFen.initialize(appContext, sdkConfig, new og());

                break;

            case 1:
                BannerController bannerController =(BannerController)target;
                View view = (View) argument;
                ViewGroup container = bannerController.container;
                // With no container the view is never attached and nothing changes.
                if (container != null) {
                    // Existing children go first so the container holds only the new banner.
                    container.removeAllViews();
                    // -1 for both sizes is ViewGroup.LayoutParams.MATCH_PARENT, so the banner
                    // fills the container.
                    container.addView(view, new ViewGroup.LayoutParams(-1, -1));
                    // The container is shown only after the view is in place.
                    container.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                PersistentBannerController persistentBannerController =(PersistentBannerController)target;
                View view2 = (View) argument;
                ViewGroup container_ = persistentBannerController.bannerContainer;
                // Same steps as kind 1 on the persistent controller's bannerContainer; a null
                // container leaves the view unattached.
                if (container_ != null) {
                    container_.removeAllViews();
                    container_.addView(view2, new ViewGroup.LayoutParams(-1, -1));
                    container_.setVisibility(View.VISIBLE);
                }
                break;

            case 3:
               PersistentBannerController persistentController =(PersistentBannerController)target;
               Activity activity=(Activity) argument;
               // Delegates to loadBanner with the activity taken from argument.
               persistentController.loadBanner(activity);

                break;

            case 4:
                KvpInterstitialManager kvpInterstitialManager =(KvpInterstitialManager)target;
                InterstitialLoader loader=(InterstitialLoader) argument;
                // The loader runs only while the manager is active; when inactive the request is
                // dropped here and this code does not retry it.
                if (kvpInterstitialManager.isActive) {
                    loader.invoke();
                }
                break;

            case 5:
                KvpInterstitialManager manager_ =(KvpInterstitialManager)target;
                InterstitialLoader pendingLoader=(InterstitialLoader) argument;
                // Same gate as kind 4: an inactive manager drops the pending loader.
                if (manager_.isActive) {
                    pendingLoader.invoke();
                }
                break;

            case 6:
                Activity activity3 =(Activity)target;
                String text=(String) argument;
                // Duration 0 is Toast.LENGTH_SHORT; Toast.makeText needs a thread with a Looper,
                // normally the main thread.
                Toast.makeText(activity3, text, 0).show();
                break;

            case 7:
                AppLovinFullscreenActivity fullscreenActivity =(AppLovinFullscreenActivity)target;
                Long value=(Long) argument;
                // Kinds 7 to 10 only forward their pair unchanged to a static helper of the
                // target's class.
                AppLovinFullscreenActivity.e(fullscreenActivity,value);
                break;

            case 8:
                AppLovinFullscreenActivity fullscreenActivity2 =(AppLovinFullscreenActivity)target;
                r2 controller=(r2) argument;
                AppLovinFullscreenActivity.f(fullscreenActivity2,controller);
                break;

            case 9:
                com.applovin.impl.sdk.nativeAd.b nativeAdHandler =(com.applovin.impl.sdk.nativeAd.b)target;
                AppLovinNativeAdImpl impl=(AppLovinNativeAdImpl) argument;
                com.applovin.impl.sdk.nativeAd.b.e(nativeAdHandler,impl);
                break;

            case 10:
                AppLovinAdapterAdViewListener adViewListener =(AppLovinAdapterAdViewListener)target;
                AppLovinAd ad=(AppLovinAd) argument;
                AppLovinAdapterAdViewListener.a(adViewListener,ad);
                break;

            case 11:
                ShortFormVideoPlayerBridge shortFormVideoPlayerBridge = (ShortFormVideoPlayerBridge)this.target;
                String state_ = (String)this.argument;

                // UNKNOWN is kept when the string names no PlayerState constant.
                PlayerConstants.PlayerState state_2 = PlayerConstants.PlayerState.UNKNOWN;

                try {
                    // Matching is by uppercased name, so "paused" and "PAUSED" give the same
                    // constant if one exists; a null string throws NullPointerException and an
                    // unmatched name throws IllegalArgumentException, and both are caught so
                    // UNKNOWN stays.
                    state_2 = PlayerConstants.PlayerState.valueOf(state_.toUpperCase());
                } catch (IllegalArgumentException | NullPointerException ignored) { /* ignored */ }

                // Every listener gets the same parsed state, in the order getListeners returns
                // them.
                for (ShortFormVideoPlayerListener listener : shortFormVideoPlayerBridge.a.getListeners()) {
                    listener.a(state_2);
                }

                break;

            case 12:
                WebView webView = (WebViewShortFormVideoPlayer) this.target;
                String script = (String) this.argument;

                // A null callback discards the script's result; WebView calls belong on the thread
                // that created the view, normally the main thread.
                webView.evaluateJavascript(script, null);

                break;

            case 13:
                com.obrazo.sdk.shortformvideo.player.c webClient = (com.obrazo.sdk.shortformvideo.player.c) this.target;
                WebResourceResponse response = (WebResourceResponse) this.argument;

                // Kinds 13 to 15 share this loop: every listener in the client's set gets one
                // error domain, here HTTP_RECEIVE for an HTTP error response, and the response
                // itself is not passed on.
                for (ShortFormVideoPlayerListener aFVideoPlayerListener : (Set<ShortFormVideoPlayerListener>) webClient.c.a) {
                    response.toString();
                    aFVideoPlayerListener.b(WebViewShortFormVideoPlayer.ErrorDomain.HTTP_RECEIVE);
                }

                break;

            case 14:
                com.obrazo.sdk.shortformvideo.player.c webClient2 = (com.obrazo.sdk.shortformvideo.player.c) this.target;
                WebResourceError error = (WebResourceError) this.argument;

                // A WebResourceError maps to RECEIVE for every listener.
                for (ShortFormVideoPlayerListener aFVideoPlayerListener : (Set<ShortFormVideoPlayerListener>) webClient2.c.a) {
                    error.toString();
                    aFVideoPlayerListener.b(WebViewShortFormVideoPlayer.ErrorDomain.RECEIVE);
                }

                break;

            case 15:
                com.obrazo.sdk.shortformvideo.player.c webClient3 = (com.obrazo.sdk.shortformvideo.player.c) this.target;
                SslError sslError = (SslError) this.argument;

                // An SslError maps to the SSL domain for every listener.
                for (ShortFormVideoPlayerListener aFVideoPlayerListener : (Set<ShortFormVideoPlayerListener>) webClient3.c.a) {
                    sslError.toString();
                    aFVideoPlayerListener.b(WebViewShortFormVideoPlayer.ErrorDomain.SSL);
                }

                break;

            case 16:
                UdpMessageReceiver udpMessageReceiver = (UdpMessageReceiver) this.target;
                ArrayBlockingQueue arrayBlockingQueue = (ArrayBlockingQueue) this.argument;
                // 65536 bytes covers the largest possible UDP datagram of 65,535 bytes; the buffer
                // and packet are reused for every receive.
                byte[] buffer = new byte[65536];
                DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length);
                // Runs until the thread is interrupted; the flag is checked only between receive
                // calls.
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        // An IOException from receive is swallowed and the loop tries again at
                        // once.
                        udpMessageReceiver.a.receive(datagramPacket);
                        // The copy is trimmed to the received length, so a 120-byte datagram
                        // yields a 120-byte array, and the next receive into the shared buffer
                        // cannot change data already queued.
                        byte[] copyOf = Arrays.copyOf(datagramPacket.getData(), datagramPacket.getLength());
                        TrafficProfileMeasurementUtils measurementUtils = TrafficProfileMeasurementUtils.b();
                        // The receive time is the local clock plus the shared field a of
                        // TrafficProfileMeasurementUtils, the same adjustment kind 17 adds when
                        // sending.
                        long currentTimeMillis = System.currentTimeMillis() + measurementUtils.a;
                        // offer never blocks: when the queue is full the datagram is dropped and
                        // receiving continues.
                        arrayBlockingQueue.offer(new com.obrazo.sdk.trafficprofile.udp.b(copyOf, currentTimeMillis));
                    } catch (IOException ignored) { /* ignored */ }
                }

                break;

            case 17:
                UdpMessageSender udpMessageSender = (UdpMessageSender) this.target;
                UdpMessage message = (UdpMessage) this.argument;

                try {
                    TrafficProfileMeasurementUtils measurementUtils = TrafficProfileMeasurementUtils.b();

                    // The message is serialized with the same adjusted clock as kind 16, so send
                    // and receive stamps share one adjustment.
                    byte[] data = message.a(System.currentTimeMillis() + measurementUtils.a);
                    // The host is resolved on every send; InetAddress.getByName may do a DNS
                    // lookup, which Android rejects on the main thread.
                    DatagramPacket datagramPacket2 = new DatagramPacket(data, data.length, InetAddress.getByName(udpMessageSender.a), udpMessageSender.b);
                    // Any IOException, including UnknownHostException from resolution, drops this
                    // message silently.
                    udpMessageSender.c.send(datagramPacket2);
                } catch (IOException ignored) { /* ignored */ }

                break;

            case 18:
                CollectCdnDownloadMetricsWorker collectCdnDownloadMetricsWorker = (CollectCdnDownloadMetricsWorker) this.target;
                Context context = (Context) this.argument;

                // Counts connection changes: once o holds type A, a reading of type B adds one to
                // p and stores B, and a second B adds nothing; an exception or OutOfMemoryError
                // from the lookup is swallowed and leaves o and p unchanged.
                try {
                    ConnectionType connectionType = TrackingHelper.g().e(context);

                    if (connectionType != collectCdnDownloadMetricsWorker.o) {
                        collectCdnDownloadMetricsWorker.p += 1;
                    }

                    collectCdnDownloadMetricsWorker.o = connectionType;

                    break;
                } catch (OutOfMemoryError | Exception ignored) { /* ignored */ }

                break;

            case 19:
                DeviceInfoMetric deviceInfoMetric = (DeviceInfoMetric) this.target;
                Context context2 = (Context) this.argument;

                try {
                    deviceInfoMetric.userAgent = new WebView(context2).getSettings().getUserAgentString();
                } catch (Exception ignored) { /* ignored */ }

                break;

            case 20:
                CollectFileTransferMetricsWorker collectFileTransferMetricsWorker = (CollectFileTransferMetricsWorker) this.target;
                Context context3 = (Context) this.argument;

                try {
                    // Same counting as kind 18, with q as the last type and r as the change count.
                    ConnectionType connectionType3 = TrackingHelper.g().e(context3);

                    if (connectionType3 != collectFileTransferMetricsWorker.q) {
                        collectFileTransferMetricsWorker.r += 1;
                    }

                    collectFileTransferMetricsWorker.q = connectionType3;
                } catch (OutOfMemoryError | Exception ignored) { /* ignored */ }
                break;

            case 21:
                CollectPageLoadMetricsWorker collectPageLoadMetricsWorker = (CollectPageLoadMetricsWorker) this.target;
                Context context5 = (Context) this.argument;

                try {
                    // Same counting, with m as the last type and n as the count.
                    ConnectionType connectionType5 = TrackingHelper.g().e(context5);
                    if (connectionType5 != collectPageLoadMetricsWorker.m) {
                        collectPageLoadMetricsWorker.n += 1;
                    }
                    collectPageLoadMetricsWorker.m = connectionType5;

                    break;
                } catch (OutOfMemoryError | Exception ignored) { /* ignored */ }

                break;

            case 22:
                l pageLoader = (l) this.target;
                Handler handler = (Handler) this.argument;

                // The time goes into c before stopping, even when there is no WebView to stop.
                pageLoader.c = System.currentTimeMillis();
                WebView webView2 = pageLoader.h.l;

                // Without a WebView the branch ends after the timestamp and c(handler) is not
                // called.
                if (webView2 != null) {
                    try {
                        // A failure from stopLoading is logged through TimberUtils.b and does not
                        // prevent the call to c(handler).
                        webView2.stopLoading();
                    } catch (Exception e) {
                        TimberUtils.b(e);
                        e.getMessage();
                    }

                    pageLoader.c(handler);
                }

                break;

            case 23:
                CollectSpeedtestVideoWorker collectSpeedtestVideoWorker = (CollectSpeedtestVideoWorker) this.target;
                Context context4 = (Context) this.argument;
                // Same counting on x and y, but with no try, so an exception here propagates to
                // whatever runs this Runnable.
                ConnectionType connectionType4 = TrackingHelper.g().e(context4);

                if (connectionType4 != collectSpeedtestVideoWorker.x) {
                    collectSpeedtestVideoWorker.y += 1;
                }

                collectSpeedtestVideoWorker.x = connectionType4;

                break;

            case 24:
                CollectTtiMetricsWorker collectTtiMetricsWorker = (CollectTtiMetricsWorker) this.target;
                Context context_ = (Context) this.argument;
                // Same unguarded counting on l and m.
                ConnectionType connectionType2 = TrackingHelper.g().e(context_);

                if (connectionType2 != collectTtiMetricsWorker.l) {
                    collectTtiMetricsWorker.m += 1;
                }

                collectTtiMetricsWorker.l = connectionType2;
                break;

            case 25:
                CollectTtiMetricsWorker collectTtiMetricsWorker2 = (CollectTtiMetricsWorker) this.target;
                TimeToInteractionMetric metric = (TimeToInteractionMetric) this.argument;

                try {
                    // Passes the worker and metric, with kind 12, to ThreadPoolProvider.c.a; an
                    // exception or OutOfMemoryError from that call is swallowed and the metric
                    // goes nowhere.
                    ThreadPoolProvider.c.a(new a8(12, collectTtiMetricsWorker2, metric));
                } catch (OutOfMemoryError | Exception ignored) { /* ignored */ }

                break;

            case 26:
                Activity activity2 = (Activity) this.target;
                UnityFullscreenAdapter unityFullscreenAdapter = (UnityFullscreenAdapter) this.argument;
                // The placement id is read from the adapter's k.a at run time, not when this
                // Runnable was built.
                String placementId = unityFullscreenAdapter.k.a;
                XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
                String tag = LoggerCategoryKt.a;
                // An info entry is logged under the Unity category tag before showing.
                xMediatorLogger.info_brL6HTI(tag, new com.drabenex.xmediator.mediation.stack.adapter.bidder.b(unityFullscreenAdapter, 8));
                UnityAdsShowOptions unityAdsShowOptions = new UnityAdsShowOptions();
                // The adapter's n becomes the show options' object id.
                unityAdsShowOptions.setObjectId(unityFullscreenAdapter.n);
                // Show callbacks go to the adapter's q listener.
                UnityAds.show(activity2, placementId, unityAdsShowOptions, unityFullscreenAdapter.q);

                break;

            case 27:
                ArrayList<Pair> arrayList = (ArrayList<Pair>)this.target;
                n0 graphRequestBatch = (n0)this.argument;

                // Each pair runs as first.a(second) before any token is touched; a pair of other
                // types throws ClassCastException, skipping every token update and leaving every
                // inProgress flag set.
                for (Pair pair12 : arrayList) {
                    Object first = pair12.first;
                    Object second = pair12.second;
                    ((d0) first).a((p0) second);
                }

                // States are applied one by one; an exception in one ends the loop after that
                // state's finally has run.
                for (com.facebook.h refreshState : (ArrayList<com.facebook.h>) graphRequestBatch.c) {
                    j refreshResult = refreshState.a;
                    AccessToken accessToken = refreshState.b;
                    AtomicBoolean atomicBoolean = refreshState.c;
                    Set<String> set = refreshState.d;
                    Set<String> set_2 = refreshState.e;
                    Set<String> set_3 = refreshState.f;
                    // Cleared in the finally block for every state, including those skipped with
                    // continue, since continue inside try still runs finally.
                    AtomicBoolean inProgress = refreshState.g.d;

                    String tokenString = refreshResult.a;
                    int expiresAt = refreshResult.b;
                    Long dataAccessExpiration = refreshResult.d;
                    String dataSource = refreshResult.e;

                    try {
                        i managerCompanion = com.facebook.l.Companion;
                        com.facebook.l companion = managerCompanion.a();
                        AccessToken currentToken = companion.c_3;
                        // With no current token there is nothing to update, so the state is
                        // skipped.
                        if (currentToken == null) {
                            continue;
                        }

                        String currentUserId = currentToken.getUserId();

                        // The refresh applies only to the user it was started for; a different
                        // current user skips the state.
                        if (!Objects.equals(currentUserId, accessToken.getUserId())) {
                            continue;
                        }

                        // A new token is built only when the flag in c is set, a new token string
                        // arrived or b is non-zero; a result carrying only c leaves the token as
                        // it is.
                        if ((atomicBoolean.get()) || (tokenString != null) || (expiresAt != 0)) {
                            Date expires = accessToken.getExpires();
                            // A non-zero b is an absolute time in seconds, so b = 3600 gives
                            // 3,600,000 ms after the epoch; otherwise a non-zero c counts seconds
                            // from now, so c = 60 gives now plus 60,000 ms; with both zero the old
                            // expiry stays.
                            if (refreshResult.b == 0) {
                                if (refreshResult.c != 0) {
                                    long time =new Date().getTime();
                                    expires =new Date(time + refreshResult.c * 1000L);
                                 } else {
                                    expires = accessToken.getExpires();
                                }
                            } else {
                                expires = new Date(refreshResult.b * 1000L);
                            }

                            // With no new string the old token string is kept.
                            if (tokenString == null) {
                                tokenString = accessToken.getToken();
                            }

                            String string = tokenString;
                            String applicationId = accessToken.getApplicationId();
                            String userId = accessToken.getUserId();


                            // When the flag in c is set all three permission sets come from the
                            // refresh state; otherwise each keeps the current token's set.
                            Set<String> only = null;
                            if (!(atomicBoolean.get())) {
                                only = accessToken.getPermissions();

                            } else {
                                only = set;
                            }

                            Set<String> deniedPermissions = null;
                            if (!(atomicBoolean.get())) {
                                deniedPermissions = accessToken.getDeclinedPermissions();

                            } else {
                                deniedPermissions = set_2;
                            }

                            Set<String> expiredPermissions = null;
                            if (!(atomicBoolean.get())) {
                                expiredPermissions = accessToken.getExpiredPermissions();

                            } else {
                                expiredPermissions = set_3;
                            }

                            Date dataAccessExpirationTime = null;
                            // Seconds again: 86400 becomes 86,400,000 ms after the epoch, and null
                            // keeps the token's existing value.
                            if (dataAccessExpiration != null) {
                                long time2 = dataAccessExpiration.longValue();
                                dataAccessExpirationTime = new Date(time2 * 1000L);
                            } else {
                                dataAccessExpirationTime = accessToken.getDataAccessExpirationTime();
                            }

                            // Keeps the old source, application id and user id, takes the values
                            // chosen above, records now as the last refresh time and falls back to
                            // the old graph domain when dataSource is null.
                            AccessToken token = new AccessToken(string,applicationId,userId,only,deniedPermissions,expiredPermissions,accessToken.getSource(),expires,
                                    new Date(),dataAccessExpirationTime,dataSource == null ? accessToken.getGraphDomain() : dataSource);

                            companion.d(token, true);
                        }
                        } finally {
                            inProgress.set(false);
                        }
                }

                break;

            case 28:
                com.facebook.appevents.d appEventKey = (com.facebook.appevents.d)this.target;
                com.facebook.appevents.i appEvent = (com.facebook.appevents.i)this.argument;

                // When o.class is in the crash-shield set the branch exits before any work; return
                // leaves run() just as break would, since nothing follows the switch.
                if (com.facebook.internal.instrument.crashshield.a.a_4.contains(o.class)) {
                    return;
                }

                // Any Throwable in this block goes to the crash-shield handler with o.class
                // instead of propagating.
                try {
                    e0 eventStore = o.a_4;

                    // The state is looked up and the event added while holding the store's
                    // monitor; with no state for this key the event is dropped.
                    synchronized (eventStore) {
                        i0 eventState = eventStore.c(appEventKey);
                        if (eventState != null) {
                            eventState.a(appEvent);
                        }
                    }
                    r.Companion.getClass();
                    u.Companion.getClass();

                    int behavior = t.c();

                    // When t.c() is not 2 and the store's b() exceeds 100, o.d(5) runs now;
                    // otherwise o.d is scheduled 15 seconds out unless o.c already holds a
                    // scheduled task. With t.c() = 0, b() = 101 runs o.d(5), while b() = 100 only
                    // schedules.
                    if (!(behavior != 2 && o.a_4.b() > 100)) {
                        if (o.c == null) {
                            o.c = o.b.schedule(o.d, 15L, TimeUnit.SECONDS);
                        }
                    } else {
                        o.d(5);
                    }
                } catch (Throwable th) {
                    com.facebook.internal.instrument.crashshield.a.a(o.class, th);
                }

                break;

            default:
                com.facebook.appevents.d appEventKey2 = (com.facebook.appevents.d)this.target;
                i0 eventState2 = (i0)this.argument;

                // Same crash-shield gate and handler as kind 28; the key and state are passed to
                // p_2.q.
                if (com.facebook.internal.instrument.crashshield.a.a_4.contains(o.class)) {
                    return;
                }

                try {
                    p_2.q(appEventKey2, eventState2);
                } catch (Throwable th) {
                    com.facebook.internal.instrument.crashshield.a.a(o.class, th);
                }

                break;
        }
    }
}
