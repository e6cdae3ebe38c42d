package com.tordato.countryradios.screens.splash

import com.garlano.ituner.ad.AdManager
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

    // The app-open settings (APP_OPEN_PARAMS) are read while the splash shows.
    val adTaskJob = launch(Dispatchers.IO) { AdManager.loadAppOpenConfig() }

    // A timed-out fetch cancels only its own job, so joinAll still returns once the other jobs
    // finish.
    joinAll(daoSessionJob, backgroundJob, adTaskJob)

    val elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
    // For example, a splashDelay of 3000 ms with 1200 ms spent loading leaves 1800 ms. Slower
    // loading gives no wait.
    val remaining = SplashDelayHelper.getSplashDelay() - elapsed

    // The rest of the minimum splash time is waited out only while an app-open ad may still show
    if (remaining > 0L && withContext(Dispatchers.IO) { AdManager.canShowAds() }) {
        delay(remaining)
    }

    // timedOut makes a later onStart skip loading and proceed directly.
    presenter.timedOut = true
    presenter.activity.presenterReady = true
    presenter.activity.proceedToNext()
}
