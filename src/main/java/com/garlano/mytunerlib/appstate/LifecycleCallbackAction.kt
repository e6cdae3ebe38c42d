package com.garlano.mytunerlib.appstate

import android.app.Application
import kotlin.jvm.internal.Lambda

/**
 * Both branches pass the same monitor.observer, so unregistering removes exactly what case 0
 * added.
 */
class LifecycleCallbackAction(val monitor: AppStateMonitor, val caseIndex: Int) : Function1<Application, Unit>, Lambda<Unit>(1) {
    // case 0 registers the monitor's lifecycle observer, any other case unregisters it
    override fun invoke(application: Application) =
        when (caseIndex) {
            0 -> application.registerActivityLifecycleCallbacks(monitor.observer)
            else -> application.unregisterActivityLifecycleCallbacks(monitor.observer)
        }
}
