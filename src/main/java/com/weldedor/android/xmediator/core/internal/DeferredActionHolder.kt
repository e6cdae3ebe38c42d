package com.weldedor.android.xmediator.core.internal

internal class DeferredActionHolder(
    private val delegateFactory: DelegateFactory,
)
