package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.annotations.SerializedName
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds
import retrofit2.Response

/**
 * The ad repository the ad controllers load through: each load asks the config server for the
 * placement's waterfall (through the circuit breaker when it is on: from its cache or the CDN
 * fallback while the server fails) and tries its instances in order, on the networks the init
 * started, until one fills.
 */
internal class WaterfallAdRepository(
    private val application: Application,
    private val waterfallApi: Lazy<ConfigApi2>,
    private val dispatchers: CoroutineContextProvider,
    private val expirationReporter: ExpirationReporter,
    private val consentRepository: ConsentRepository,
    private val userProperties: UserPropertiesManager,
) : AdRepository {
    /** Claimed once by whoever starts the repository (the init, or its deferred start). */
    val started = AtomicBoolean(false)

    private val networks = ConcurrentHashMap<String, Pair<AdapterLoader, PartnerInit>>()
    private val networkInitStore = NetworkInitStore()

    fun start() {
        XMediatorLogger.info(Category.adRepository) { "Ad repository started" }
    }

    /**
     * A network the init loaded and started, kept for the waterfalls that name its class; its
     * loader starts it and hands the consent, adapter toggles and user properties on to each adapter it creates.
     */
    fun register(partnerInit: PartnerInit, network: InitializableNetwork): AdapterLoader =
        AdapterLoader(network, dispatchers, expirationReporter, consentRepository, SystemClock2(), userProperties)
            .also { networks[partnerInit.classname] = it to partnerInit }

    override suspend fun load(request: UserRequest): Either<LoadFailure, AdPromise> {
        if (XMediatorToggles.isAppDisabled) return LoadFailure.AppDisabled.error()
        val locator = PlacementLocator(request.waterfallId, request.adType?.value ?: "")
        val response = try {
            waterfallApi.value.fetchWaterfall(locator, locator.key(), locator.cdnKey())
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            XMediatorLogger.error(Category.adRepository) { "Waterfall request failed: $e" }
            val error = if (e is SocketTimeoutException) HttpError.SocketTimeout else HttpError.Unexpected(e.message ?: "")
            return LoadFailure.RequestError(error).error()
        }
        val waterfall = response.body()
            ?: return LoadFailure.RequestError(HttpError.Unexpected("HTTP ${response.code()}")).error()
        val adType = AdType.entries.firstOrNull { it.value == (waterfall.adType ?: request.adType?.value) }
            ?: return LoadFailure.PlacementDisabled.error()
        val loadId = UUID.randomUUID().toString()
        val attempts = mutableListOf<AdLoadAttempt>()
        fun result() = AdapterLoadResult(
            loadId, request.waterfallId, null, waterfall.auctionId ?: loadId, attempts.toList(), adType.value, null, adType,
        )
        for (instance in waterfall.entries) {
            val info = InternalInstanceInformation(
                instance.id, instance.name, instance.className, instance.name, false,
                instance.ecpm ?: 0f, null, null, instance.priority ?: 0,
            )
            val startedAt = System.currentTimeMillis()
            when (val loaded = loadInstance(instance, adType, request.bannerSize, waterfall.timeoutMillis() ?: 3000L, request.customProperties)) {
                is Either.Success -> {
                    val (loadable, loadInfo) = loaded.value
                    attempts += AdLoadAttempt.AdLoadSuccess(
                        info, System.currentTimeMillis() - startedAt, loadInfo.subNetwork, loadInfo.creativeId,
                        (instance.ecpm ?: 0f).toDouble(), loadInfo.extras,
                    )
                    return LoadedAd(result(), loadable).success()
                }
                is Either.Error -> attempts += AdLoadAttempt.AdLoadFailure(
                    info, System.currentTimeMillis() - startedAt, loaded.error.toInstanceError(), null,
                )
            }
        }
        return LoadFailure.LoadErrorResult(result()).error()
    }

    override fun release(placementId: String) {
        XMediatorLogger.debug(Category.adRepository) { "Released $placementId" }
    }

    /**
     * Hands the instance to its own AdapterLoader3, which starts its network through the network's
     * AdapterLoader (the consent applied), creates its adapter and loads it; the loader's timers end
     * an instance whose start or load does not answer within the waterfall's instance timeout, and
     * it then gives way to the next one (its adapter torn down).
     */
    private suspend fun loadInstance(
        instance: ConfigEntry,
        adType: AdType,
        bannerSize: Banner.Size?,
        timeoutMs: Long,
        customProperties: CustomProperties,
    ): Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>> = withContext(dispatchers.main) {
        val activity = ServiceLocator.activityProvider?.provide()
        val initApi = InitApi { networkKey ->
            networks[networkKey]?.let { (network, partnerInit) -> RegisteredNetwork(network, partnerInit, WeakReference(activity)).success() }
                ?: AdapterLoadError.Initialization.error()
        }
        val loader = AdapterLoader3(
            UUID.randomUUID().toString(), initApi, dispatchers, application, WeakReference<Activity>(activity),
            LoadableFactory(adType, bannerSize), SystemClock2(), ServiceLocator.initConfigProvider.value, networkInitStore,
        )
        val result = CompletableDeferred<Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>>>()
        val listener = object : LoadListener {
            override fun onLoaded(success: AdapterLoadResult.LoadSuccess) {
                result.complete((success.loadable to success.loadInfo).success())
            }

            override fun onFailure(failure: AdapterLoadResult.LoadFailure) {
                result.complete(failure.error.error())
            }

            // This waterfall tries its instances one after another: a soft timeout moves it on too,
            // and the late load it would still take is dropped with the others below.
            override fun onFailureSoft(failure: AdapterLoadResult.LoadFailure) {
                result.complete(failure.error.error())
            }
        }
        val entry = WaterfallInstanceResolutionInfo(instance.toDomain().copy(timeout = timeoutMs.milliseconds), null)
        val load = launch {
            loader.loadAdapter(entry, listener, Timer(timeoutMs), Timer(CoreServices.timeouts.initTimeoutMillis), customProperties)
        }
        result.await().also {
            // A load that failed by a timeout is still waiting on its network or adapter: it is dropped.
            if (it is Either.Error && load.isActive) {
                load.cancel()
                loader.destroyAdapter()
            }
        }
    }

    private fun AdapterLoadError.toInstanceError(): InstanceError = when (this) {
        is AdapterLoadError.RequestFailed -> InstanceError.LoadFailed(adapterCode, errorName, errorMessage)
        is AdapterLoadError.Skipped -> InstanceError.Skipped(reason)
        AdapterLoadError.Timeout -> InstanceError.Timeout
        AdapterLoadError.Initialization -> InstanceError.InitializationFailed
        AdapterLoadError.InitTimeout -> InstanceError.InitTimeout
        AdapterLoadError.UnsupportedType -> InstanceError.UnsupportedType
        AdapterLoadError.InvalidConfiguration -> InstanceError.InvalidConfiguration()
        else -> InstanceError.LoadFailed(errorName = toString())
    }

    /** A filled load: its result and the adapter that shows it. */
    private class LoadedAd(override val result: AdapterLoadResult, override val loadable: Loadable) : AdPromise {
        override fun loadableForShow(): Loadable = loadable
    }
}

/** The waterfall asked for one placement. */
internal data class WaterfallRequest(@SerializedName("placement_id") val placementId: String)

/** A placement's waterfall: kept in the circuit breaker's cache by placement, in the CDN fallback by ad type. */
private class PlacementLocator(private val placementId: String, private val adType: String) : ConfigLocator {
    override fun key(): String = placementId

    override fun cdnKey(): String = adType
}

/** The config host's waterfall call (InitConfigApi) as the circuit breaker wraps it. */
internal class InitConfigWaterfallApi(private val api: InitConfigApi) : ConfigApi2 {
    override suspend fun fetchWaterfall(locator: ConfigLocator, key: String, cdnKey: String): Response<Waterfall> =
        api.waterfall(WaterfallRequest(key))

    override suspend fun fetchPhase(request: ConfigRequest, key: String, cdnKey: String): Response<Waterfall> =
        api.waterfall(WaterfallRequest(key))
}
