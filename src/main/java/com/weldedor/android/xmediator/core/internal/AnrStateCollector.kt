/*
 * Starts and stops the periodic ANR check from app lifecycle changes: Foreground schedules the
 * starter's checkTask at once and then every 500 ms on its executor, and Background cancels it.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

internal class AnrStateCollector(private val starter: DeferredStarter) : FlowCollector<AppLifecycleState> {
    override suspend fun emit(value: AppLifecycleState) {
        when (value) {
            AppLifecycleState.Foreground -> {
                // A repeated Foreground emission is ignored while a check is already scheduled, so
                // only one periodic task runs.
                if (starter.scheduledCheck == null) {
                    starter.scheduledCheck = starter.executor.scheduleWithFixedDelay(
                        starter.checkTask,
                        0L,
                        500L,
                        TimeUnit.MILLISECONDS
                    )
                }
            }

            AppLifecycleState.Background -> {
                // Passing true interrupts a check that is running; clearing the field lets the
                // next Foreground schedule again.
                starter.scheduledCheck?.cancel(true)
                starter.scheduledCheck = null
            }
        }
    }
}
