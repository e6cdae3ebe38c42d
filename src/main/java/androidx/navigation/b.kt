package androidx.navigation

import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CoreProviderLogger

/**
 * Not Navigation code: one of the app's merged Function0 classes, under the name its caller uses.
 * Only kind 1 is created (SwitchableSuspendLambda case 29, at the start): the stored alarm time
 * and whether the alarm is on go to every analytics listener as user properties.
 */
class b(
    private val alarmTime: String,
    private val analytics: AnalyticsManager,
    private val alarmEnabled: Boolean,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        CoreProviderLogger.logEvent("ALARM_TIME", alarmTime, analytics.trackers)
        CoreProviderLogger.logEvent("ALARM_ENABLED", alarmEnabled.toString(), analytics.trackers)
    }
}
