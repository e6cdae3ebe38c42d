package com.weldedor.android.xmediator.core.internal

/** What a viewability impression tracker reports once its timer runs out or it is released. */
sealed class ImpressionResult {
    object Viewed : ImpressionResult()

    sealed class NotViewed : ImpressionResult() {
        object Obstructed : NotViewed()
        object Cancelled : NotViewed()
    }
}
