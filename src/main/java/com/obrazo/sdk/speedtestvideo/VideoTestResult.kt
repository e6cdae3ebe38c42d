/*
 * Holds the outcome state of one test plus its optional collected data.
 */
package com.obrazo.sdk.speedtestvideo

data class VideoTestResult(
    val state: VideoTestState,
    val maximumResolution: String = "",
    val adaptiveBufferPercentage: Float = 0F,
    val videoTestData: VideoTestData?
)
