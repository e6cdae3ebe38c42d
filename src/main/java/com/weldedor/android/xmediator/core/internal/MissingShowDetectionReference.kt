/*
 * Zero-argument callback that calls handleMissingShowDetection on the held detector each time it
 * is invoked.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Function reference to [FullscreenEventDetector.handleMissingShowDetection].
 */
internal class MissingShowDetectionReference(
    private val receiver: FullscreenEventDetector,
) : () -> Unit {
    override fun invoke() {
        receiver.handleMissingShowDetection()
    }
}
