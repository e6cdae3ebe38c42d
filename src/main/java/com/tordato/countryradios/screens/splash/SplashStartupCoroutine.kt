package com.tordato.countryradios.screens.splash

import com.garlano.ituner.ad.TaskCoroutine
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.startSplash(presenter: SplashDelayHelper) {
    val startTime = System.nanoTime()

    val daoSessionJob = launch(Dispatchers.IO) { loadDaoSession(presenter) }

    this.coroutineContext.ensureActive()

    val backgroundJob = launch(Dispatchers.IO) {
        fetchRemoteConfigWithTimeout(presenter)
    }

    @Suppress("UNCHECKED_CAST")
    val adTask = TaskCoroutine(13, presenter, null) as suspend CoroutineScope.() -> Unit
    val adTaskJob = launch(Dispatchers.IO, block = adTask)

    // A timed-out fetch cancels only its own job, so joinAll still returns once the other jobs
    // finish.
    joinAll(daoSessionJob, backgroundJob, adTaskJob)

    val elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
    // For example, a splashDelay of 3000 ms with 1200 ms spent loading leaves 1800 ms. Slower
    // loading gives no wait.
    val remaining = SplashDelayHelper.splashDelay - elapsed

    // Decides whether the rest of the minimum splash time is waited out
    @Suppress("UNCHECKED_CAST")
    val waitCheck = ads_mobile_sdk.d0(2, 11, null) as suspend CoroutineScope.() -> Boolean

    if (remaining > 0L && withContext(Dispatchers.IO, waitCheck)) {
        delay(remaining)
    }

    // timedOut makes a later onStart skip loading and proceed directly.
    presenter.timedOut = true
    presenter.activity.presenterReady = true
    presenter.activity.proceedToNext()
}
