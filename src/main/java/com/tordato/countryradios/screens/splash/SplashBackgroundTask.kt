package com.tordato.countryradios.screens.splash

import com.tordato.countryradios.screens.podcasts.MultiTaskLambda
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout

internal suspend fun loadDaoSession(presenter: SplashDelayHelper) {
    // daoSession() builds and stores the session under the app's lock, so it does not race with
    // other code opening it.
    presenter.navigator.daoSession()
    @Suppress("UNCHECKED_CAST")
    val loadTask = MultiTaskLambda(3, presenter, null) as suspend CoroutineScope.() -> Unit
    coroutineScope(loadTask)
}

internal suspend fun fetchRemoteConfigWithTimeout(presenter: SplashDelayHelper) {
    // At least 5000 ms; a longer splashDelay extends it. On expiry withTimeout throws, so
    // fetchValues is skipped.
    val timeout = max(5000L, SplashDelayHelper.getSplashDelay())

    withTimeout(timeout) {
        fetchRemoteConfig(presenter)
    }
    presenter.remoteConfigRepository.fetchValues()
}
