package com.tordato.countryradios.screens.preferences

import android.content.Context
import com.garlano.android.SwitchableSuspendLambda
import com.garlano.ituner.managers.analytics.AnalyticsManager

/**
 * Written from its one caller, PreferencesFragment, which launches it when the alarm settings change
 * and may be scheduled: the stored alarm time and whether the alarm is on go to every analytics
 * tracker again, as they do at the app's start (SwitchableSuspendLambda case 29).
 */
class AlarmKeeperDispatcher(private val context: Context) {
    fun keepAlarms(analyticsManager: AnalyticsManager) {
        SwitchableSuspendLambda(context.applicationContext, analyticsManager, null, 29)
            .invokeSuspend(Result.success(Unit))
    }
}
