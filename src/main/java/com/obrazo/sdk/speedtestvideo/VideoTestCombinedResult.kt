/*
 * Wraps one possibly null VideoTestResult for delivery when a test ends.
 */
package com.obrazo.sdk.speedtestvideo

data class VideoTestCombinedResult(
    val videoTestResult: VideoTestResult?
) {
    companion object
}
