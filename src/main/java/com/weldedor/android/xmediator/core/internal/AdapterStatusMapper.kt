package com.weldedor.android.xmediator.core.internal

internal class AdapterStatusMapper(
    private val adapterStatusParser: AdapterStatusParser,
    private val adapterStatusContext: AdapterStatusContext,
)
