/*
 * Times how long the app stays in the background and may restart the owner's session when it
 * returns. A BACKGROUND event stamps the wall-clock time. Any other event measures the gap since
 * that stamp and adds it to the session's background time.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlin.time.Duration.Companion.milliseconds

internal class SessionEventHandler(private val owner: SessionTracker) {
    suspend operator fun invoke(event: AppLifecycleState) {
        when (event) {
            AppLifecycleState.BACKGROUND -> recordBackground()
            else -> computeGapAndMaybeReset()
        }
    }

    private fun recordBackground() {
        val nowMs = owner.wallClock.currentTimeMillis().milliseconds
        owner.lastBackgroundTime = nowMs
    }

    private fun computeGapAndMaybeReset() {
        // With no earlier background stamp there is no gap, so nothing is counted.
        val bg = owner.lastBackgroundTime ?: return
        val nowMs = owner.wallClock.currentTimeMillis().milliseconds
        val gap = nowMs - bg
        owner.session.backgroundTimeMs += gap.inWholeMilliseconds
        if (XMediatorToggles.clientSessionResetDisabled) return
        // The gap is added before the toggle check, so it counts even when resets are disabled.
        // For example, background at 1,000 ms and resume at 31,000 ms gives 30,000 ms, which
        // starts a new session if the timeout is 30 s or less.
        if (gap >= owner.inactiveTimeout) {
            owner.startNewSession(gap)
        }
    }
}
