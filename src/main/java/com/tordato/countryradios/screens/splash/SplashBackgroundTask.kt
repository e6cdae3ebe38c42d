package com.tordato.countryradios.screens.splash

import com.tordato.countryradios.screens.podcasts.MultiTaskLambda
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout

internal suspend fun loadDaoSession(presenter: SplashDelayHelper) {
    val appContext = presenter.appContext
    // Building and storing the session under daoLock keeps it from racing with other code holding
    // the same lock.
    synchronized(appContext.daoLock) {
        val session = _COROUTINE.a.n(appContext)
        appContext.daoSession.set(session)
    }
    @Suppress("UNCHECKED_CAST")
    val loadTask = MultiTaskLambda(3, presenter, null) as suspend CoroutineScope.() -> Unit
    coroutineScope(loadTask)
}

internal suspend fun fetchRemoteConfigWithTimeout(presenter: SplashDelayHelper) {
    // At least 5000 ms; a longer splashDelay extends it. On expiry withTimeout throws, so
    // fetchValues is skipped.
    val timeout = max(5000L, SplashDelayHelper.splashDelay)

    withTimeout(timeout) {
        fetchRemoteConfig(presenter)
    }
    presenter.remoteConfigRepository.fetchValues()
}
