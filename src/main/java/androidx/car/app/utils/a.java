package androidx.car.app.utils;

import ads_mobile_sdk.a7;
import ads_mobile_sdk.ci;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.car.app.IOnDoneCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.hls.HlsInterstitialsAdsLoader;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;
import androidx.work.ListenableFutureKt;

import com.garlano.coreprovider.consent.GoogleConsentManager;
import com.garlano.ituner.preference.WebViewDispatchClient;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.applovin.impl.n;
import com.applovin.impl.n2;
import com.applovin.impl.p_2;
import com.applovin.impl.q;
import com.applovin.impl.q8;
import com.applovin.impl.sdk.l;
import com.applovin.impl.v2;
import com.applovin.impl.w2;
import com.applovin.impl.x4;
import com.applovin.sdk.AppLovinPostbackListener;
import com.tordato.countryradios.base.ui.SnackbarDialogFragment;
import com.tordato.radios.sg.R;
import com.obrazo.sdk.utils.TelephonyHelper;
import com.obrazo.sdk.workers.CollectCoverageMetricsWorker;
import com.obrazo.sdk.youtube.player.YouTubePlayerBridge;
import com.obrazo.sdk.youtube.player.YouTubePlayerView;
import com.obrazo.sdk.youtube.utils.Callable;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.fyber.FyberInitParams;
import com.drabenex.xmediator.mediation.fyber.XMediatorFyberMediationNetwork;
import com.drabenex.xmediator.mediation.fyber.utils.LoggerCategoryKt;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.google.android.datatransport.runtime.firebase.transport.g;
import com.google.android.datatransport.runtime.i;
import com.google.android.datatransport.runtime.j;
import com.google.android.datatransport.runtime.k;
import com.google.android.datatransport.runtime.scheduling.persistence.f;
import com.google.android.datatransport.runtime.scheduling.persistence.h;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.ironsource.adqualitysdk.sdk.adapters.jc;
import com.magnite.sdk.ads.banner.BannerCreator;
import com.magnite.sdk.ads.banner.BannerRequest;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.ad.VideoAdViewFactory;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.j0;

import kotlinx.coroutines.e0;

/**
 * Each instance stands in for one of many unrelated callbacks. `kind` picks the branch inside each
 * interface method, and `owner`, `argument` and `extra` hold the values that branch captured. The
 * casts in each branch assume the values were built for that kind. A mismatched kind fails with a
 * ClassCastException at call time, not at construction.
 */
public final class a implements RemoteUtils.RemoteCall, Consumer, DefaultTrackSelector.TrackInfo.Factory, CancellationSignal.OnCancelListener, CallbackToFutureAdapter.Resolver, ConsentInformation.OnConsentInfoUpdateSuccessListener, w2.a, UserMessagingPlatform.OnConsentFormLoadFailureListener, x4.b, FragmentResultListener, TelephonyHelper.CellInfoCallback, Callable, OnFyberMarketplaceInitializedListener, f, com.google.android.datatransport.runtime.synchronization.a, Continuation, OnSuccessListener, BannerRequest.Callback, NonNullConsumer {
    // Selects which of the bundled callbacks this instance runs.
    public final int kind;
    public final Object owner;
    public final Object argument;
    public final Object extra;

    /**
     * This constructor takes the values in owner, argument, extra order.
     */
    public a(Object owner, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void a(n2 request, v2 response) {
        // Kind 10 calls p_2. Every other kind falls to q with a List argument.
        switch (this.kind) {
            case 10:
                p_2.a((p_2) this.owner, (l) this.argument, (n) this.extra, request, response);
                return;
            default:
                q.a((q) this.owner, (List) this.argument, (l) this.extra, request, response);
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 2, 3, 4 and 28 are listed. Any other kind reaches the VastTreeBuilder branch, so
        // an unexpected kind fails there on the casts.
        switch (this.kind) {
            case 2:
                HlsInterstitialsAdsLoader.h((AdsMediaSource) this.owner, this.argument, (Timeline) this.extra, (HlsInterstitialsAdsLoader.Listener) obj);
                return;
            case 3:
                HlsInterstitialsAdsLoader.a((MediaItem) this.owner, this.argument, (AdViewProvider) this.extra, (HlsInterstitialsAdsLoader.Listener) obj);
                return;
            case 4:
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) this.owner, (MediaSource.MediaPeriodId) this.argument, (MediaLoadData) this.extra, (MediaSourceEventListener) obj);
                return;
            case 28:
                VideoAdViewFactory.a((VideoAdViewFactory) this.owner, (VideoAdViewFactory.VideoPlayerListener) this.argument, (VastScenario) this.extra, (Either) obj);
                return;
            default:
                VastTreeBuilder.b((VastTreeBuilder) this.owner, (NonNullConsumer) this.argument, (Logger) this.extra, (ParseResult) obj);
                return;
        }
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.f
    public final Object apply(Object obj) {
        // The three branches of apply are kinds 20 and 21 and every other kind. Kind 21 writes one
        // event, kind 20 reads events back, and the default builds the dropped-event metrics.
        com.google.android.datatransport.runtime.firebase.transport.c cacheFull = com.google.android.datatransport.runtime.firebase.transport.c.CACHE_FULL;
        switch (this.kind) {
            case 20:
                h eventStore = (h) this.owner;
                final ArrayList events = (ArrayList) this.argument;
                final k transportContext = (k) this.extra;
                Cursor cursor = (Cursor) obj;
                // Kind 20 relies on a fixed column layout. Column 0 is the id, 1 the transport
                // name, 2 and 3 the times, 4 the encoding, 5 the inline payload, 6 and 8 optional
                // integers, 7 the inline flag, 9 an optional string, and 10 and 11 optional blobs.
                while (cursor.moveToNext()) {
                    final long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    i eventBuilder = new i();
                    eventBuilder.h = new HashMap();
                    String transportName = cursor.getString(1);
                    // A null transport name aborts the whole read with a NullPointerException.
                    // Rows already added to `events` stay there.
                    if (transportName == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    eventBuilder.a = transportName;
                    eventBuilder.f = cursor.getLong(2);
                    eventBuilder.g = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding column falls back to h.f.
                        final com.google.android.datatransport.c encoding = encodingName == null ? h.f : new com.google.android.datatransport.c(encodingName);
                        byte[] payload = cursor.getBlob(5);
                        eventBuilder.e = new com.google.android.datatransport.runtime.n(encoding, payload);
                    } else {
                        String encodingName = cursor.getString(4);
                        com.google.android.datatransport.c encoding = encodingName == null ? h.f : new com.google.android.datatransport.c(encodingName);
                        final String eventIdText = String.valueOf(eventId);
                        // Non-inline payloads are read back in sequence_num order, so the chunks
                        // join in the order kind 21 wrote them.
                        Cursor payloadCursor = eventStore.h().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{eventIdText}, null, null, "sequence_num");
                        try {
                            ArrayList chunks = new ArrayList();
                            int totalLength = 0;
                            while (payloadCursor.moveToNext()) {
                                byte[] chunk = payloadCursor.getBlob(0);
                                chunks.add(chunk);
                                totalLength += chunk.length;
                            }
                            // The payload is the chunks concatenated. Chunks of 1000, 1000 and 500
                            // bytes give a 2500-byte array. If there are no chunk rows, the result
                            // is an empty payload.
                            byte[] payload = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] chunk = (byte[]) chunks.get(index);
                                System.arraycopy(chunk, 0, payload, offset, chunk.length);
                                offset += chunk.length;
                            }
                            payloadCursor.close();
                            eventBuilder.e = new com.google.android.datatransport.runtime.n(encoding, payload);
                        } catch (Throwable th) {
                            // The payload cursor is closed on both the normal and the failure
                            // path. The failure is then rethrown unchanged.
                            payloadCursor.close();
                            throw th;
                        }
                    }
                    // Optional columns are copied only when not SQL NULL. Otherwise the builder
                    // fields keep whatever the builder starts with.
                    if (!cursor.isNull(6)) {
                        eventBuilder.c = Integer.valueOf(cursor.getInt(6));
                    }
                    if (!cursor.isNull(8)) {
                        eventBuilder.d = Integer.valueOf(cursor.getInt(8));
                    }
                    if (!cursor.isNull(9)) {
                        eventBuilder.b = cursor.getString(9);
                    }
                    if (!cursor.isNull(10)) {
                        eventBuilder.i = cursor.getBlob(10);
                    }
                    if (!cursor.isNull(11)) {
                        eventBuilder.j = cursor.getBlob(11);
                    }
                    events.add(new com.google.android.datatransport.runtime.scheduling.persistence.b(eventId, transportContext, eventBuilder.c()));
                }
                // Results go into the caller's `events` list. The return value is always null.
                return null;
            case 21:
                final h store = (h) this.owner;
                final j event = (j) this.argument;
                final k eventContext = (k) this.extra;
                final SQLiteDatabase database = (SQLiteDatabase) obj;
                long databaseSize = store.h().compileStatement("PRAGMA page_count").simpleQueryForLong() * store.h().compileStatement("PRAGMA page_size").simpleQueryForLong();
                com.google.android.datatransport.runtime.scheduling.persistence.a config = store.d;
                // Once the size reaches the limit, the event is not written. One drop is recorded
                // with CACHE_FULL under the event's transport name, and -1 is returned.
                if (databaseSize >= config.a) {
                    store.m(1L, cacheFull, event.a);
                    return -1L;
                }
                // An existing transport context row is reused. A new one starts with
                // next_request_ms 0, and stores extras as Base64 with default flags only when
                // extras are present.
                Long existingContextId = h.i(database, eventContext);
                long contextId;
                if (existingContextId != null) {
                    contextId = existingContextId;
                } else {
                    ContentValues contextValues = new ContentValues();
                    contextValues.put("backend_name", eventContext.a);
                    contextValues.put("priority", Integer.valueOf(com.google.android.datatransport.runtime.util.a.a(eventContext.c)));
                    contextValues.put("next_request_ms", (Integer) 0);
                    byte[] extras = eventContext.b;
                    if (extras != null) {
                        contextValues.put("extras", Base64.encodeToString(extras, 0));
                    }
                    contextId = database.insert("transport_contexts", null, contextValues);
                }
                com.google.android.datatransport.runtime.n payload = event.c;
                int maxBlobSize = config.e;
                byte[] payloadBytes = payload.b;
                // Payloads larger than the blob limit are stored in chunks in event_payloads.
                boolean inlinePayload = payloadBytes.length <= maxBlobSize;
                ContentValues eventValues = new ContentValues();
                eventValues.put("context_id", Long.valueOf(contextId));
                eventValues.put("transport_name", event.a);
                eventValues.put("timestamp_ms", Long.valueOf(event.d));
                eventValues.put("uptime_ms", Long.valueOf(event.e));
                eventValues.put("payload_encoding", payload.a.a);
                eventValues.put("code", event.b);
                eventValues.put("num_attempts", (Integer) 0);
                eventValues.put("inline", Boolean.valueOf(inlinePayload));
                // Chunked events keep an empty array in `payload`. Their bytes live only in
                // event_payloads.
                eventValues.put("payload", inlinePayload ? payloadBytes : new byte[0]);
                eventValues.put("product_id", event.g);
                eventValues.put("pseudonymous_id", event.h);
                eventValues.put("experiment_ids_clear_blob", event.i);
                eventValues.put("experiment_ids_encrypted_blob", event.j);
                final long eventRowId = database.insert("events", null, eventValues);
                if (!inlinePayload) {
                    // Example: 2500 bytes with a 1000-byte limit gives 3 chunks covering [0,1000),
                    // [1000,2000) and [2000,2500). The last chunk is cut at the payload length.
                    // Sequence numbers start at 1.
                    int chunkCount = (int) Math.ceil((double) payloadBytes.length / maxBlobSize);
                    for (int sequence = 1; sequence <= chunkCount; sequence++) {
                        byte[] chunk = Arrays.copyOfRange(payloadBytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, payloadBytes.length));
                        ContentValues chunkValues = new ContentValues();
                        chunkValues.put("event_id", Long.valueOf(eventRowId));
                        chunkValues.put("sequence_num", Integer.valueOf(sequence));
                        chunkValues.put("bytes", chunk);
                        database.insert("event_payloads", null, chunkValues);
                    }
                }
                // Each metadata entry becomes its own event_metadata row tied to the new event id.
                for (Iterator iterator = Collections.unmodifiableMap(event.f).entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", Long.valueOf(eventRowId));
                    metadataValues.put("name", (String) entry.getKey());
                    metadataValues.put("value", (String) entry.getValue());
                    database.insert("event_metadata", null, metadataValues);
                }
                // This returns the new events row id. Callers see -1 both for the cache-full path
                // above and when SQLiteDatabase.insert fails.
                return Long.valueOf(eventRowId);
            default:
                h metricsStore = (h) this.owner;
                jc metricsBuilder = (jc) this.extra;
                HashMap droppedBySource = (HashMap) this.argument;
                ArrayList logSourceMetrics = (ArrayList) metricsBuilder.b;
                Cursor droppedCursor = (Cursor) obj;
                metricsStore.getClass();
                while (droppedCursor.moveToNext()) {
                    String logSource = droppedCursor.getString(0);
                    int reasonCode = droppedCursor.getInt(1);
                    com.google.android.datatransport.runtime.firebase.transport.c reason = com.google.android.datatransport.runtime.firebase.transport.c.REASON_UNKNOWN;
                    // Stored reason codes 0 to 6 map to fixed reasons. Any other code is logged
                    // and counted as REASON_UNKNOWN, so one bad row does not stop the report.
                    if (reasonCode == 0) {
                        reason = com.google.android.datatransport.runtime.firebase.transport.c.REASON_UNKNOWN;
                    } else if (reasonCode == 1) {
                        reason = com.google.android.datatransport.runtime.firebase.transport.c.MESSAGE_TOO_OLD;
                    } else if (reasonCode == 2) {
                        reason = cacheFull;
                    } else if (reasonCode == 3) {
                        reason = com.google.android.datatransport.runtime.firebase.transport.c.PAYLOAD_TOO_BIG;
                    } else if (reasonCode == 4) {
                        reason = com.google.android.datatransport.runtime.firebase.transport.c.MAX_RETRIES_REACHED;
                    } else if (reasonCode == 5) {
                        reason = com.google.android.datatransport.runtime.firebase.transport.c.INVALID_PAYLOD;
                    } else if (reasonCode == 6) {
                        reason = com.google.android.datatransport.runtime.firebase.transport.c.SERVER_ERROR;
                    } else {
                        kotlin.math.a.c(reasonCode, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                    }
                    long droppedCount = droppedCursor.getLong(2);
                    // Counts are grouped per log source in the caller's map. A source seen twice
                    // gets two entries in its list rather than a summed count.
                    if (!droppedBySource.containsKey(logSource)) {
                        droppedBySource.put(logSource, new ArrayList());
                    }
                    ((List) droppedBySource.get(logSource)).add(new com.google.android.datatransport.runtime.firebase.transport.d(droppedCount, reason));
                }
                // The order of sources follows HashMap iteration and is not stable between runs.
                for (Map.Entry sourceEntry : (Set<Map.Entry>) droppedBySource.entrySet()) {
                    int metricsDefault = com.google.android.datatransport.runtime.firebase.transport.e.c;
                    logSourceMetrics.add(new com.google.android.datatransport.runtime.firebase.transport.e((String) sourceEntry.getKey(), Collections.unmodifiableList((List) sourceEntry.getValue())));
                }
                long now = metricsStore.b.getTime();
                SQLiteDatabase metricsDatabase = metricsStore.h();
                // The last upload time is read inside a transaction. The reported window runs from
                // that time to `now`, which is taken before the read.
                metricsDatabase.beginTransaction();
                g timeWindow;
                try {
                    Cursor stateCursor = metricsDatabase.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        stateCursor.moveToNext();
                        long lastUpload = stateCursor.getLong(0);
                        timeWindow = new g(lastUpload, now);
                    } finally {
                        stateCursor.close();
                    }
                    metricsDatabase.setTransactionSuccessful();
                } finally {
                    metricsDatabase.endTransaction();
                }
                metricsBuilder.a_4 = timeWindow;
                // Current storage is measured the same way as in kind 21. Unlike kind 21, the
                // maximum comes from the static configuration a.f rather than from the store's own
                // `d`.
                long storageSize = metricsStore.h().compileStatement("PRAGMA page_count").simpleQueryForLong() * metricsStore.h().compileStatement("PRAGMA page_size").simpleQueryForLong();
                long maxStorage = com.google.android.datatransport.runtime.scheduling.persistence.a.f.a;
                metricsBuilder.c = new com.google.android.datatransport.runtime.firebase.transport.b(new com.google.android.datatransport.runtime.firebase.transport.f(storageSize, maxStorage));
                metricsBuilder.d_3 = (String) metricsStore.e.get();
                return new com.google.android.datatransport.runtime.firebase.transport.a((g) metricsBuilder.a_4, Collections.unmodifiableList(logSourceMetrics), (com.google.android.datatransport.runtime.firebase.transport.b) metricsBuilder.c, (String) metricsBuilder.d_3);
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 7:
                // Kind 7 uses the Executor variant. Every other kind uses the coroutine-context
                // variant.
                return ListenableFutureKt.d((Executor) this.owner, (String) this.extra, (kotlin.jvm.functions.a) this.argument, completer);
            default:
                return ListenableFutureKt.b((kotlin.coroutines.l) this.owner, (e0) this.argument, (kotlin.jvm.functions.n) this.extra, completer);
        }
    }

    /**
     * The WebView is set up completely before the page loads. JavaScript is on for the player page
     * and its "YouTubePlayerBridge" interface. Cache mode 2 is WebSettings.LOAD_NO_CACHE. Playback
     * may start without a user gesture.
     */
    public final void b() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) this.owner;
        ci readyCallback = (ci) this.argument;
        String baseUrl = (String) this.extra;
        com.obrazo.sdk.youtube.player.q player = youTubePlayerView.a;
        a7 playerListener = new a7(readyCallback, 28);
        // The base URL is stored on the player first because it is read back from player.c as the
        // page origin below.
        player.c = baseUrl;
        player.e = playerListener;
        WebSettings settings = player.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(2);
        settings.setMediaPlaybackRequiresUserGesture(false);
        player.addJavascriptInterface(new YouTubePlayerBridge(player), "YouTubePlayerBridge");
        player.setWebViewClient(new WebViewDispatchClient(player, 3));
        player.setWebChromeClient(new com.obrazo.sdk.youtube.player.l(0));
        String pageBaseUrl = player.c;
        String html;
        try {
            InputStream openRawResource = player.getResources().openRawResource(R.raw.youtube_player);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource, "utf-8"));
            StringBuilder sb = new StringBuilder();
            // Lines are read one at a time and "\n" is added back after each, so the loaded HTML
            // ends with a newline even if the file does not.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append("\n");
            }
            openRawResource.close();
            html = sb.toString();
        } catch (OutOfMemoryError | Exception unused) {
            throw new RuntimeException("Can't parse HTML file containing the player.");
        }
        player.loadDataWithBaseURL(pageBaseUrl, html, "text/html", "utf-8", null);
    }

    @Override
    public final Object call() {
        // Kind 0 passes a result value. Every other kind passes `argument` as a Throwable.
        switch (this.kind) {
            case 0:
                return RemoteUtils.e((IOnDoneCallback) this.owner, this.argument, (String) this.extra);
            default:
                return RemoteUtils.b((IOnDoneCallback) this.owner, (Throwable) this.argument, (String) this.extra);
        }
    }

    @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public final List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        // The two String values are passed as `extra` then `argument`. This is the reverse of the
        // field order.
        return DefaultTrackSelector.f((DefaultTrackSelector.Parameters) this.owner, (String) this.extra, (String) this.argument, rendererIndex, trackGroup, formatSupport);
    }

    /**
     * Storing and scheduling are done in that order, so the scheduler is called only after the
     * event has been passed to the store. The row id, including -1 for a full cache, is discarded,
     * and scheduling happens either way.
     */
    @Override // com.google.android.datatransport.runtime.synchronization.a
    public final Object execute() {
        com.google.android.datatransport.runtime.scheduling.a scheduler = (com.google.android.datatransport.runtime.scheduling.a) this.owner;
        k transportContext = (k) this.argument;
        j event = (j) this.extra;
        h eventStore = (h) scheduler.d;
        eventStore.getClass();
        com.google.android.datatransport.d priority = transportContext.c;
        if (Log.isLoggable("TRuntime.".concat("SQLiteEventStore"), 3)) {
            new StringBuilder("Storing event with priority=").append(priority);
        }
        ((Long) eventStore.k(new a(eventStore, event, transportContext, 21))).longValue();
        scheduler.a.u(transportContext, 1, false);
        return null;
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        FragmentTransitionSupport.a((Runnable) this.owner, (Transition) this.argument, (Runnable) this.extra);
    }

    @Override // com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener
    public final void onConsentFormLoadFailure(FormError formError) {
        com.applovin.impl.privacy.cmp.a.c((com.applovin.impl.privacy.cmp.a) this.owner, (com.applovin.impl.privacy.cmp.a.a_2) this.argument, (FormError) this.extra, formError);
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        // Kind 9 handles the consent update directly. Every other kind delegates to the AppLovin
        // CMP helper.
        switch (this.kind) {
            case 9:
                GoogleConsentManager googleConsentManager = (GoogleConsentManager) this.owner;
                Trace requiredTrace = (Trace) this.argument;
                Trace notRequiredTrace = (Trace) this.extra;
                timber.log.c logger = timber.log.e.a;
                GoogleConsentManager.logConsentStatus(googleConsentManager.getConsentInformation());
                googleConsentManager.getConsentInformation().isConsentFormAvailable();
                logger.getClass();
                // Consent status 2 is ConsentInformation.ConsentStatus.REQUIRED. Every other
                // status, including unknown, is treated as not required.
                final boolean consentRequired = googleConsentManager.getConsentInformation().getConsentStatus() == 2;
                // Only the trace matching the outcome is stopped. Errors from stop are swallowed
                // so that onConsentInfoUpdated always runs.
                try {
                    if (consentRequired) {
                        requiredTrace.stop();
                    } else {
                        notRequiredTrace.stop();
                    }
                } catch (Throwable unused) {
                }
                googleConsentManager.onConsentInfoUpdated(true, consentRequired);
                return;
            default:
                com.applovin.impl.privacy.cmp.a.b((com.applovin.impl.privacy.cmp.a) this.owner, (Activity) this.argument, (com.applovin.impl.privacy.cmp.a.a_2) this.extra);
                return;
        }
    }

    @Override // com.magnite.sdk.ads.banner.BannerRequest.Callback
    public final void onFinished(BannerCreator bannerCreator, String message) {
        BannerRequest.b((BannerRequest) this.owner, (BannerRequest.Callback) this.argument, (String) this.extra, bannerCreator, message);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        FragmentManager fragmentManager = (FragmentManager) this.owner;
        kotlin.jvm.functions.k onConfirmed = (kotlin.jvm.functions.k) this.argument;
        NonSeekableItem nonSeekableItem = (NonSeekableItem) this.extra;
        // The listener removes itself first, so one registration handles one result.
        fragmentManager.clearFragmentResultListener("SnackbarDialogFragment.RESULT");
        SnackbarDialogFragment.Companion.getClass();
        // A missing RESULT_CONFIRMED key counts as not confirmed, and the callback is skipped.
        if (bundle.getBoolean("RESULT_CONFIRMED", false)) {
            onConfirmed.invoke(nonSeekableItem);
        }
    }

    @Override // com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
    public final void onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus fyberInitStatus) {
        XMediatorFyberMediationNetwork network = (XMediatorFyberMediationNetwork) this.owner;
        FyberInitParams fyberInitParams = (FyberInitParams) this.argument;
        SafeContinuation safeContinuation = (SafeContinuation) this.extra;
        // A null status maps to -1 and takes the error path. Only mapping value 1 counts as
        // success.
        if ((fyberInitStatus == null ? -1 : XMediatorFyberMediationNetwork.WhenMappings.$EnumSwitchMapping$0[fyberInitStatus.ordinal()]) == 1) {
            XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
            Category.Companion companion = Category.Companion;
            Category category = LoggerCategoryKt.a;
            com.drabenex.xmediator.mediation.fyber.g statusMessage = new com.drabenex.xmediator.mediation.fyber.g(fyberInitStatus, 0);
            xMediatorLogger.debug_brL6HTI(category, statusMessage);
            // When fyberInitParams.b is set, stored GDPR consent and the US privacy string are
            // cleared before the network keeps the params.
            if (fyberInitParams.b) {
                InneractiveAdManager.clearGdprConsentData();
                InneractiveAdManager.clearUSPrivacyString();
            }
            XMediatorFyberMediationNetwork.a(fyberInitParams.c);
            network.a_4.a = fyberInitParams;
            // The continuation is resumed exactly once, with success here or with an
            // initialization error below.
            safeContinuation.resume(EitherKt.success(j0.a));
            return;
        }
        XMediatorLogger xMediatorLogger2 = XMediatorLogger.INSTANCE;
        Category.Companion companion2 = Category.Companion;
        Category category2 = LoggerCategoryKt.a;
        com.drabenex.xmediator.mediation.fyber.g statusMessage2 = new com.drabenex.xmediator.mediation.fyber.g(fyberInitStatus, 1);
        xMediatorLogger2.error_brL6HTI(category2, statusMessage2);
        safeContinuation.resume(EitherKt.error(AdapterLoadError.Initialization.INSTANCE));
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler) this.owner, (Task) this.argument, (RolloutsStateSubscriber) this.extra, (ConfigContainer) obj);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Kind 23 goes to Crashlytics, kind 24 to FirebaseRemoteConfig, and every other kind to
        // ConfigRealtimeHttpClient.
        switch (this.kind) {
            case 23:
                return CrashlyticsTasks.a((TaskCompletionSource) this.owner, (AtomicBoolean) this.argument, (CancellationTokenSource) this.extra, task);
            case 24:
                return FirebaseRemoteConfig.i((FirebaseRemoteConfig) this.owner, (Task) this.argument, (Task) this.extra, task);
            default:
                return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) this.owner, (Task) this.argument, (Task) this.extra, task);
        }
    }

    /**
     * Unlike the first constructor, this one takes `extra` before `argument`. Callers using it
     * pass the String second.
     */
    public a(Object owner, String extra, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.argument = argument;
    }

    @Override // com.obrazo.sdk.utils.TelephonyHelper.CellInfoCallback
    public final void a(List list) {
        CollectCoverageMetricsWorker.n((CollectCoverageMetricsWorker) this.owner, (Context) this.argument, (AtomicBoolean) this.extra, list);
    }

    @Override
    public final void a(boolean z, Object first, Object second) {
        q8.a((q8) this.owner, (AppLovinPostbackListener) this.argument, (String) this.extra, z, (String) first, (String) second);
    }
}
