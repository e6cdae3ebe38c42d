/*
 * Loads one waterfall ad instance. It looks up a network adapter by key, initializes it on the
 * main dispatcher, builds a Loadable from a configuration enriched with local params, loads it and
 * reports the outcome to a LoadListener. loadAdapter chains these steps as Either results, and the
 * first error skips every later step. Init and load timers run alongside the chain, and their
 * callbacks report failures through notifyFailure, which may clear the listener so that a later
 * success is dropped. The listener, the pending loadable and the timers are mutable fields shared
 * by the suspend path, the timer callbacks and destroyAdapter.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.AdapterLoadResult.LoadFailure
import com.weldedor.android.xmediator.core.internal.AdapterLoadResult.LoadSuccess
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.withContext

internal class AdapterLoader3(
    private val instanceUuid: String,
    private val adapterLoader: InitApi,
    private val contextProvider: CoroutineContextProvider,
    private val application: Application,
    private val activityRef: WeakReference<Activity>,
    private val loadableFactory: LoadableFactory,
    private val clock: TimeProvider2,
    private val infoMapper: InitConfigProvider,
    private val stateTracker: NetworkInitStore,
) : Initializer2 {
    private val instanceData = InstanceDataProvider
    /**
     * Set in loadInstance before loading starts, so that notifyLoaded and destroyAdapter can reset
     * an instance that is still loading or finished loading after a failure was reported.
     */
    private var pendingLoadable: Loadable? = null
    private var loadTimer: Timer? = null
    private var initTimer: Timer? = null
    /**
     * Cleared after a final notification. When it is null the outcome has already been reported,
     * so later results go nowhere.
     */
    private var listener: LoadListener? = null
    private var partnerName: String? = null

    suspend fun loadAdapter(
        entry: WaterfallInstanceResolutionInfo,
        listener: LoadListener,
        loadTimeout: Timer,
        initTimeout: Timer,
        customProperties: CustomProperties,
    ) {
        val adapterConfiguration = entry.adapterConfiguration
        partnerName = adapterConfiguration.partnerName
        XMediatorLogger.debug(TAG) { describeLog(entry, adapterConfiguration.toString()) }
        loadTimer = loadTimeout
        // The init timer is stored only when the init-timeout toggle is on. Otherwise this call
        // does not store it, and the initTimer?.cancel calls act on whatever the field already
        // holds.
        if(XMediatorToggles.adapterInitTimeout)
            initTimer = initTimeout
        this.listener = listener

        // The timers start before the adapter is initialized, so initialization time counts
        // against the timeouts.
        startTimers(entry)
        // The load time passed to mapResult covers both initialization and loading. For example, a
        // start of 1000 and an end of 1750 give 750 ms.
        val initializationStart = clock.now()
        val adapterResult = adapterLoader.initAdapter(adapterConfiguration.networkKey)
        val initResult =
            when (adapterResult) {
                is Either.Error -> adapterResult.error.error()
                is Either.Success -> {
                    val adapter = adapterResult.value
                    val setupResult =
                        withContext(contextProvider.mainDispatcher.value) {
                            adapter.initialize(application, adapterConfiguration)
                        }
                    when (setupResult) {
                        is Either.Error -> setupResult.error.error()
                        is Either.Success -> adapter.success()
                    }
                }
            }

        val checkResult =
            when (initResult) {
                is Either.Error -> initResult.error.error()
                is Either.Success -> {
                    val adapter = initResult.value
                    // Marking the network and cancelling the init timer happen only after
                    // initialize succeeds, so an init timeout cannot fire during the load phase.
                    stateTracker.markInitialized(adapterConfiguration.networkKey)
                    initTimer?.cancel()
                    logInfo(entry) { "Loading" }

                    // Params registered under the local params id are merged in and consumed
                    val localParamId = adapterConfiguration.localParams[LOCAL_PARAMS_ID_KEY] as? String ?: ""
                    val localParams = LocalParamsStore.paramsById[localParamId] ?: emptyMap()
                    // On duplicate keys the configuration's own params win. For example, a stored
                    // {x=0, y=2} and a config {local_params_id=abc, x=1} give {x=1, y=2,
                    // local_params_id=abc}. When no id is present, the empty-string key is looked
                    // up.
                    val mergedParams = localParams + adapterConfiguration.localParams
                    // The stored entry is removed, so a second load with the same id finds
                    // nothing.
                    LocalParamsStore.paramsById.remove(localParamId)
                    // The id key is filtered out, and a mutable HashMap copy is made so the
                    // instance keys below can be added. These keys overwrite any params with the
                    // same names.
                    val finalLocalParams = HashMap(mergedParams.filterKeys { it != LOCAL_PARAMS_ID_KEY })
                    finalLocalParams["ad_instance_uuid"] = instanceUuid
                    finalLocalParams["ad_instance_partner_name"] = adapterConfiguration.partnerName
                    finalLocalParams["ad_instance_iid"] = adapterConfiguration.instanceId
                    // The ad space key is added only when the custom property is present.
                    customProperties.getString("app_ad_space")?.let { finalLocalParams["adapter_ad_space"] = it }

                    // The Loadable receives a copy with the enriched params, and the entry's own
                    // configuration is left unchanged.
                    val configWithParams = adapterConfiguration.copy(localParams = finalLocalParams)
                    loadableFactory.create(
                        adapter,
                        configWithParams,
                        application,
                        activityRef,
                    )
                }
            }

        val loading =
            when (checkResult) {
                is Either.Error -> checkResult.error.error()
                is Either.Success -> loadInstance(checkResult.value, entry)
            }

        val loadResult = mapResult(loading, entry, (clock.now() - initializationStart).milliseconds)
        // If a hard timeout has already cleared the listener, the ?. call below does nothing and
        // this failure is dropped.
        loadTimer?.cancel()
        when (loadResult) {
            is Either.Success -> notifyLoaded(loadResult)
            is Either.Error -> {
                this.listener?.onFailure(loadResult.error)
                this.listener = null
            }
        }
    }

    /**
     * With the toggle on, both timers are armed. The init timer reports InitTimeout using the
     * duration from CoreServices, and the load timer reports Timeout using the adapter's
     * configured timeout. With the toggle off, only the load timer is armed.
     */
    private fun startTimers(entry: WaterfallInstanceResolutionInfo) {
        if(XMediatorToggles.adapterInitTimeout) {
            initTimer?.start {
                val duration = CoreServices.timeouts.initTimeoutMillis.milliseconds
                notifyFailure(LoadFailure(duration, AdapterLoadError.InitTimeout, entry))
            }
            loadTimer?.start {
                notifyFailure(LoadFailure(entry.adapterConfiguration.timeout, AdapterLoadError.Timeout, entry))
            }
        }
        else {
            loadTimer?.start {
                notifyFailure(LoadFailure(entry.adapterConfiguration.timeout, AdapterLoadError.Timeout, entry))
            }
        }
    }

    private suspend fun loadInstance(
        loadable: Loadable,
        entry: WaterfallInstanceResolutionInfo,
    ): Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>> {
        this.pendingLoadable = loadable
        // With the toggle off, the load timer's callback is replaced after the timer has started,
        // with an equivalent Timeout report.
        if(XMediatorToggles.adapterInitTimeout.not()) {
            loadTimer?.callback = {
                val duration = entry.adapterConfiguration.timeout
                notifyFailure(
                    LoadFailure(duration, AdapterLoadError.Timeout, entry),
                )
            }
        }
        val loading =
            withContext(contextProvider.mainDispatcher.value) {
                loadable.tryLoadAnyMatchingType()
            }
        return when (loading) {
            is Either.Success -> loading.value.success()
            is Either.Error -> {
                // After a failed load the loadable is reset. A reset error takes precedence over
                // the original load error.
                val resetResult =
                    withContext(contextProvider.mainDispatcher.value) {
                        loadable.tryResetAnyMatchingType()
                    }
                when (resetResult) {
                    is Either.Error -> resetResult.error.error()
                    is Either.Success -> loading.error.error()
                }
            }
        }
    }

    /**
     * Logs the outcome. On success it looks up adapter info by network name and falls back to an
     * empty NetworkMapping when the network is not registered.
     */
    private fun mapResult(
        loading: Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>>,
        entry: WaterfallInstanceResolutionInfo,
        loadTime: Duration,
    ): Either<LoadFailure, LoadSuccess> =
        when (loading) {
            is Either.Error -> {
                logInfo(entry) { "Failed to load. Error: ${loading.error}" }
                LoadFailure(loadTime, loading.error, entry).error()
            }
            is Either.Success -> {
                logInfo(entry) { "Loaded" }
                val (loadable, loadInfo) = loading.value
                val network = entry.adapterConfiguration.network
                val adapterInfo = AdapterRegistry.adapters[network.name] ?: NetworkMapping(network.name, emptyMap())
                LoadSuccess(
                    loadTime,
                    loadable,
                    loadInfo,
                    entry,
                    adapterInfo,
                ).success()
            }
        }

    /**
     * Called from timer callbacks. With the toggle on, it cancels both timers so the other one
     * cannot report a second failure. With soft timeout enabled the listener is kept, so the final
     * onLoaded or onFailure from loadAdapter still reaches it.
     */
    private fun notifyFailure(loadFailure: LoadFailure) {
        if(XMediatorToggles.adapterInitTimeout) {
            initTimer?.cancel()
            loadTimer?.cancel()
        }
        if(XMediatorToggles.isInstanceSoftTimeoutEnabled) {
            listener?.onFailureSoft(loadFailure)
        } else {
            listener?.onFailure(loadFailure)
            listener = null
        }
    }

    /**
     * A null listener means a failure was already reported. The success is then discarded and,
     * with the leak toggle on, the loaded instance is reset on the main dispatcher.
     */
    private suspend fun notifyLoaded(success: Either.Success<LoadSuccess>) {
        val loadListener = listener

        if (loadListener == null) {
            if(XMediatorToggles.isDestroyAdapterLeakFixEnabled) {
                XMediatorLogger.debug(TAG) {
                    "($instanceUuid) $partnerName loaded after failure was notified, destroying adapter"
                }
                pendingLoadable?.let {
                    withContext(contextProvider.mainDispatcher.value) {
                        it.tryResetAnyMatchingType()
                    }
                }
                pendingLoadable = null
            }
            return
        }

        loadListener.onLoaded(success.value)
        listener = null
    }

    /**
     * Cancels the timers before resetting, so no timeout callback reports a failure while the
     * adapter is torn down.
     */
    override suspend fun destroyAdapter() {
        loadTimer?.cancel()
        initTimer?.cancel()
        pendingLoadable?.let {
            withContext(contextProvider.mainDispatcher.value) {
                it.tryResetAnyMatchingType()
            }
        }
        pendingLoadable = null
    }

    private fun logInfo(entry: WaterfallInstanceResolutionInfo, message: () -> String) {
        XMediatorLogger.info(TAG) { describeLog(entry, message()) }
    }

    /**
     * Produces lines such as "(<uuid>) <partner> (iid:<id>) Loading".
     */
    private fun describeLog(entry: WaterfallInstanceResolutionInfo, message: String): String {
        return "(${this.instanceUuid}) ${entry.adapterConfiguration.partnerName} (iid:${entry.adapterConfiguration.instanceId}) $message"
    }


    companion object {
        /**
         * Shares MainThreadRunner's tag, so these logs are filtered together with that class's
         * logs.
         */
        private val TAG = MainThreadRunner.TAG
        /**
         * The config param key whose value selects params registered in LocalParamsStore. The key
         * itself is stripped before the Loadable is built.
         */
        private const val LOCAL_PARAMS_ID_KEY = "local_params_id"

        /** The log line of [loader]'s instance [entry] with [message]'s text. */
        @JvmStatic
        fun describeLog(loader: AdapterLoader3, entry: WaterfallInstanceResolutionInfo, message: kotlin.jvm.functions.Function0<Any?>): String =
            loader.describeLog(entry, message.invoke().toString())

        /** The log text of an instance that loaded. */
        @JvmStatic
        fun loadedState(): String = "Loaded"

        /** The log text of an instance whose network started and whose load begins. */
        @JvmStatic
        fun loadingState(): String = "Loading"
    }
}
