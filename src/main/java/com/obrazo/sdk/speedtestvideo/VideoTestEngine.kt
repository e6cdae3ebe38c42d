/*
 * Defines a stoppable video test engine; its implementation tracks one current suite and posts
 * suite events and the final combined result to the UI thread as tasks.
 */
package com.obrazo.sdk.speedtestvideo

sealed interface VideoTestEngine {
    /**
     * Stops the video test if currently running.
     */
    fun stop()

    class Impl(
            val suiteFactory: VideoTestSuite.Impl.Factory,
            listener: VideoTestHarnessListener
    ) : VideoTestEngine, VideoTestSuiteListener, ApplicationStateProvider.Listener {

        var currentSuite: VideoTestSuite? = null

        val listeners = ArrayList<Any>()

        val assetUrlSelector = FirstItemTestSuiteAssetUrlSelector()

        fun dispatch(event: VideoTestSuiteListenerEvent) {
            EventDispatchTask(event, this).postOnUiThread()
        }

        override fun stop() {
            checkUiThread()
            val suite = currentSuite ?: return
            val result = suite.stop()
            val result1 = VideoTestCombinedResult(result)
            // Cleared before delivery so the harness, which refuses to start while a suite is set,
            // can start again.
            currentSuite = null
            ResultDeliveryTask(this, result1).postOnUiThread()
        }
    }
}
