package com.weldedor.android.xmediator.core.internal

internal class UserSegmentTracker(
    private val userPropertiesManager: UserPropertiesManager,
    private val userSegmentStore: UserSegmentStore,
)
