/*
 * Suspend callback that records connectivity on the banner, logs it at debug level, and
 * re-evaluates the retry timer.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.utils.logging.Level

internal class BannerRetryConnectivity(
    private val banner: Banner
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(isOnline: Boolean) {
        banner.isOnline = isOnline
        banner.log(Level.DEBUG) { "isOnline: $isOnline" }
        banner.updateRetryTimerState()
    }
}
