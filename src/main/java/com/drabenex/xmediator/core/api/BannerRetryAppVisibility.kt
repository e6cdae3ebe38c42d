/*
 * Suspend callback that pauses pending banner auto-retry while the app is in the background and
 * resumes it in the foreground.
 */
package com.drabenex.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.AppLifecycleState

internal class BannerRetryAppVisibility(
    private val banner: Banner
) : suspend (AppLifecycleState) -> Unit {

    override suspend fun invoke(visibilityState: AppLifecycleState) {
        when (visibilityState) {
            AppLifecycleState.Foreground -> {
                banner.pausePendingAutoRetryDueToUnattachedView = false
            }

            AppLifecycleState.Background -> {
                banner.pausePendingAutoRetryDueToUnattachedView = true
            }
        }
        // Re-evaluates the retry timer with the new flag.
        banner.updateRetryTimerState()
    }
}
