package io.cloudx.sdk.internal.initialization

import android.content.Context
import android.os.Bundle
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.toCloudXError
import io.cloudx.sdk.adapter.CloudXAdViewAdapterFactory
import io.cloudx.sdk.adapter.CloudXAdapterInitParams
import io.cloudx.sdk.adapter.CloudXAdapterInitializationListener
import io.cloudx.sdk.adapter.CloudXAdapterInitializer
import io.cloudx.sdk.adapter.CloudXAdapterBidRequestExtrasProvider
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterFactory
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterFactory
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterFactory
import io.cloudx.sdk.adapter.CloudXRewardedAdapterFactory
import io.cloudx.sdk.internal.AdNetwork
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.config.Config
import io.cloudx.sdk.internal.renderer.RendererFactories
import io.cloudx.sdk.internal.util.CXResult
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray

/**
 * Finds the adapters of the config's bidders and initializes them. A network's adapter is the
 * package `io.cloudx.adapter.<network, lower case>`, holding an `Initializer` object and a factory
 * object per format it serves (`InterstitialFactory`, `AppOpenFactory`, `RewardedFactory`,
 * `AdViewFactory`, `NativeFactory`), and a `BidRequestExtrasProvider` object when it adds extras
 * to the bid requests. A network whose adapter is missing, fails or does not answer
 * within [initTimeoutMillis] is left out; its bids then find no adapter.
 */
internal class AdapterInitializerService(private val initTimeoutMillis: Long = 10_000L) {
    private val logger = CXLogger.forComponent("AdapterInitializerService")

    suspend fun resolveAndInitialize(
        context: Context,
        bidders: Map<String, Config.BidderConfig>,
        isTestMode: Boolean,
    ): CXResult<AdapterFactories> {
        val interstitials = mutableMapOf<AdNetwork, CloudXInterstitialAdapterFactory>()
        val appOpens = mutableMapOf<AdNetwork, CloudXAppOpenAdapterFactory>()
        val rewardeds = mutableMapOf<AdNetwork, CloudXRewardedAdapterFactory>()
        val adViews = mutableMapOf<AdNetwork, CloudXAdViewAdapterFactory>()
        val natives = mutableMapOf<AdNetwork, CloudXNativeAdAdapterFactory>()
        val extrasProviders = mutableMapOf<AdNetwork, CloudXAdapterBidRequestExtrasProvider>()
        for ((name, bidder) in bidders) {
            val pkg = "io.cloudx.adapter." + name.lowercase()
            val initializer = adapterObject<CloudXAdapterInitializer>("$pkg.Initializer")
            if (initializer == null) {
                logger.w("No adapter for bidder $name")
                continue
            }
            val error = initialize(context, name, initializer, bidder, isTestMode)
            if (error != null) {
                logger.e("Adapter $name not initialized: ${error.message}")
                continue
            }
            val network = AdNetwork.from(name)
            adapterObject<CloudXInterstitialAdapterFactory>("$pkg.InterstitialFactory")?.let { interstitials[network] = it }
            adapterObject<CloudXAppOpenAdapterFactory>("$pkg.AppOpenFactory")?.let { appOpens[network] = it }
            adapterObject<CloudXRewardedAdapterFactory>("$pkg.RewardedFactory")?.let { rewardeds[network] = it }
            adapterObject<CloudXAdViewAdapterFactory>("$pkg.AdViewFactory")?.let { adViews[network] = it }
            adapterObject<CloudXNativeAdAdapterFactory>("$pkg.NativeFactory")?.let { natives[network] = it }
            adapterObject<CloudXAdapterBidRequestExtrasProvider>("$pkg.BidRequestExtrasProvider")?.let { extrasProviders[network] = it }
            logger.i("Adapter $name initialized")
        }
        return CXResult.Success(AdapterFactories(RendererFactories(), interstitials, appOpens, rewardeds, adViews, natives, extrasProviders))
    }

    /** Runs the initializer on the main thread; the error it reports, a timeout error, or null once initialized. */
    private suspend fun initialize(
        context: Context,
        name: String,
        initializer: CloudXAdapterInitializer,
        bidder: Config.BidderConfig,
        isTestMode: Boolean,
    ): CloudXError? = withContext(Dispatchers.Main) {
        // Unit once initialized, the error it reported, or null when it did not answer in time.
        val outcome = withTimeoutOrNull(initTimeoutMillis) {
            suspendCancellableCoroutine<Any> { continuation ->
                val extras = Bundle().apply { bidder.initData.forEach { (k, v) -> putInitValue(k, v) } }
                val listener = object : CloudXAdapterInitializationListener {
                    override fun onInitialized() {
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                    override fun onInitializationFailed(error: CloudXError) {
                        if (continuation.isActive) continuation.resume(error)
                    }
                }
                initializer.initialize(
                    CloudXAdapterInitParams(context, extras, isTestMode, listener, CXLogger.forComponent("${name}Initializer"))
                )
            }
        }
        outcome as? CloudXError
            ?: if (outcome == null) CloudXErrorCode.ADAPTER_INITIALIZATION_ERROR.toCloudXError("no answer within ${initTimeoutMillis}ms") else null
    }

    /**
     * A JSON array of objects (such as a waterfall's placement list) goes into the extras as a list
     * of bundles, one string entry per field; any other value as a string.
     */
    private fun Bundle.putInitValue(key: String, value: String) {
        val array = if (value.startsWith("[")) runCatching { JSONArray(value) }.getOrNull() else null
        val objects = array?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }
        if (objects == null || objects.size != array?.length()) {
            putString(key, value)
            return
        }
        putParcelableArrayList(key, objects.mapTo(ArrayList()) { o ->
            Bundle().apply { o.keys().forEach { putString(it, o.optString(it)) } }
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> adapterObject(className: String): T? = try {
        Class.forName(className).getField("INSTANCE").get(null) as T
    } catch (e: ReflectiveOperationException) {
        null
    } catch (e: ClassCastException) {
        null
    }
}
