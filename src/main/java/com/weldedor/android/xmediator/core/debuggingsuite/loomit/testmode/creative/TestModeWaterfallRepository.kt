package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

/** The test-mode waterfalls the waterfall services are handed (the suite's test-mode screens fill it). */
class TestModeWaterfallRepository
