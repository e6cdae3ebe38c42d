// SuspendLambda is internal to the Kotlin runtime, so its visibility checks are suppressed here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.garlano.android

import android.content.Context
import androidx.compose.runtime.h
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.consent.model.ConsentStatus
import com.garlano.ituner.ConsentObserver
import com.garlano.ituner.TaskRunner
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.tordato.radios.sg.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda whose body is selected by [caseIndex]; [first] and [second] hold the captured values.
 * Case 26 comes from ConsentSdkUpdater, 29 (the default) from CountryRadiosApplication; the other
 * cases, which no caller in the program creates, called the next-gen ads SDK's insides and are
 * dropped.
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
        // Both cases copy the captured first and ignore the argument. Any other index produces a
        // copy with index 29.
        val lambda = when (caseIndex) {
            26 -> SwitchableSuspendLambda(first, second, continuation, 26)
            else -> SwitchableSuspendLambda(first, second, continuation, 29)
        }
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
            26 -> {
                result.getOrThrow()
                val observer = first as ConsentObserver
                val consent = second as ConsentStatus
                TaskRunner.run(h(8, observer, consent))
                return Unit
            }

            else -> {
                result.getOrThrow()
                val appContext = first as Context
                val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
                val alarmTime = prefs.getString(appContext.getString(R.string.pref_key_alarm_time), null)
                // The task runs only when a non-blank alarm time is stored. The enabled flag
                // defaults to false.
                if (alarmTime != null && !alarmTime.isBlank()) {
                    val alarmEnabled = prefs.getBoolean(appContext.getString(R.string.pref_key_alarm), false)
                    val analytics = second as AnalyticsManager
                    TaskRunner.run(androidx.navigation.b(alarmTime, analytics, alarmEnabled, 1))
                }
                return Unit
            }
        }
    }
}
