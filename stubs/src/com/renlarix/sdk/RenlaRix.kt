// Stand-in for the "RenlaRix" ad network SDK (com.renlarix.sdk; a renamed vendor SDK that is not
// served): initialization, privacy settings, bidding tokens and banner/interstitial/rewarded ads
// loaded from a bidding token. It makes no network calls: a token that carries a bid (JSON with
// "price" and optionally "creativeId") loads, any other token is not filled.
package com.renlarix.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences
import org.json.JSONObject

interface SdkInitListener {
    fun onInitSuccess()
    fun onInitError()
}

class RenlaRix private constructor() {
    companion object {
        internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        private var privacy: RenlaRixPrivacyPreferences = RenlaRixPrivacyPreferences.Builder().build()
        private val initializedKeys = mutableSetOf<String>()

        @Volatile
        var isInitialized: Boolean = false
            private set

        fun init(listener: SdkInitListener) {
            isInitialized = true
            mainHandler.post { listener.onInitSuccess() }
        }

        /** An app key is needed; a blank one fails. */
        fun init(context: Context, appKey: String?, listener: SdkInitListener) {
            if (appKey.isNullOrBlank()) {
                mainHandler.post { listener.onInitError() }
                return
            }
            synchronized(initializedKeys) { initializedKeys.add(appKey) }
            isInitialized = true
            mainHandler.post { listener.onInitSuccess() }
        }

        fun setPrivacyPreferences(preferences: RenlaRixPrivacyPreferences) {
            privacy = preferences
        }

        fun getPrivacyPreferences(): RenlaRixPrivacyPreferences = privacy
    }
}

object RenlaRixSettings {
    @Volatile
    private var testMode = false
    @Volatile
    var sdkAdapterName: String? = null
        private set
    @Volatile
    var sdkAdapterVersion: String? = null
        private set

    @JvmStatic
    fun setTestMode(testMode: Boolean) {
        this.testMode = testMode
    }

    @JvmStatic
    fun isTestMode(): Boolean = testMode

    @JvmStatic
    fun setSdkAdapter(name: String, version: String) {
        sdkAdapterName = name
        sdkAdapterVersion = version
    }
}

data class AdError(val errorCode: Int, val errorMessage: String)

data class WinningBidInfo(val creativeId: String?, val cpmPrice: Float)

object StabilityHelper {
    @JvmStatic
    fun logException(source: Any?, throwable: Throwable) {
        android.util.Log.w("RenlaRix", "exception in ${source?.javaClass?.simpleName}", throwable)
    }
}

/** What all ad types share: a placement, a listener, a load from a bidding token. */
abstract class RenlaRixAdBase<L : RenlaRixAdBase.BaseListener>(val placementId: String) {
    interface BaseListener {
        fun onAdLoaded()
        fun onAdNotFilled()
        fun onAdError(adError: AdError)
        fun onAdExpired()
        fun onAdClicked()
        fun onAdRendered()
    }

    protected var listener: L? = null
        private set
    var winningBidInfo: WinningBidInfo? = null
        protected set
    var isLoaded: Boolean = false
        protected set

    fun setListener(listener: L?) {
        this.listener = listener
    }

    /** A waterfall load without a bid: the stand-in has no ad to serve for it, so it is not filled. */
    fun loadAd() = loadAdFromBiddingToken(null)

    fun loadAdFromBiddingToken(token: String?) {
        if (!RenlaRix.isInitialized) {
            RenlaRix.mainHandler.post { listener?.onAdError(AdError(1, "SDK not initialized")) }
            return
        }
        val bid = token?.let { runCatching { JSONObject(it) }.getOrNull() }?.takeIf { it.has("price") }
        RenlaRix.mainHandler.post {
            if (bid == null) {
                listener?.onAdNotFilled()
            } else {
                winningBidInfo = WinningBidInfo(bid.optString("creativeId").ifEmpty { null }, bid.optDouble("price").toFloat())
                isLoaded = true
                listener?.onAdLoaded()
            }
        }
    }

    /** Shows a loaded ad: rendered, then [watched] on the listener; an unloaded ad is an error. */
    protected fun show(watched: (L) -> Unit) {
        if (!isLoaded) {
            RenlaRix.mainHandler.post { listener?.onAdError(AdError(5, "Ad not loaded")) }
            return
        }
        isLoaded = false
        RenlaRix.mainHandler.post {
            listener?.onAdRendered()
            listener?.let(watched)
        }
    }

    open fun destroy() {
        listener = null
        isLoaded = false
    }
}
