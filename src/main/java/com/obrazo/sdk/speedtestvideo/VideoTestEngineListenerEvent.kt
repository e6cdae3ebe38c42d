/*
 * Models the events a video test reports: Update subtypes describe a run in progress, and
 * EndOfTest subtypes close a run with the combined result, where failures also carry a
 * VideoTestError.
 */
package com.obrazo.sdk.speedtestvideo

import com.obrazo.sdk.speedtestvideo.config.AssetUrl

sealed class VideoTestEngineListenerEvent : VideoTestListenerEvent() {

    sealed class Update : VideoTestEngineListenerEvent() {
        object VideoTestStart : Update()

        data class VideoTestPlaybackStart(val assetUrl: AssetUrl) : Update()
        object VideoTestFirstFrame : Update()
        object VideoTestPlayerStall : Update()
        object VideoTestPlayerResume : Update()
        object VideoTestPlayerComplete : Update()
        data class VideoTestProgress(val progress: Float) : Update()
    }

    /**
     * Every end event exposes the combined result, so a listener can read the collected data
     * whether the test completed, was cancelled or failed.
     */
    sealed class EndOfTest(val combinedResult: VideoTestCombinedResult) : VideoTestEngineListenerEvent() {

        class VideoTestComplete(combinedResult: VideoTestCombinedResult) : EndOfTest(combinedResult) {
            /**
             * Written by hand because these are plain classes rather than data classes, so the
             * default toString would not show the result.
             */
            override fun toString(): String =
                "VideoTestEngineListenerEvent.EndOfTest.VideoTestComplete(combinedResult=$combinedResult)"
        }

        class VideoTestCancelled(combinedResult: VideoTestCombinedResult) : EndOfTest(combinedResult) {
            override fun toString(): String =
                "VideoTestEngineListenerEvent.EndOfTest.VideoTestCancelled(combinedResult=$combinedResult)"
        }

        class VideoTestFailed(val error: VideoTestError,
            combinedResult: VideoTestCombinedResult) : EndOfTest(combinedResult) {
            override fun toString(): String =
                "VideoTestEngineListenerEvent.EndOfTest.VideoTestFailed(error=$error, combinedResult=$combinedResult)"
        }
    }
}
