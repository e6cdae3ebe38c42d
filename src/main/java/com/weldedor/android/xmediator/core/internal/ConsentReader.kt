package com.weldedor.android.xmediator.core.internal

internal class ConsentReader(
    private val consentProvider: ConsentProvider,
)
