package com.weldedor.android.xmediator.core.internal

internal class DiscardEventForwarder(
    private val discardReporter: DiscardReporter,
)
