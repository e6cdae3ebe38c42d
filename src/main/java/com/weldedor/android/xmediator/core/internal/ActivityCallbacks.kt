package com.weldedor.android.xmediator.core.internal

internal class ActivityCallbacks(
    private val delegateFactory: DelegateFactory,
    private val delegateFactory2: DelegateFactory,
)
