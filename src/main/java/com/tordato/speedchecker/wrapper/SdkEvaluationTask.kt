package com.tordato.speedchecker.wrapper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AppCompatActivity
import com.garlano.ituner.AppContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Decides from the remote config and the usage counters whether the SDK runs now (applyState's
 * evaluation): it stops on a blocked device, when disabled, before the configured session, past
 * the monthly start or zapping limits, or off Wi-Fi when Wi-Fi is required; otherwise it starts for
 * the configured minutes. [triggerSource] and [triggerTimestamp] say what asked for it.
 */
class SdkEvaluationTask(
    private val activity: AppCompatActivity,
    private val triggerSource: Int,
    private val triggerTimestamp: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> SdkEvaluation {

    override suspend fun invoke(scope: CoroutineScope): SdkEvaluation {
        val config = SpeedcheckerWrapper.loadRemoteConfig()
        val usageTracker = AppContext.instance.usageTracker
        val startsThisMonth = SpeedcheckerWrapper.loadMonthlyCounter(activity.applicationContext).startsCount
        val stop = SpeedcheckerWrapper.isBlockedManufacturer() ||
            !config.sdkEnabled ||
            usageTracker.getSessionsCount() < config.minSessionCountToStart ||
            (config.maxStartsPerMonth > 0 && startsThisMonth >= config.maxStartsPerMonth) ||
            (config.maxZappingsPerMonth > 0 && usageTracker.getZappingCounter().value > config.maxZappingsPerMonth) ||
            (config.startWifiOnly && !isOnWifi(activity))
        return SdkEvaluation(if (stop) LifecycleWaiter else AutoPlayResult(config.maxMinutesPerSession))
    }

    private fun isOnWifi(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
