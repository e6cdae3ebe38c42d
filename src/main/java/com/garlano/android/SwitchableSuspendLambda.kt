// SuspendLambda is internal to the Kotlin runtime, so its visibility checks are suppressed here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.garlano.android

import android.content.Context
import androidx.compose.runtime.h
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.location.LocationValue
import com.garlano.ituner.location.LocationHelper
import com.garlano.ituner.LocationUtils
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.tordato.radios.sg.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda whose body is selected by [caseIndex]; [first] and [second] hold the captured values.
 * Case 26 comes from ConsentSdkUpdater (the app and its ConsentConfig); case 27 saves a device
 * location (LocationHelper); case 29 from CountryRadiosApplication's start (the app and its
 * analytics). The other cases, which no caller in the program creates, called the next-gen ads
 * SDK's insides or classes no file has (28: StreamUrlProvider, StreamInfo) and are dropped.
 */
class SwitchableSuspendLambda(
    @JvmField var first: Any?,
    @JvmField val second: Any?,
    completion: Continuation<Any?>?,
    @JvmField val caseIndex: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>
        // The copy keeps the captured first and ignores the argument.
        val lambda = SwitchableSuspendLambda(first, second, continuation, caseIndex)
        @Suppress("UNCHECKED_CAST")
        return lambda as Continuation<Unit>
    }

    /**
     * Each call builds a fresh instance through create and runs its body once, so state from one
     * call is never shared with the next.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val continuation = p2 as Continuation<Any?>
        val lambda = create(p1, continuation) as SwitchableSuspendLambda
        lambda.invokeSuspend(Result.success(Unit))
        return Unit
    }

    /**
     * Every case calls getOrThrow first, so resuming with a failure rethrows before any side
     * effect. No case suspends, so each body runs to completion in one call.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            27 -> {
                result.getOrThrow()
                LocationHelper.saveLocation(first as Context, second as LocationValue)
                return Unit
            }

            29 -> {
                result.getOrThrow()
                val appContext = first as Context
                val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
                val alarmTime = prefs.getString(appContext.getString(R.string.pref_key_alarm_time), null)
                // The task runs only when a non-blank alarm time is stored. The enabled flag
                // defaults to false.
                if (alarmTime != null && !alarmTime.isBlank()) {
                    val alarmEnabled = prefs.getBoolean(appContext.getString(R.string.pref_key_alarm), false)
                    val analytics = second as AnalyticsManager
                    LocationUtils.runSafely(androidx.navigation.b(alarmTime, analytics, alarmEnabled, 1))
                }
                return Unit
            }

            else -> {
                result.getOrThrow()
                // Case 26: Unity's gdpr.consent metadata from the consent config (h kind 8).
                LocationUtils.runSafely(h(8, first, second))
                return Unit
            }
        }
    }
}
