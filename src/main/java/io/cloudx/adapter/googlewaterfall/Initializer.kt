package io.cloudx.adapter.googlewaterfall

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import io.cloudx.adapter.googlecommon.GooglePrefetchWorker
import io.cloudx.adapter.googlecommon.PlacementConfig
import io.cloudx.adapter.googlecommon.PlacementFormat
import io.cloudx.adapter.googlecommon.PreloaderRegistry
import io.cloudx.adapter.googlecommon.WaterfallAdLoader
import io.cloudx.adapter.googlewaterfall.prefetch.AdViewLoader
import io.cloudx.adapter.googlewaterfall.prefetch.NativeLoader
import io.cloudx.adapter.googlewaterfall.prefetch.appOpenPreloaderFacade
import io.cloudx.adapter.googlewaterfall.prefetch.interstitialPreloaderFacade
import io.cloudx.adapter.googlewaterfall.prefetch.rewardedPreloaderFacade
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.adapter.CloudXAdapterInitParams
import io.cloudx.sdk.adapter.CloudXAdapterInitializer
import io.cloudx.sdk.toCloudXError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Top-level adapter singleton. Performs the process-scoped `MobileAds.initialize(...)` call
 * using the APPLICATION_ID from the publisher manifest, reads placements from the server
 * extras, hands banner/native placements to [GooglePrefetchWorker] and full-screen ones to
 * [PreloaderRegistry], and wires `ProcessLifecycleOwner` to drive worker pause/resume.
 */
@Keep
public object Initializer : CloudXAdapterInitializer() {

    /**
     * Must match the meta-data name the publisher declares in the manifest; any other key reads as
     * missing and init fails.
     */
    private const val APP_ID_META_KEY: String = "com.google.android.gms.ads.APPLICATION_ID"

    /**
     * Process-scoped lifecycle observer installed during [onInitializationComplete]. Held
     * so re-init (or teardown) can detach it before the worker is replaced.
     */
    @Volatile
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    override fun initialize(params: CloudXAdapterInitParams) {
        val context = params.context
        val logger = params.logger
        val listener = params.listener
        val serverExtras = params.serverExtras
        // Read the AdMob APPLICATION_ID from the publisher's manifest <meta-data>.
        val appId = try {
            // Any failure here, such as the package lookup throwing, counts the same as an absent
            // key.
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData
                ?.getString(APP_ID_META_KEY)
        } catch (_: Throwable) {
            null
        }

        // A null or blank id fails init at once, before any worker or registry teardown, so
        // earlier state is left alone.
        if (appId.isNullOrBlank()) {
            logger.e(
                "AdMob APPLICATION_ID missing from publisher manifest. " +
                    "See https://developers.google.com/admob/android/quick-start"
            )
            listener.onInitializationFailed(
                CloudXErrorCode.ADAPTER_INVALID_CONFIGURATION.toCloudXError(
                    "APPLICATION_ID missing from manifest"
                )
            )
            return
        }

        // A previous init may still hold a live worker. Tear it down before wiring a fresh one
        // so two loaders never run in parallel against the same placements.
        unwireProcessLifecycle()
        WorkerHolder.get()?.let {
            logger.w("Existing GooglePrefetchWorker found; shutting down before re-init")
            it.shutdown()
            WorkerHolder.set(null)
        }
        // Same re-init guard for the full-screen preloader registry.
        PreloaderHolder.get()?.let {
            logger.w("Existing PreloaderRegistry found; shutting down before re-init")
            it.shutdown()
            PreloaderHolder.set(null)
        }

        // SupervisorJob keeps one failing child from cancelling its siblings. This scope exists
        // only for the init call and is cancelled on both the success and failure paths.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scope.launch {
            try {
                // The non-null assertion holds because null or blank ids returned above.
                val initConfig = InitializationConfig.Builder(appId!!).build()
                MobileAds.initialize(context, initConfig) { _ ->
                    // Continue on the main thread, then release the init scope.
                    scope.launch(Dispatchers.Main.immediate) {
                        try {
                            onInitializationComplete(context, serverExtras, params)
                        } finally {
                            // Cancelling in finally releases the scope even if completion throws.
                            scope.cancel()
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // This catch covers only synchronous throws from building the config or calling
                // initialize. Failures are still reported on the main thread.
                logger.e("MobileAds.initialize threw", throwable)
                withContext(Dispatchers.Main.immediate) {
                    listener.onInitializationFailed(
                        CloudXErrorCode.ADAPTER_INITIALIZATION_ERROR.toCloudXError(
                            throwable.message ?: "MobileAds.initialize failed"
                        )
                    )
                }
                scope.cancel()
            }
        }
    }

    private fun onInitializationComplete(
        context: Context,
        serverExtras: Bundle,
        params: CloudXAdapterInitParams
    ) {
        val logger = params.logger
        val listener = params.listener
        logger.d("MobileAds.initialize complete (${MobileAds.getVersion()})")

        // Placements come from the server extras with GAM entries dropped, so an all-GAM list
        // counts as empty.
        val placements = getAdmobPlacements(serverExtras).dropGamPlacements(logger)
        // An empty list still reports success: the adapter initialises and stays idle.
        if (placements.isEmpty()) {
            logger.d("No googleWaterfallPlacements provisioned; adapter idle")
            // Defensive cleanup: tear down any worker left from an earlier init rather than
            // leaving it dangling.
            WorkerHolder.get()?.let {
                logger.w("Existing GooglePrefetchWorker found at init-complete with no placements; shutting down")
                it.shutdown()
                WorkerHolder.set(null)
            }
            // Same defensive cleanup for the full-screen preloader registry.
            PreloaderHolder.get()?.let {
                it.shutdown()
                PreloaderHolder.set(null)
            }
            unwireProcessLifecycle()
            listener.onInitialized()
            return
        }

        // Stand up the full-screen preloader registry from the full placement list. Only
        // Interstitial / Rewarded / AppOpen are bound to a facade. Any pre-existing registry
        // is shut down before the replacement takes its place.
        PreloaderHolder.get()?.let {
            logger.w("Existing PreloaderRegistry found at init-complete; shutting down before replacing")
            it.shutdown()
        }
        // Only full-screen formats get a facade. Banner, Mrec and Native go through the worker
        // instead.
        val registry = PreloaderRegistry(
            facades = buildMap {
                put(PlacementFormat.Interstitial, interstitialPreloaderFacade())
                put(PlacementFormat.Rewarded, rewardedPreloaderFacade())
                put(PlacementFormat.AppOpen, appOpenPreloaderFacade())
            },
            logger = logger,
        )
        // The registry starts before it is published to the holder, so get() never returns an
        // unstarted registry.
        registry.startAll(placements)
        PreloaderHolder.set(registry)

        // Banner / native placements drive the GooglePrefetchWorker.
        val workerPlacements = placements.filter { it.format in WORKER_FORMATS }
        // The registry stays running even when no worker is needed.
        if (workerPlacements.isEmpty()) {
            logger.d("No banner/native placements; GooglePrefetchWorker not started")
            WorkerHolder.get()?.let {
                logger.w("Existing GooglePrefetchWorker found with no banner/native placements; shutting down")
                it.shutdown()
                WorkerHolder.set(null)
            }
            unwireProcessLifecycle()
            listener.onInitialized()
            return
        }

        logger.d("Starting GooglePrefetchWorker with ${workerPlacements.size} placements")
        // The worker runs on the main thread.
        val workerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        val worker = GooglePrefetchWorker(
            placements = workerPlacements,
            logger = logger,
            scope = workerScope,
            loaderFor = { config -> createLoader(context, logger, config) },
        )
        // Any old worker is shut down before the new one is stored, so only one worker runs
        // against the placements.
        WorkerHolder.get()?.let {
            logger.w("Existing GooglePrefetchWorker found at init-complete; shutting down before replacing")
            it.shutdown()
        }
        WorkerHolder.set(worker)
        worker.start()

        // Lifecycle wiring comes after start(). The observer receives catch-up events on attach,
        // so a foreground app gets resumeAll() right away.
        wireProcessLifecycle(worker)

        listener.onInitialized()
    }

    /**
     * Every call builds a new AdView. Full-screen formats never reach this point because
     * WORKER_FORMATS filters them out.
     */
    private fun createLoader(
        context: Context,
        logger: CloudXLogger,
        config: PlacementConfig
    ): WaterfallAdLoader<*> = when (config.format) {
        PlacementFormat.Banner, PlacementFormat.Mrec ->
            AdViewLoader(AdView(context), config.adUnitId, adSizeFor(config), logger)
        PlacementFormat.Native -> NativeLoader(config.adUnitId, logger)
        PlacementFormat.Interstitial, PlacementFormat.Rewarded, PlacementFormat.AppOpen ->
            error("fullscreen format ${config.format} is served from the preloader registry")
    }

    /**
     * Valid only for Banner and Mrec; any other format throws.
     */
    private fun adSizeFor(cfg: PlacementConfig): AdSize = when (cfg.format) {
        PlacementFormat.Banner -> AdSize.BANNER
        PlacementFormat.Mrec -> AdSize.MEDIUM_RECTANGLE
        PlacementFormat.Native, PlacementFormat.Interstitial, PlacementFormat.Rewarded, PlacementFormat.AppOpen ->
            error("adSizeFor called for non-AdView format ${cfg.format}")
    }

    private fun wireProcessLifecycle(worker: GooglePrefetchWorker) {
        // Detach any previous observer before attaching a new one.
        unwireProcessLifecycle()

        val observer = object : DefaultLifecycleObserver {
            // These follow process foreground and background, not any single Activity.
            override fun onStart(owner: LifecycleOwner) {
                worker.resumeAll()
            }

            override fun onStop(owner: LifecycleOwner) {
                worker.pauseAll()
            }
        }
        lifecycleObserver = observer
        // ProcessLifecycleOwner.lifecycle.addObserver must be invoked from the main thread.
        runOnMain { ProcessLifecycleOwner.get().lifecycle.addObserver(observer) }
    }

    private fun unwireProcessLifecycle() {
        // Clearing the field first makes a repeated call a no-op.
        val observer = lifecycleObserver ?: return
        lifecycleObserver = null
        runOnMain {
            try {
                ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
            } catch (_: Throwable) {
                // Best-effort removal.
            }
        }
    }

    /**
     * Runs inline on the main thread. From any other thread the block is posted and finishes
     * later, so callers cannot assume it has already run.
     */
    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            Handler(Looper.getMainLooper()).post { block() }
        }
    }

    /**
     * Formats served by [GooglePrefetchWorker] (AdView + native loaders). Fullscreen
     * formats are routed to [PreloaderRegistry].
     */
    private val WORKER_FORMATS: Set<PlacementFormat> = setOf(
        PlacementFormat.Banner,
        PlacementFormat.Mrec,
        PlacementFormat.Native,
    )
}
