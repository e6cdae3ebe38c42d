package com.garlano.ituner

import android.app.Activity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal suspend fun autoCloseActivity(autoCloseSeconds: Int, holder: AutoCloseActivityCallbacks, activity: Activity) {
    // Long math avoids Int overflow, e.g. 30 seconds gives 30000 ms; zero or negative does not
    // wait.
    delay(autoCloseSeconds * 1000L)
    coroutineContext.ensureActive()

    try {
        if (!activity.isFinishing && !activity.isDestroyed) {
            holder.jobCancelled.set(true)
            activity.finish()
        }
    } catch (e: Throwable) {
        // Failures are recorded, not rethrown, so the job cleanup below still runs.
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    holder.autoCloseJob?.cancel()
    holder.autoCloseJob = null
}
