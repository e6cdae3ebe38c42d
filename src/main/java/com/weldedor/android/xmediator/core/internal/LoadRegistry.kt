package com.weldedor.android.xmediator.core.internal

internal class LoadRegistry(
    private val capacity: Int,
)
