package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

/** One step of an ad's life, as the event viewer lists it. */
data class ViewerEvent(
    val timestamp: Long,
    val sessionAdId: String,
    val placementId: String?,
    val type: Type,
    val payload: Map<String, Any?>,
) {
    /** The steps follow the SDK's ad listeners. */
    enum class Type {
        Loading,
        Loaded,
        FailedToLoad,
        Showed,
        FailedToShow,
        Impression,
        Clicked,
        Dismissed,
        EarnedReward,
        Expired,
    }
}
