package com.obrazo.sdk.speedtestvideo

interface VideoTestHarness : VideoTestEngine {

    /**
     * Marker type for harness factories.
     */
    interface Factory

    /**
     * This function should be called whenever the client is finished with this harness instance.
     */
    fun release()

    class Impl : VideoTestHarness {

        object Factory : VideoTestHarness.Factory

        val resourceManager = VideoPlayerResourceManager.Impl(VideoPlayer.Impl.Factory)

        val engine = VideoTestEngine.Impl(VideoTestSuite.Impl.Factory(resourceManager), VideoTestHarnessListener())

        /**
         * Starts the video test.
         */
        fun start(options: VideoTestOptions): Boolean {
            // Must run on the UI thread, as stop() does, so currentSuite is never read or written
            // concurrently.
            checkUiThread()
            // Only one suite may run at a time, so a second start returns false.
            if (engine.currentSuite != null) {
                return false
            }
            val currentSuite: VideoTestSuite.Impl = VideoTestSuite.Impl(
                engine.suiteFactory.resourceManager,
                engine,
                VideoTestSuite.Options(options.config, engine.assetUrlSelector)
            )
            // Set before the start task is posted, so a start() or stop() made in between already
            // sees this suite.
            engine.currentSuite = currentSuite
            SuiteStartTask(currentSuite).postOnUiThread()
            return true
        }

        override fun release() {
            resourceManager.releasePlayer()
            // The manager then no longer refers to the player that was just released.
            resourceManager.player = null
        }

        /**
         * Stops the video test if currently running.
         */
        override fun stop() {
            engine.stop()
        }
    }
}
