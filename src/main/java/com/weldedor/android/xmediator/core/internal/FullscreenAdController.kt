/*
 * Drives a single fullscreen ad of the configured adType through load, fill, show, dismissal and
 * destroy, and reports each outcome to the load, show, reward and expiration listener fields that
 * the caller assigns. Each lifecycle step first asks the StateMachine holder for the next state
 * and stops on an invalid transition; when the holder is unrestricted, no transition is attempted
 * and the state is left as it is. load launches requestAd on the controller's coroutine scope, and
 * a successful result reaches fill, which stores the AdPromise and opens the AdSession that later
 * tracking uses. show checks capping, records the show, confirms the adapter is ready and hands
 * the loadable the inner callback classes, which route adapter events back into onAdDismissed,
 * onShowFailed and the impression path. destroyAll and cleanupState both tear down the scope,
 * timers, tracker and adapter listeners; only destroyAll also destroys the ad and clears loadedAd.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IafAdPromise
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.getMediationKey
import com.drabenex.xmediator.core.utils.successLogInfo
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheck
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The inner listener classes read these collaborators and the mutable fields below through the
 * enclosing instance, so they always see the current values.
 */
internal class FullscreenAdController(
    val adSpaceId: String,
    val waterfallId: String,
    val adType: AdType,
    val dispatcherProvider: CoroutineContextProvider,
    val adLogger: AdTypeLogger,
    val sessionFactory: SessionFactory,
    val adCacheController: AdCacheController,
    val latencyTimer: LatencyTimer,
    val adRepository: AdRepository,
    val adInfoFactory: AdInfoFactory,
    val ruleRepository: RuleRepository,
    val loadableDisposer: LoadableDisposer,
) {

    /**
     * Log category used only by the impression precondition warnings; all other logging goes
     * through adLogger.
     */
    val adLogCategory = Category("FULLSCREEN")

    /**
     * Set by fill and read by show, isReady and destroy; only destroyAll resets it to null.
     */
    var loadedAd: AdPromise? = null

    /**
     * Public reward callback fed by RewardCallback; it is a different property from the
     * adapter-side rewardListener that attachShowListeners assigns on a Rewardable loadable.
     */
    var rewardListener: Rewarded.Listener? = null
    var loadListener: LoadListener? = null
    /**
     * Replaced by a new Timer on every load and handed to the session in fill; isReady marks it
     * ready or not ready on each call, and the NotRequested and Loading show failures increase its
     * failure count.
     */
    var fullscreenTimer: Timer? = null
    /**
     * Read at the moment each event fires, so reassigning it changes the target of later
     * callbacks.
     */
    var showListener: ShowListener? = null
    var expirationListener: ExpirationListener? = null
    var adSession: AdSession? = null
    var adSpaceName: String? = null
    var impressionSyncer: ImpressionSyncControl? = null
    var closeDelayTimer: CloseDelayTimer? = null
    var adEventTracker: AdEventTracker? = null
    /**
     * Holds the coroutine that performs the adapter's show call, so that teardown can cancel it.
     */
    var detectorJob: Job? = null
    /**
     * Initialised at construction and overwritten on each accepted load.
     */
    private var loadStartTime = latencyTimer.now()

    /**
     * Receives the four failure handlers defined below: one for a load on an already used ad, and
     * three for a show when the ad is already used, not requested or still loading.
     */
    val stateMachine = StateMachine(
        ::failLoadAlreadyUsed,
        { failShowAlreadyUsed() },
        { failShowNotRequested() },
        { failShowLoading() },
    )

    /**
     * SupervisorJob keeps one failed child, such as a show coroutine, from cancelling the others;
     * the dispatcher comes from the injected provider.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.default)

    init {
        // Creation is reported to the cache controller as soon as the controller exists, before
        // any load.
        adLogger.log(Level.INFO) { "${adType.longName} created for waterfall: $waterfallId" }
        adCacheController.trackCreated()
    }

    /**
     * Combines three checks: the state is Loaded or the holder is unrestricted; the adapter itself
     * reports ready, but only when the toggle asks for that check; and no rule blocks the ad type.
     * For example, a Loaded ad with the toggle off and one entry in blockedBy returns false and
     * marks the timer not ready.
     */
    fun isReady(): Boolean {
        val holder = stateMachine.stateHolder
        var readyState = holder.isUnrestricted || holder.state == LoadedState
        if (XMediatorToggles.fullscreenCheckAdapterIsReady) {
            val adapterReady = isAdapterReady(loadedAd)
            readyState = readyState && adapterReady
        }
        // Rules are queried here with a null ad space, whereas isAdSpaceCapped and checkCapping
        // pass the caller's ad space.
        val isReady = readyState && ruleRepository.rules(adType, null).blockedBy.isEmpty()
        val timer = fullscreenTimer
        if (isReady) {
            timer?.markReady()
        } else {
            timer?.markNotReady()
        }
        return isReady
    }

    /**
     * A read-only query: unlike checkCapping, it neither tracks the cap on the session nor
     * notifies the show listener.
     */
    fun isAdSpaceCapped(adSpace: String): Boolean {
        val isCapped = ruleRepository.rules(adType, adSpace).blockedBy.isNotEmpty()
        adLogger.log(Level.INFO) { "isAdSpaceCapped($adSpace) = $isCapped" }
        return isCapped
    }

    /**
     * Full teardown, used by destroy, by a show whose ad is no longer available, by interstitial
     * dismissal and by show failures that request destruction. The scope is cancelled first, so
     * the coroutines from load and show are cancelled before the listeners are detached.
     */
    fun destroyAll() {
        coroutineScope.cancel()
        closeDelayTimer?.cancel()
        impressionSyncer?.cancel()
        adEventTracker?.cleanup()
        adLogger.log(Level.INFO) { "destroy ${loadedAd?.result?.successLogInfo()}" }
        // The adapter listeners are cleared so that callbacks arriving after teardown no longer
        // reach this controller, and the disposer is told before the loadable is destroyed.
        loadedAd?.loadable?.apply {
            if (adType == AdType.REWARDED && this is Rewardable) {
                this.rewardListener = null
            }
            if (this is Showable) {
                this.showListener = null
            }
            this.loadListener = null
            loadableDisposer.notifyDisposal(this)
        }
        (loadedAd as? AdPromiseRequest)?.destroy()
        loadedAd?.loadable?.destroy()
        // Once the reference is cleared, isAdapterReady returns false, so a later show that passes
        // capping and the state check fails with NoLongerAvailable.
        loadedAd = null
        detectorJob?.cancel()
    }

    /**
     * Lighter teardown, used when a show failure does not ask for destruction: it stops
     * coroutines, timers and tracking and detaches the adapter listeners, but keeps loadedAd and
     * leaves the loadable and the promise undestroyed.
     */
    fun cleanupState() {
        coroutineScope.cancel()
        closeDelayTimer?.cancel()
        impressionSyncer?.cancel()
        adEventTracker?.cleanup()
        loadedAd?.loadable?.apply {
            if (adType == AdType.REWARDED && this is Rewardable) {
                this.rewardListener = null
            }
            if (this is Showable) {
                this.showListener = null
            }
            this.loadListener = null
            loadableDisposer.notifyDisposal(this)
        }
        detectorJob?.cancel()
    }

    fun load(customProperties: CustomProperties) {
        adLogger.log(Level.INFO) { "Called ${adType.longName}#load()" }
        val holder = stateMachine.stateHolder
        if (!holder.isUnrestricted) {
            val next = holder.state.next(FullscreenEvent.Load)
            if (next == null) {
                holder.onInvalidTransition(holder.state, FullscreenEvent.Load)
                // An invalid transition returns before any timing starts, so the timer and cache
                // tracking reflect only loads that the state machine accepted.
                return
            }
            holder.state = next
        }
        // The latency start, the start time and a fresh Timer are all reset here, so a repeated
        // load, when allowed, is measured from the newest call.
        latencyTimer.markStart()
        loadStartTime = latencyTimer.now()
        adCacheController.trackLoading()
        fullscreenTimer = Timer()

        // The request runs on the scope's default dispatcher and load returns at once; the
        // listener callbacks that follow are invoked from that coroutine.
        coroutineScope.launch {
            requestAd(customProperties)
        }
    }

    /**
     * Maps the repository result onto exactly one handler: success goes to fill, the two disabled
     * cases go to onLoadFailed, an adapter load error goes to onNoFill with its result, and a
     * transport error goes to onRequestFailed. For example, a LoadErrorResult reaches the load
     * listener as NoFill together with that reason's load result.
     */
    suspend fun requestAd(customProperties: CustomProperties) {
        when (val either = adRepository.load(UserRequest(waterfallId, customProperties, adType = adType))) {
            is Either.Success -> fill(either.value)
            is Either.Error -> when (val error = either.error) {
                is LoadFailure.PlacementDisabled -> onLoadFailed(LoadError.PlacementDisabled)
                is LoadFailure.AppDisabled -> onLoadFailed(LoadError.AppDisabled)
                is LoadFailure.LoadErrorResult -> onNoFill(error.reason)
                is LoadFailure.RequestError -> onRequestFailed(error.error)
            }
        }
    }

    fun fill(loadedAd: AdPromise) {
        adLogger.log(Level.INFO) {
            "${adType.longName} (lid:${loadedAd.result.id}) Loaded - ${loadedAd.result.instanceName()} " +
                "(ecpm: ${loadedAd.result.adapterInfo()?.ecpm})"
        }
        // Fill must be accepted by the state machine; otherwise the AdPromise is dropped without
        // being stored or reported.
        val holder = stateMachine.stateHolder
        if (!holder.isUnrestricted) {
            val next = holder.state.next(FullscreenEvent.Fill)
            if (next == null) {
                holder.onInvalidTransition(holder.state, FullscreenEvent.Fill)
                return
            }
            holder.state = next
        }
        // The ad is stored before the load listener is called, so a show issued from onLoaded
        // finds it.
        this.loadedAd = loadedAd

        adCacheController.markLoaded(adSpaceId, loadedAd.result)

        // The session receives the Timer created by load, and its start time is overwritten with
        // loadStartTime, so load latency is measured from the load call rather than from the fill.
        val session = sessionFactory.create(loadedAd, fullscreenTimer)
        adSession = session
        session.startTime = loadStartTime
        session.markLoaded()

        loadListener?.onLoaded(loadedAd.result.toLoadResult())
        // Expiry only forwards to expirationListener; it changes neither the state nor loadedAd.
        loadableDisposer.watchExpiration(loadedAd.loadable, loadedAd.result) { _ ->
            adLogger.log(Level.INFO) { "Received expirationListener#onExpired" }
            expirationListener?.onExpired()
        }
        // Later updates of a request-backed promise are delivered to an AdPromiseUpdateListener
        // that holds this controller.
        if (loadedAd is AdPromiseRequest) {
            loadedAd.setUpdateListener(AdPromiseUpdateListener(this))
        }
        // Copies the listener reference known at fill time; a show listener assigned after fill is
        // not seen by this promise.
        if (loadedAd is IafAdPromise) {
            loadedAd.showListener = showListener
        }
    }

    /**
     * Passed to AdEventTracker.start as the missing-show callback. In track-only mode the missing
     * show is only recorded on the session; otherwise it becomes a full show failure whose
     * destruction depends on the timeout-destroy toggle.
     */
    fun onMissingShowDetected(loadedAd: AdPromise) {
        adLogger.log(Level.WARN) { "${adType.longName} (lid:${loadedAd.result.id}) Detected missing show" }
        if (XMediatorToggles.isFullscreenEventDetectorOnlyTrack) {
            adSession?.trackShowError(DetectorShowErrors.missingShow)
            return
        }
        onShowFailed(
            loadedAd,
            DetectorShowErrors.missingShow,
            XMediatorToggles.isFullscreenShowTimeoutDestroyEnabled
        )
    }

    /**
     * The missing-close counterpart: track-only mode records a forced dismissal on the session;
     * otherwise the ad goes through onAdDismissed with closeForced set to true.
     */
    fun onMissingCloseDetected(loadedAd: AdPromise) {
        adLogger.log(Level.WARN) { "${adType.longName} (lid:${loadedAd.result.id}) Detected missing close" }
        if (XMediatorToggles.isFullscreenEventDetectorOnlyTrack) {
            adSession?.trackDismiss(true)
            return
        }
        onAdDismissed(loadedAd, true)
    }

    /**
     * The cache controller is given loadedAd's result before destroyAll clears it, so these calls
     * must stay in this order.
     */
    fun destroy() {
        adLogger.log(Level.INFO) { "Called ${adType.longName}#destroy()" }
        val holder = stateMachine.stateHolder
        if (!holder.isUnrestricted) {
            val next = holder.state.next(FullscreenEvent.Destroy)
            if (next == null) {
                holder.onInvalidTransition(holder.state, FullscreenEvent.Destroy)
                return
            }
            holder.state = next
        }
        adCacheController.trackDestroyed(loadedAd?.result)
        adSession?.stopShowTimer()
        destroyAll()
    }

    /**
     * Invoked through the state machine; only the load listener hears of it, and no load result is
     * passed.
     */
    fun failLoadAlreadyUsed() {
        adLogger.log(Level.ERROR) { "Cannot perform load. ${adType.longName} already used." }
        loadListener?.onFailedToLoad(LoadError.AlreadyUsed, null)
    }

    /**
     * Unlike the NotRequested and Loading handlers below, this one does not count a failure on the
     * timer.
     */
    fun failShowAlreadyUsed() {
        with(ShowError.AlreadyUsed) {
            fail(event = this, result = null)
            showListener?.onFailedToShow(this)
        }
    }

    fun failShowNotRequested() {
        fullscreenTimer?.let { it.failures++ }
        with(ShowError.NotRequested) {
            fail(event = this, result = null)
            showListener?.onFailedToShow(this)
        }
    }

    fun failShowLoading() {
        fullscreenTimer?.let { it.failures++ }
        with(ShowError.Loading) {
            fail(event = this, result = null)
            showListener?.onFailedToShow(this)
        }
    }

    /**
     * Handles the placement-disabled and app-disabled cases; both use the RequestFailed event, and
     * the listener receives no load result.
     */
    fun onLoadFailed(error: LoadError) {
        adLogger.log(Level.INFO) { "${adType.longName} Load Failed - Error: $error" }
        val holder = stateMachine.stateHolder
        if (!holder.isUnrestricted) {
            val next = holder.state.next(FullscreenEvent.RequestFailed)
            if (next == null) {
                holder.onInvalidTransition(holder.state, FullscreenEvent.RequestFailed)
                return
            }
            holder.state = next
        }
        loadListener?.onFailedToLoad(error, null)
    }

    /**
     * Wraps the HTTP error in LoadError.RequestFailed and shares the RequestFailed transition with
     * onLoadFailed.
     */
    fun onRequestFailed(error: HttpError) {
        adLogger.log(Level.INFO) { "${adType.longName} Request Failed - Http error: $error" }
        val holder = stateMachine.stateHolder
        if (!holder.isUnrestricted) {
            val next = holder.state.next(FullscreenEvent.RequestFailed)
            if (next == null) {
                holder.onInvalidTransition(holder.state, FullscreenEvent.RequestFailed)
                return
            }
            holder.state = next
        }
        loadListener?.onFailedToLoad(LoadError.RequestFailed(error), null)
    }

    /**
     * The only load failure that hands the listener a load result, converted from the adapter
     * result.
     */
    fun onNoFill(result: AdapterLoadResult) {
        adLogger.log(Level.INFO) { "${adType.longName} (lid:${result.id}) No Fill" }
        val holder = stateMachine.stateHolder
        if (!holder.isUnrestricted) {
            val next = holder.state.next(FullscreenEvent.NoFill)
            if (next == null) {
                holder.onInvalidTransition(holder.state, FullscreenEvent.NoFill)
                return
            }
            holder.state = next
        }
        loadListener?.onFailedToLoad(LoadError.NoFill, result.toLoadResult())
    }

    /**
     * Only logs, at WARN level, and notifies no one. The prefix is filled only when both the
     * result and its adapter info exist, and a missing sub-network prints "-". For example,
     * ShowFailed with adapter code 3, no error name and no result logs "<longName> show failed.
     * Adapter code 3."
     */
    fun fail(event: ShowError, result: AdapterLoadResult?) {
        val info = result?.adapterInfo()
        val prefix = if (result != null && info != null) {
            "(lid:${result.id}) Network: ${info.instance.name} - SubNetwork: ${info.subNetwork ?: "-"} "
        } else {
            ""
        }
        adLogger.log(Level.WARN) {
            when (event) {
                is ShowError.ShowFailed -> {
                    val builder = StringBuilder()
                    if (prefix.isNotBlank()) {
                        builder.append(prefix)
                    }
                    builder.append("${adType.longName} show failed.")
                    val adapterCode = event.adapterCode
                    if (adapterCode != null) {
                        builder.append(" Adapter code ${adapterCode.toInt()}.")
                    }
                    val errorName = event.errorName
                    if (errorName != null) {
                        builder.append(" Adapter error name $errorName.")
                    }
                    builder.toString()
                }

                is ShowError.NotRequested -> "Cannot perform show. ${adType.longName} not requested."
                is ShowError.Loading -> "Cannot perform show. ${adType.longName} is loading."
                ShowError.AlreadyUsed -> "Cannot perform show. $prefix ${adType.longName} already used."
                ShowError.NoLongerAvailable -> "Cannot perform show. $prefix ${adType.longName} no longer available."
                is ShowError.Capped -> "Cannot perform show. Capped by rule: ${event.ruleId}"
            }
        }
    }

    /**
     * Runs five steps in order, and each early return leaves the later steps undone: a capped show
     * does not move the state, and a rejected transition does not record the show.
     */
    fun show(activity: Activity, adSpace: String?) {
        adLogger.log(Level.INFO) { "Called ${adType.longName}#show() with adSpace: $adSpace" }

        // Step 1: Check Capping
        if (checkCapping(adSpace)) return

        // Step 2: Move the state machine to Show
        val holder = stateMachine.stateHolder
        if (!holder.isUnrestricted) {
            val next = holder.state.next(FullscreenEvent.Show)
            if (next == null) {
                holder.onInvalidTransition(holder.state, FullscreenEvent.Show)
                return
            }
            holder.state = next
        }

        // Step 3: Start Transaction
        adSpaceName = adSpace
        // The session and the health check are told of the show before the adapter's readiness is
        // checked, so an ad that turns out to be unavailable still counts as a show attempt.
        HealthCheck.adShown(SdkInterface.Simplified, waterfallId, adType, adSpace)
        adSession?.trackShow(adSpace)
        // A fresh close-delay timer is created for each show when the toggle is on;
        // AdapterShowCallback.onDismissed then defers dismissal through it.
        if (XMediatorToggles.closeDelay) {
            closeDelayTimer = CloseDelayTimer(adType, dispatcherProvider)
        }

        // Step 4: Get a loaded ad whose adapter is ready
        val adPromise = loadedAd?.takeIf { isAdapterReady(it) }
        // Adapter readiness is checked here whatever the isReady toggle says; a missing ad or an
        // unready adapter ends the show as NoLongerAvailable, which also tears the controller
        // down.
        if (adPromise == null) {
            onNoLongerAvailable()
            return
        }
        // The listeners and the show call go to the loadable returned by loadableForShow, not to
        // adPromise.loadable directly.
        val loadable = adPromise.loadableForShow()
        if (XMediatorToggles.isFullscreenEventDetector) {
            startEventDetector(activity, adPromise)
        }
        if (XMediatorToggles.fullscreenCreativeDetector) {
            // create may return null, in which case no creative callbacks are registered.
            CreativeDetector.create(adPromise, dispatcherProvider, activity.application)?.registerCallbacks()
        }
        adLogger.log(Level.INFO) { "show ${adPromise.result.successLogInfo()}" }
        // dispatchImpression routes the impression through the syncer created here.
        if (XMediatorToggles.isFullscreenImpressionEventSync) {
            impressionSyncer = ImpressionSyncControl(adType, dispatcherProvider, adPromise.result.instanceName())
        }

        // Step 5: Execute Show
        attachShowListeners(loadable, adPromise, activity, adSpace)
    }

    /**
     * Moves to the failed-show state, reports NoLongerAvailable to the session and the show
     * listener, then runs the full teardown.
     */
    fun onNoLongerAvailable() {
        val holder = stateMachine.stateHolder
        if (!holder.isUnrestricted) {
            val next = holder.state.next(FullscreenEvent.FailedToShow)
            if (next == null) {
                holder.onInvalidTransition(holder.state, FullscreenEvent.FailedToShow)
                return
            }
            holder.state = next
        }
        adSession?.trackShowError(ShowError.NoLongerAvailable)
        showListener?.onFailedToShow(ShowError.NoLongerAvailable)
        destroyAll()
    }

    /**
     * Returns true when the show must stop. A toggle decides which states allow capping: when it
     * is on, Idle, Loading and Loaded all qualify; when it is off, only Loaded or an unrestricted
     * holder does. For example, a show during Loading with the toggle off skips capping and goes
     * on to the state transition.
     */
    fun checkCapping(adSpace: String?): Boolean {
        val canBeCapped = if (XMediatorToggles.isCappingCheckIdleToLoaded) {
            stateMachine.isIn(IdleState, LoadingState, LoadedState)
        } else {
            val holder = stateMachine.stateHolder
            holder.isUnrestricted || holder.state == LoadedState
        }
        if (canBeCapped) {
            val rules = ruleRepository.rules(adType, adSpace)
            if (rules.blockedBy.isNotEmpty()) {
                adLogger.log(Level.INFO) { "Ad capped by rules: ${rules.blockedBy}" }
                // First blocking rule id, or "unknown" if there is none
                val blockingRuleId = rules.blockedBy.firstOrNull() ?: "unknown"
                // The cap is reported to the session, with the ad space, and to the show listener;
                // the state machine is not touched.
                val capped = ShowError.Capped(blockingRuleId)
                adSession?.trackCapped(capped, adSpace)
                showListener?.onFailedToShow(capped)
                return true
            }
        }
        return false
    }

    /**
     * The reward bridge is set only for rewarded ads whose loadable is Rewardable. A loadable that
     * is not Showable gets no show listener and no show call.
     */
    fun attachShowListeners(loadable: Loadable, loadedAd: AdPromise, activity: Activity, adSpace: String?) {
        if (adType == AdType.REWARDED && loadable is Rewardable) {
            loadable.rewardListener = RewardCallback()
        }
        if (loadable is Showable) {
            loadable.showListener = AdapterShowCallback(loadedAd)
            // The adapter's show call runs in a coroutine on the scope, and keeping the Job lets
            // teardown cancel it. A ShowableFromAdSpace with a non-null ad space uses the ad-space
            // entry point; anything else uses plain show.
            detectorJob = coroutineScope.launch {
                if (loadable is ShowableFromAdSpace && adSpace != null) {
                    loadable.onShowed(activity, adSpace)
                } else {
                    loadable.show(activity)
                }
            }
        }
    }

    /**
     * Builds an AdEventTracker from this result's viewability thresholds, keeps it for teardown
     * and binds its missing-show and missing-close signals to this AdPromise.
     */
    fun startEventDetector(activity: Activity, loadedAd: AdPromise) {
        val description = "(" + adType.value + " - " + loadedAd.result.successLogInfo() + ")"
        val errorThreshold = viewErrorThreshold(loadedAd.result)
        val dismissThreshold = viewabilityConfig(loadedAd.result).closeErrorThreshold
        val tracker = AdEventTracker(description, errorThreshold, dismissThreshold, dispatcherProvider)
        adEventTracker = tracker
        tracker.start(
            activity,
            { onMissingShowDetected(loadedAd) },
            { onMissingCloseDetected(loadedAd) },
        )
    }

    fun viewErrorThreshold(result: AdapterLoadResult): Long {
        val config = viewabilityConfig(result)
        adLogger.log(Level.DEBUG) { "$adType #viewErrorThreshold from init ${config.viewErrorThreshold}" }
        return config.viewErrorThreshold
    }

    /**
     * With adapter info, the config is looked up by result key, mediation key, instance id and
     * network name; without it, by result key alone. Each call asks the factory again.
     */
    fun viewabilityConfig(result: AdapterLoadResult): ViewabilityConfiguration {
        val info = result.adapterInfo()
        return if (info != null) {
            adInfoFactory.config(result.key, info.getMediationKey(), info.instance.id, info.getNetworkName())
        } else {
            adInfoFactory.config(result.key)
        }
    }

    /**
     * closeForced is null for an adapter dismissal and true when the detector forces one. After
     * the Dismissed transition, the session, health check and show listener are told and the
     * placement is released. An interstitial is then destroyed outright, while other types only
     * drop their load and show listeners and keep loadedAd and its loadable.
     */
    fun onAdDismissed(loadedAd: AdPromise, closeForced: Boolean?) {
        adLogger.log(Level.INFO) {
            "(lid:${loadedAd.result.id}) Received showListener#onDismissed " +
                (if (closeForced != null) "closeForced: $closeForced" else "")
        }
        val holder = stateMachine.stateHolder
        if (!holder.isUnrestricted) {
            val next = holder.state.next(FullscreenEvent.Dismissed)
            if (next == null) {
                holder.onInvalidTransition(holder.state, FullscreenEvent.Dismissed)
                return
            }
            holder.state = next
        }
        adSession?.trackDismiss(closeForced)
        HealthCheck.adClosed(SdkInterface.Simplified, waterfallId, adType)
        showListener?.onDismissed()
        adRepository.release(loadedAd.result.placementId)
        if (adType == AdType.INTERSTITIAL) {
            destroyAll()
            return
        }
        loadedAd.loadable.loadListener = null
        val loadable = loadedAd.loadable
        if (loadable is Showable) {
            loadable.showListener = null
        }
    }

    /**
     * Shared failure path for adapter errors and detector timeouts. The destroy flag chooses
     * between destroyAll and cleanupState: adapter failures pass true, and the detector passes the
     * timeout-destroy toggle. The placement is released in both cases.
     */
    fun onShowFailed(
        loadedAd: AdPromise,
        error: ShowError,
        destroy: Boolean
    ) {
        val holder = stateMachine.stateHolder
        if (!holder.isUnrestricted) {
            val next = holder.state.next(FullscreenEvent.FailedToShow)
            if (next == null) {
                holder.onInvalidTransition(holder.state, FullscreenEvent.FailedToShow)
                return
            }
            holder.state = next
        }
        adSession?.trackShowError(error)
        fail(error, loadedAd.result)
        showListener?.onFailedToShow(error)
        adRepository.release(loadedAd.result.placementId)

        if (destroy) {
            destroyAll()
        } else {
            cleanupState()
        }
    }

    // region listeners
    inner class RewardCallback : RewardListener {
        /**
         * Notifies the close-delay timer and the event tracker before the session and the public
         * reward listener.
         */
        override fun onEarnReward() {
            adLogger.log(Level.INFO) { "Received rewardListener#onEarnReward" }
            closeDelayTimer?.onEventReceived(EventOrigin.EarnedReward)
            adEventTracker?.onShowEvent(AdEventTracker.ShowEvent.EARN_REWARD)
            adSession?.trackReward()
            rewardListener?.onEarnedReward()
        }
    }

    /**
     * One instance is created per show and bound to the AdPromise being shown, so every log line
     * and callback refers to that ad.
     */
    inner class AdapterShowCallback(val loadedAd: AdPromise) : AdapterShowListener {

        override fun onClicked() {
            adLogger.log(Level.INFO) { "(lid:${loadedAd.result.id}) Received showListener#onClicked" }
            adEventTracker?.onShowEvent(AdEventTracker.ShowEvent.CLICK)
            adSession?.trackClick()
            showListener?.onClicked()
        }

        /**
         * With a close-delay timer, handling waits until requestClose invokes the callback for
         * this result's attempt; without one, the dismissal is handled at once.
         */
        override fun onDismissed() {
            adEventTracker?.onShowEvent(AdEventTracker.ShowEvent.DISMISS)
            val delayTimer = closeDelayTimer
            if (delayTimer != null) {
                delayTimer.requestClose(loadedAd.result.resultAttempt()) {
                    onAdDismissed(loadedAd, null)
                }
            } else {
                onAdDismissed(loadedAd, null)
            }
        }

        /**
         * A blocked adapter maps to NoLongerAvailable; every adapter show failure asks
         * onShowFailed for full destruction.
         */
        override fun onFailedToShow(error: AdapterShowError) {
            adLogger.log(Level.INFO) { "(lid:${loadedAd.result.id}) Received showListener#onFailedToShow" }
            adEventTracker?.onShowEvent(AdEventTracker.ShowEvent.FAIL_SHOW)
            val showError = when (error) {
                is AdapterShowError.ShowFailed -> ShowError.ShowFailed(
                    error.adapterCode,
                    error.errorName
                )

                is AdapterShowError.Blocked -> ShowError.NoLongerAvailable
            }
            onShowFailed(loadedAd, showError, true)
        }

        /**
         * A parameterless variant that reports an impression with no adapter info.
         */
        fun onNetworkImpression() {
            adEventTracker?.onShowEvent(AdEventTracker.ShowEvent.IMPRESSION)
            trackImpression(null)
        }

        /**
         * When the config does not use the impression callback, onShowed reports the impression
         * itself; trackImpression checks the same flag the other way, so for a given config only
         * one of the two paths reports it.
         */
        override fun onShowed() {
            adLogger.log(Level.INFO) { "(lid:${loadedAd.result.id}) Received showListener#onShowed" }
            adEventTracker?.onShowEvent(AdEventTracker.ShowEvent.SHOW)
            adSession?.markShowed()
            (showListener as? ShowListener)?.onShowed()
            impressionSyncer?.onShowReceived()
            if (!viewabilityConfig(loadedAd.result).useImpressionCallback) {
                notifyImpression(loadedAd.result, null)
            }
        }

        override fun onNetworkImpression(impressionInfo: AdapterImpressionInfo?) {
            adEventTracker?.onShowEvent(AdEventTracker.ShowEvent.IMPRESSION)
            trackImpression(impressionInfo)
        }

        fun trackImpression(impressionInfo: AdapterImpressionInfo?) {
            adLogger.log(Level.INFO) {
                "(lid:${loadedAd.result.id}) Received showListener#onNetworkImpression - ${loadedAd.result.instanceName()}"
            }
            if (viewabilityConfig(loadedAd.result).useImpressionCallback) {
                notifyImpression(loadedAd.result, impressionInfo)
            }
        }

        /**
         * The close-delay timer hears of the impression first. The impression id comes from the
         * session when there is one, and from a random UUID otherwise.
         */
        fun notifyImpression(
            loadResult: AdapterLoadResult,
            impressionInfo: AdapterImpressionInfo?,
        ) {
            closeDelayTimer?.onEventReceived(EventOrigin.Impression)
            val session = adSession
            val impressionId = if (session != null) {
                session.describeImpression(impressionInfo)
            } else {
                newImpressionId(loadResult)
            }
            val impressionData = ImpressionData.from(
                impressionId,
                loadResult.impression(impressionInfo).toLoadResult(),
                loadResult.placementId,
                adSpaceName,
                loadResult.key,
            )
            // The precondition check only logs. A null ImpressionData is then skipped, and the
            // router receives the data only when its instance is set.
            checkImpressionPreconditions(impressionData, loadResult)
            impressionData?.let { data ->
                if (AnalyticsRouter.instance != null) {
                    AnalyticsRouter.routeImpression(data)
                }
                dispatchImpression(data)
            }
        }

        // Used as impression id when there is no ad session to provide one
        fun newImpressionId(loadResult: AdapterLoadResult): String {
            val impressionId = UUID.randomUUID().toString()
            adLogger.log(Level.WARN) {
                "${loadResult.instanceName()} tracked its impression $impressionId without an adNotifier"
            }
            return impressionId
        }

        /**
         * With a syncer, delivery to the show listener is handed to the syncer; without one, the
         * listener is called right away.
         */
        fun dispatchImpression(data: ImpressionData) {
            val syncer = impressionSyncer
            if (syncer != null) {
                syncer.dispatchImpression { showListener?.onImpression(data) }
            } else {
                (showListener as? ShowListener)?.onImpression(data)
            }
        }

        /**
         * Logs one warning for each missing piece (session, impression data, show listener) and
         * never stops the dispatch.
         */
        fun checkImpressionPreconditions(
            impressionData: ImpressionData?,
            loadResult: AdapterLoadResult
        ) {
            if (adSession == null) {
                XMediatorLogger.warning(adLogCategory) {
                    "($adSpaceId) placementId: ${loadResult.placementId} adSpace: $adSpaceName -- AdNotifier is null"
                }
            }
            if (impressionData == null) {
                XMediatorLogger.warning(adLogCategory) {
                    "($adSpaceId) placementId: ${loadResult.placementId} adSpace: $adSpaceName -- impressionData is null"
                }
            }
            if (showListener == null) {
                XMediatorLogger.warning(adLogCategory) {
                    "($adSpaceId) placementId: ${loadResult.placementId} adSpace: $adSpaceName -- showListener is null"
                }
            }
        }
    }
    // endregion

    fun isAdapterReady(loadedAd: AdPromise?): Boolean {
        // False when there is no ad or its loadable is not Showable; otherwise the result is the
        // adapter's own isReady, logged at DEBUG level.
        val showable = loadedAd?.loadable as? Showable
        return showable?.let {
            val isReady = showable.isReady()
            adLogger.log(Level.DEBUG) { "isReady = $isReady" }
            isReady
        } ?: run {
            adLogger.log(Level.DEBUG) { "isReady false for loadable null" }
            false
        }
    }
}
