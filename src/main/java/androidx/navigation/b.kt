package androidx.navigation

import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CoreProviderLogger
import com.weldedor.android.xmediator.core.internal.CacheEntry
import com.weldedor.android.xmediator.core.internal.DefaultAdCache

/**
 * Not Navigation code: one of the app's merged Function0 classes, under the name its caller uses.
 * Kind 1 (SwitchableSuspendLambda case 29, at the start): the stored alarm time and whether the
 * alarm is on go to every analytics listener as user properties. Kind 4 (DefaultAdCache): the log
 * text of an instance added to the cache. The two kinds take their arguments in other orders.
 */
class b(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        4 -> DefaultAdCache.addedMessage(first as CacheEntry, second as Boolean, third as DefaultAdCache)
        else -> {
            val analytics = second as AnalyticsManager
            CoreProviderLogger.logEvent("ALARM_TIME", first as String, analytics.trackers)
            CoreProviderLogger.logEvent("ALARM_ENABLED", third.toString(), analytics.trackers)
        }
    }
}
