package com.garlano.coreprovider.cast

import ads_mobile_sdk.aq1
import ads_mobile_sdk.av0
import ads_mobile_sdk.bk1
import ads_mobile_sdk.cy0
import ads_mobile_sdk.eq
import ads_mobile_sdk.fo
import ads_mobile_sdk.fw0
import ads_mobile_sdk.gb
import ads_mobile_sdk.gr0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.iq3
import ads_mobile_sdk.it1
import ads_mobile_sdk.kn
import ads_mobile_sdk.l6
import ads_mobile_sdk.mv0
import ads_mobile_sdk.on2
import ads_mobile_sdk.ou0
import ads_mobile_sdk.ri
import ads_mobile_sdk.sb
import ads_mobile_sdk.sy0
import ads_mobile_sdk.tu0
import ads_mobile_sdk.ue1
import ads_mobile_sdk.un
import ads_mobile_sdk.uw0
import ads_mobile_sdk.ux2
import ads_mobile_sdk.ve2
import ads_mobile_sdk.vz
import ads_mobile_sdk.w6
import ads_mobile_sdk.wt1
import ads_mobile_sdk.xn0
import ads_mobile_sdk.yq3
import android.content.BroadcastReceiver.PendingResult
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Handler
import android.util.Base64
import com.garlano.android.fragment.MergedProvider
import com.garlano.coreprovider.ads.interstitials.InterstitialStateHolder
import com.garlano.coreprovider.billing.model.BillingProduct
import com.garlano.coreprovider.preferences.PreferencesFlag
import com.garlano.ituner.AppComponents
import com.garlano.ituner.AppExecutor
import com.garlano.ituner.media.service2.MergedSuspendLambda
import com.garlano.ituner.media.service2.dependencies.metadata.MergedFlowCollector
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataPollingCollector
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataPollingConfig
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.GetRecentPlayablesUseCase
import com.garlano.ituner.usecases.playables.suggestions.SuggestionResult
import com.garlano.ituner.usecases.playables.suggestions.SuggestionTask
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntity
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntityDao
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserSelectedEntities
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserSelectedType
import com.garlano.mytunerlib.CoroutineExtensions
import com.garlano.mytunerlib.connectivity.state.NetworkStateResolver
import com.garlano.mytunerlib.connectivity.state.flow.callback.NetworkCallbackHandler
import com.garlano.mytunerlib.core.MergedCoroutineTask
import com.garlano.mytunerlib.core.entities.api.objects.models.SyncItem
import com.garlano.mytunerlib.handlers.internal.actions.general.NetworkCallbackRelease
import com.garlano.mytunerlib.logic.local.jobs.background.observers.StateRepository
import com.garlano.mytunerlib.repository.ItemsSaver
import com.garlano.mytunerlib.sources.SourceKey
import com.garlano.mytunerlib.system.helpers.network.NetworkMonitor
import com.tordato.countryradios.ApplicationRunnable
import com.tordato.countryradios.ConsentResultCallback
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.PremiumConfig
import com.tordato.countryradios.localpushes.CountryLocalPushesHandler
import com.tordato.countryradios.notifications.AppNotificationsAlarmReceiver
import com.tordato.countryradios.screens.buypremium.BuyPremiumViewModel
import com.google.android.gms.cast.framework.CastSession
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import com.ironsource.adqualitysdk.sdk.adapters.bi
import com.ironsource.adqualitysdk.sdk.adapters.ic
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ReaderScope
import io.ktor.utils.io.WriterScope
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import sdk.data.WebBrowsingTestSample
import sdk.data.enums.MeasurementType
import sdk.data.model.network.NetworkInfo
import sdk.data.model.time.TrueTime
import sdk.data.model.webbrowsing.WebBrowsingResult
import sdk.network.data.remote.webbrowsing.WebBrowsingBlockConfig
import sdk.network.g3
import sdk.network.l1
import sdk.network.n0
import sdk.network.u2

/**
 * Suspend block whose work is selected by [type]; [p1] to [p4] hold the arguments of that work.
 */
class BackgroundJob(
    private val type: Int,
    private val p1: Any?,
    private val p2: Any?,
    private val p3: Any?,
    private val p4: Any?
) : suspend (Any?) -> Any? {

    private suspend fun observeCastSessions(scope: ProducerScope<*>, controller: CastController) {
        val castContext = controller.castContext
        // Closing with an exception ends the flow with that error for collectors, instead of
        // leaving them waiting on a context that does not exist yet.
        if (castContext == null) {
            scope.close(NullPointerException("CastContext wasn't initialized yet"))
        } else {
            val listener = CastSessionFlowListener(scope, controller)
            castContext.sessionManager.addSessionManagerListener(listener, CastSession::class.java)
            kotlin.collections.t0.c(scope, androidx.compose.runtime.h(7, castContext, listener))
        }
    }

    private suspend fun notifyAdFailedToLoad(listenerName: String, listener: gb, error: av0, responseInfo: ResponseInfo) {
        // This logs the listener name before the callback runs.
        ads_mobile_sdk.i.t("Invoking function [onAdFailedToLoad] on listener [", listenerName, "]", null)
        listener.a(error, responseInfo)
    }

    private suspend fun initializeAdapters(
        listener: OnAdapterInitializationCompleteListener,
        initializer: sb,
        adapters: Set<*>
    ) {
        val status = sb.a(initializer, adapters)
        listener.onAdapterInitializationComplete(status as InitializationStatus)
    }

    private suspend fun pauseAfterRender(session: kn, renderer: sy0, state: l6, ad: cy0) {
        ri.a(session, renderer, session.f, state.b())
        ad.onPause()
    }

    private suspend fun refreshFlags(loader: bk1, target: ue1) {
        val flags = loader.f.s
        // Defaults to 60 seconds when the flag has no value. The join below makes sure loader.p is
        // finished before its JSON is read.
        val updateDelay = flags.a(
            eq.s(60, DurationUnit.SECONDS),
            "gads:flag_update_delay_sec",
            fo.`a$21`
        ) as Duration
        delay(updateDelay)
        loader.p.D.join()
        val store = loader.i
        val json = vz.d(loader.p)
        gr0.a(store, target, json as JsonObject)
    }

    private suspend fun loadImmersiveVideo(loader: wt1, json: JsonObject, config: ve2, state: it1) {
        val ad = loader.c.a(json, config) as cy0?
        if (ad != null) {
            // These fields are set before the feature flag is read, so they hold the ad even when
            // immersive video is disabled.
            state.j = ad
            state.k = ad
            state.l = ad.d()
            state.m = ad.d()
            if (loader.f.a(true, "gads:immersive_video_ads:enabled", fo.a) as Boolean) {
                val video = ads_mobile_sdk.o.a(json, "video", null as JsonObject?)
                if (video != null) {
                    val flags = ads_mobile_sdk.o.e(video, "flags")
                    if (flags != null) {
                        // Only the first "afma_video_player_type" flag is looked at
                        for (index in 0 until flags.size()) {
                            val flag = ads_mobile_sdk.o.a(flags, index)
                            if (flag == null || ads_mobile_sdk.o.a(flag, "key", "") != "afma_video_player_type") {
                                continue
                            }
                            // A value that is not an integer ends the search without an error.
                            val playerType = try {
                                Integer.parseInt(ads_mobile_sdk.o.a(flag, "value", ""))
                            } catch (e: NumberFormatException) {
                                break
                            }
                            // Only a player type of 3 reaches wt1.a. Any other value ends the
                            // search.
                            if (playerType != 3) {
                                break
                            }
                            wt1.a(loader, state, ad)
                            break
                        }
                    }
                }
            }
        }
    }

    private suspend fun loadWithRequestId(loader: ue1, first: String, second: String, requestId: UUID): Any? {
        return ue1.a(loader, first, second, requestId)
    }

    private suspend fun loadAdRequest(request: on2, callback: un) {
        val traceNames = listOf(request.g.toString())
        val trace = if (hh3.b().a == null) {
            ux2.a(request.e, fw0.CUI_NAME_ADREQUEST, traceNames, request.c)
        } else {
            hh3.a(fw0.CUI_NAME_ADREQUEST, kotlin.collections.d0.a, true)
        }
        trace.use {
            try {
                val params = request.c.a
                // When request.h is null the ad unit id and request agent become empty strings and
                // skipUninitializedAdapters becomes false.
                params.a = request.f
                params.c = request.g
                params.b = request.h?.adUnitId ?: ""
                params.f = request.h?.skipUninitializedAdapters ?: false
                params.g = request.h?.requestAgent ?: ""
                on2.a(request, callback)
            } catch (e: Throwable) {
                trace.b(e)
                // w6 is rethrown before trace.a runs, so it is the only type that skips that call.
                // mv0 passes through unchanged, and anything not matched below is wrapped in tu0.
                if (e is w6) {
                    throw e
                }
                trace.a(e)
                // TimeoutCancellationException is itself a CancellationException, so this check
                // must stay ahead of the next one or timeouts would be wrapped as ou0 instead of
                // uw0.
                if (e is TimeoutCancellationException) {
                    throw uw0(e)
                }
                if (e is CancellationException) {
                    throw ou0(e)
                }
                if (e is mv0) {
                    throw e
                }
                throw tu0(e)
            }
        }
    }

    private suspend fun sendAppIcon(icon: Drawable, executor: xn0, appName: String, ad: cy0) {
        val bitmap: Bitmap
        if (icon is BitmapDrawable) {
            bitmap = icon.bitmap
        } else {
            // Drawables with no intrinsic size report -1, and createBitmap rejects zero or
            // negative sizes, so each dimension falls back to 1 pixel.
            bitmap = Bitmap.createBitmap(
                if (icon.intrinsicWidth > 0) icon.intrinsicWidth else 1,
                if (icon.intrinsicHeight > 0) icon.intrinsicHeight else 1,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            icon.setBounds(0, 0, canvas.width, canvas.height)
            icon.draw(canvas)
        }
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect. NO_WRAP keeps the Base64 text
        // on one line inside the JSON string.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val iconBytes = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        val json = JsonObject()
        json.addProperty("app_name", appName)
        json.addProperty("app_icon_bytes", iconBytes)
        withContext(executor.c, aq1(ad, json, null, 4))
    }

    private suspend fun notifyAppEvent(listenerName: String, listener: ads_mobile_sdk.z, name: String, data: String) {
        ads_mobile_sdk.i.t("Invoking function [onAppEvent] on listener [", listenerName, "]", null)
        listener.a(name, data)
    }

    private suspend fun createWebViewProfile(webViews: yq3) {
        // Holding webViews.m means only one profile creation runs at a time.
        webViews.m.withLock {
            withContext(webViews.d, iq3(webViews, "GMA_WEBVIEW_PROFILE", null, 1))
        }
    }

    private suspend fun pollMetadata(collector: FlowCollector<Any?>, source: Flow<Any?>, config: MetadataPollingConfig) {
        val keepPolling = kotlin.jvm.internal.l0(0)
        keepPolling.a = true
        // keepPolling starts true and the collector may clear it. While it stays true, each pass
        // over source is followed by a 15 second pause (15,000 ms) and a new pass. Once it is
        // false the loop ends with no further delay.
        while (keepPolling.a) {
            source.collect(MetadataPollingCollector(collector, keepPolling, config))
            if (keepPolling.a) {
                delay(TimeUnit.SECONDS.toMillis(15L))
            }
        }
    }

    private suspend fun pickUnusedNumber(scope: CoroutineScope, range: IntRange, used: List<*>, result: kotlinx.coroutines.s) {
        // This retries random values until one is not in used, yielding between tries. If every
        // value in range is used, the loop spins until the scope is cancelled and result is never
        // set. An empty range makes random() throw NoSuchElementException.
        while (scope.isActive) {
            val candidate = range.random()
            if (!used.contains(candidate)) {
                result.P(candidate)
                break
            }
            yield()
        }
    }

    private suspend fun saveItems(
        items: List<SyncItem>,
        saver: ItemsSaver,
        savedCount: AtomicInteger,
        savedIds: CopyOnWriteArraySet<Any?>
    ) {
        // The count comes from the saver. The ids of all items are still added, and the set drops
        // duplicates.
        val count = saver.save(items).toInt()
        savedCount.addAndGet(count)
        savedIds.addAll(items.map { it.id })
    }

    private suspend fun observeNetwork(
        scope: ProducerScope<*>,
        handlers: Pair<*, *>,
        monitor: NetworkMonitor,
        request: NetworkRequest
    ) {
        val callback = ic()
        callback.d = scope
        callback.a = handlers.first as NetworkCallbackHandler
        callback.b = handlers.second as NetworkStateResolver
        callback.c = coil.network.g(callback, 3)
        // A registration failure closes the producer with that cause. A null ConnectivityManager
        // registers nothing, yet the producer still waits below until it is closed, and then the
        // callback is released.
        runCatching {
            val handler = Handler(monitor.callbackLooper.value)
            (monitor.connectivityProvider.b as ConnectivityManager?)?.registerNetworkCallback(request, callback.k(), handler)
        }.exceptionOrNull()?.let { scope.close(it) }
        CoroutineExtensions.awaitCloseWith(scope, NetworkCallbackRelease(15, monitor, callback))
    }

    private suspend fun emitStates(
        scope: CoroutineScope,
        holder: InterstitialStateHolder,
        key: SourceKey,
        collector: FlowCollector<Any?>
    ) {
        // This polls every 100 ms. Each round emits the loaded and peeked states with nulls
        // dropped, and emits nothing when both are null.
        while (scope.isActive) {
            val latest = (holder.repository as StateRepository).load(key)
            val states = listOfNotNull(latest, (holder.repository as StateRepository).peek(key))
            if (states.isNotEmpty()) {
                collector.emit(states)
            }
            delay(100L)
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    private suspend fun initializeConsent(application: CountryRadiosApplication) {
        val flag = PreferencesFlag(application)
        // A missing SharedPreferences counts as no stored value. This is read before the
        // application runnable is queued, so isFirstRun is true only when the key was absent at
        // that point.
        val hasStoredValue = flag.sharedPreferences?.contains(flag.key) ?: false
        AppExecutor.execute(ApplicationRunnable(application, 2))
        val isFirstRun = AtomicBoolean(!hasStoredValue)
        application.consentManager.addOnConsentListener(ConsentResultCallback(0, application, isFirstRun))
        com.facebook.appevents.codeless.k.H(application.consentManager)
        GlobalScope.launch(block = MergedCoroutineTask(application, application, null, 7))
    }

    private suspend fun restoreLastPlayedRadio(application: CountryRadiosApplication) {
        UserDataRepository()
        val daoSession = UserDataRepository.getDaoSession()
        val types = listOf(UserSelectedType.RADIO)
        val subtype: Int = 1
        val typeCodes = types.map {
            when (it) {
                UserSelectedType.RADIO -> 0
                else -> 1
            }
        }.toTypedArray()
        val query = com.android.billingclient.api.d(daoSession.userSelectedEntityDao)
        val conditions = query.a as com.smaato.sdk.core.remoteconfig.global.d
        // This selects radio entries (type code 0) with subtype 1, newest timestamp first.
        conditions.g(GDAOUserSelectedEntityDao.Properties.Subtype.a(subtype))
        conditions.g(GDAOUserSelectedEntityDao.Properties.Type.b(*typeCodes))
        query.k(" DESC", GDAOUserSelectedEntityDao.Properties.Timestamp)
        query.g = subtype
        val entity = query.l() as GDAOUserSelectedEntity?
        val selection = entity?.let { UserSelectedEntities.toSelection(it, daoSession, 2) }
        val lastSelected = selection?.playable
        if (lastSelected is NonSeekableItem) {
            // postValue is used because this may run off the main thread.
            application.lastPlayedRadio.postValue(lastSelected)
            return
        }
        val homeTabsRepository = AppComponents.instance.homeTabsRepository
        // The fallback is the first radio among the six most recent playables. It posts null when
        // none of them is a radio.
        val recentPlayables = GetRecentPlayablesUseCase(homeTabsRepository, MergedProvider(LocationUseCase, 12))
        val playables = recentPlayables.execute(6)
        val radio = playables.firstOrNull { it is NonSeekableItem } as NonSeekableItem?
        application.lastPlayedRadio.postValue(radio)
    }

    /**
     * The finally block always finishes the broadcast's pending result and cancels the scope,
     * whether scheduling ran, was skipped or threw. Notifications are scheduled only when the
     * database file exists.
     */
    private suspend fun checkDatabaseAndReport(pendingResult: PendingResult, context: Context, scope: CoroutineScope) {
        try {
            if (context.getDatabasePath("ituner.sqlite").exists()) {
                CountryLocalPushesHandler.scheduleNotifications(CountryRadiosApplication.instance)
            }
        } catch (throwable: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } finally {
            pendingResult.finish()
            scope.cancel()
        }
    }

    private suspend fun runAlarmSuggestions(
        receiver: AppNotificationsAlarmReceiver,
        pendingResult: PendingResult,
        scope: CoroutineScope
    ) {
        try {
            val useCase = AppNotificationsAlarmReceiver.getSuggestionsUseCase(receiver)
            val suggestion = coroutineScope(SuggestionTask(useCase, null)) as SuggestionResult
            // A negative index skips the main-thread step. The pending result is still finished
            // below.
            if (suggestion.index >= 0) {
                withContext(Dispatchers.Main, MergedCoroutineTask(receiver, suggestion, null, 10))
            }
        } catch (throwable: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } finally {
            pendingResult.finish()
            scope.cancel("Reached finally block in AppNotificationsAlarmReceiver")
        }
    }

    private suspend fun loadBillingProduct(viewModel: BuyPremiumViewModel): BillingProduct? {
        // A missing product id and any Throwable from getProduct both give null.
        return try {
            val productId = PremiumConfig.productId ?: return null
            viewModel.billingHelper.getProduct(productId)
        } catch (throwable: Throwable) {
            null
        }
    }

    private suspend fun pingTraceroute(
        scope: CoroutineScope,
        device: io.ipinfo.device.v,
        network: Network,
        settings: io.ipinfo.device.models.d
    ) {
        // Cancellation is rethrown so the caller's cancellation still propagates. A LinkageError
        // and any other Exception both end in the same call on scope and are not rethrown.
        try {
            val traceroute = io.ipinfo.device.traceroute.u.a(device.a, "1.1.1.1", network, settings, 30, 3, 1000L)
            traceroute.g.collect(MergedFlowCollector(8, scope, settings))
        } catch (e: CancellationException) {
            throw e
        } catch (e: LinkageError) {
            kotlin.math.a.i(scope)
            e.message
        } catch (e: Exception) {
            kotlin.math.a.i(scope)
            e.message
        }
    }

    private suspend fun pumpChannel(scope: CoroutineScope, block: suspend ReaderScope.() -> Unit, channel: ByteChannel) {
        // The nested job is a child of the caller's job, so cancelling the caller also cancels the
        // reader. Joining it in finally waits for anything launched inside the ReaderScope before
        // returning.
        val nested = Job(scope.coroutineContext.job)
        try {
            block(ReaderScope(channel, scope.coroutineContext + nested))
            nested.complete()
            // The block may end normally while the outer job is already cancelled. The channel is
            // then cancelled with the outer cause so the other side stops too.
            if (scope.coroutineContext.job.isCancelled) {
                channel.cancel(scope.coroutineContext.job.getCancellationException())
            }
        } catch (cause: Throwable) {
            // A failure cancels the nested job and also cancels the channel with the same cause,
            // so the writer sees the error and does not hang.
            nested.cancel("Exception thrown while reading from channel", cause)
            channel.cancel(cause)
        } finally {
            nested.join()
        }
    }

    private suspend fun writeToChannel(scope: CoroutineScope, block: suspend WriterScope.() -> Unit, channel: ByteChannel) {
        val nested = Job(scope.coroutineContext.job)
        try {
            block(WriterScope(channel, scope.coroutineContext + nested))
            nested.complete()
            if (scope.coroutineContext.job.isCancelled) {
                channel.cancel(scope.coroutineContext.job.getCancellationException())
            }
        } catch (cause: Throwable) {
            nested.cancel("Exception thrown while writing to channel", cause)
            channel.cancel(cause)
        } finally {
            // flushAndClose runs only after the nested job has finished, so writes from its
            // children come first. Wrapping it in runCatching keeps a close failure from replacing
            // an earlier error.
            nested.join()
            runCatching { channel.flushAndClose() }
        }
    }

    private suspend fun collectFlowValue(
        result: ChannelResult<Any?>,
        lastValue: kotlin.jvm.internal.q0,
        collector: FlowCollector<Any?>
    ) {
        // A success only records the latest value. A failure that carries a cause rethrows it. A
        // failure without a cause emits the stored value once, then stores b.d. A stored null
        // means there is nothing to emit, and a stored b.b is emitted as null.
        result
            .onSuccess { lastValue.a = it }
            .onFailure { cause ->
                cause?.let { throw it }
                val last = lastValue.a
                if (last != null) {
                    collector.emit(if (last === kotlinx.coroutines.flow.internal.b.b) null else last)
                }
                lastValue.a = kotlinx.coroutines.flow.internal.b.d
            }
    }

    private suspend fun applySharingCommand(
        command: SharingCommand,
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?
    ) {
        // START collects upstream into shared until the next command cancels it through
        // collectLatest. STOP needs no work because that cancellation has already stopped
        // collection.
        when (command) {
            SharingCommand.START -> upstream.collect(shared)
            SharingCommand.STOP -> Unit
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                // When initialValue is the marker u.b the replay cache is cleared. Otherwise
                // initialValue is pushed with tryEmit, which does not suspend.
                if (initialValue === kotlinx.coroutines.flow.u.b) {
                    shared.resetReplayCache()
                } else {
                    shared.tryEmit(initialValue)
                }
            }
        }
    }

    private suspend fun collectChannel(
        started: SharingStarted,
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?
    ) {
        // Eagerly collects at once. Lazily waits for the first subscriber and then collects for
        // good. Any other strategy maps subscriber counts to commands, drops repeats, and lets
        // each new command cancel the one before it.
        when {
            started === SharingStarted.Eagerly -> upstream.collect(shared)
            started === SharingStarted.Lazily -> {
                shared.subscriptionCount.first(MergedSuspendLambda(2, 4, null))
                upstream.collect(shared)
            }
            else -> started.command(shared.subscriptionCount).distinctUntilChanged()
                .collectLatest { command -> applySharingCommand(command, upstream, shared, initialValue) }
        }
    }

    private suspend fun measureWebBrowsing(
        runner: bi,
        config: WebBrowsingBlockConfig,
        time: TrueTime,
        networkInfo: NetworkInfo
    ): WebBrowsingResult {
        // The result is returned whether or not building and recording the sample succeeds.
        val result = runner.q(config) as WebBrowsingResult
        try {
            val deviceId = (runner.c as l1).c()
            val standbyBucket = sdk.network.m0.a()
            val activeNetworks = n0.a()
            val appPackageName = g3.a().appPackageName
            val isDeviceIdle = sdk.network.m0.c()
            val sample = WebBrowsingTestSample(
                trueTime = time,
                deviceId = deviceId,
                standbyBucket = standbyBucket,
                activeNetworks = activeNetworks,
                appPackageName = appPackageName,
                isDeviceIdle = isDeviceIdle,
                result = result,
                networkInfo = networkInfo
            )
            (runner.d as u2).a(MeasurementType.WEB_BROWSING, sample)
        } catch (e: Exception) {
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        return when (type) {
            0 -> observeCastSessions(receiver as ProducerScope<*>, p4 as CastController)
            1 -> notifyAdFailedToLoad(p2 as String, p1 as gb, p3 as av0, p4 as ResponseInfo)
            2 -> initializeAdapters(p1 as OnAdapterInitializationCompleteListener, p2 as sb, p3 as Set<*>)
            3 -> pauseAfterRender(p1 as kn, p2 as sy0, p3 as l6, p4 as cy0)
            4 -> refreshFlags(p3 as bk1, p4 as ue1)
            5 -> loadImmersiveVideo(p1 as wt1, p2 as JsonObject, p3 as ve2, p4 as it1)
            6 -> loadWithRequestId(receiver as ue1, p2 as String, p3 as String, p4 as UUID)
            7 -> loadAdRequest(p3 as on2, p4 as un)
            8 -> sendAppIcon(p1 as Drawable, p2 as xn0, p3 as String, p4 as cy0)
            9 -> notifyAppEvent(p2 as String, p1 as ads_mobile_sdk.z, p3 as String, p4 as String)
            10 -> createWebViewProfile(p4 as yq3)
            11 -> pollMetadata(receiver as FlowCollector<Any?>, p3 as Flow<Any?>, p4 as MetadataPollingConfig)
            12 -> pickUnusedNumber(receiver as CoroutineScope, p2 as IntRange, p3 as List<*>, p4 as kotlinx.coroutines.s)
            13 -> saveItems(
                receiver as List<SyncItem>,
                p2 as ItemsSaver,
                p3 as AtomicInteger,
                p4 as CopyOnWriteArraySet<Any?>
            )
            14 -> observeNetwork(receiver as ProducerScope<*>, p2 as Pair<*, *>, p3 as NetworkMonitor, p4 as NetworkRequest)
            15 -> emitStates(
                receiver as CoroutineScope,
                p2 as InterstitialStateHolder,
                p3 as SourceKey,
                p4 as FlowCollector<Any?>
            )
            16 -> initializeConsent(p4 as CountryRadiosApplication)
            17 -> restoreLastPlayedRadio(p4 as CountryRadiosApplication)
            18 -> checkDatabaseAndReport(p3 as PendingResult, p2 as Context, p4 as CoroutineScope)
            19 -> runAlarmSuggestions(p2 as AppNotificationsAlarmReceiver, p3 as PendingResult, p4 as CoroutineScope)
            20 -> loadBillingProduct(p4 as BuyPremiumViewModel)
            21 -> pingTraceroute(
                receiver as CoroutineScope,
                p2 as io.ipinfo.device.v,
                p3 as Network,
                p4 as io.ipinfo.device.models.d
            )
            22 -> pumpChannel(receiver as CoroutineScope, p3 as suspend ReaderScope.() -> Unit, p4 as ByteChannel)
            23 -> writeToChannel(receiver as CoroutineScope, p3 as suspend WriterScope.() -> Unit, p4 as ByteChannel)
            24 -> collectFlowValue(
                receiver as ChannelResult<Any?>,
                p3 as kotlin.jvm.internal.q0,
                p4 as FlowCollector<Any?>
            )
            25 -> applySharingCommand(
                receiver as SharingCommand,
                p3 as Flow<Any?>,
                p4 as MutableSharedFlow<Any?>,
                p2
            )
            26 -> collectChannel(p2 as SharingStarted, p3 as Flow<Any?>, p4 as MutableSharedFlow<Any?>, p1)
            else -> measureWebBrowsing(p1 as bi, p2 as WebBrowsingBlockConfig, p3 as TrueTime, p4 as NetworkInfo)
        }
    }
}
