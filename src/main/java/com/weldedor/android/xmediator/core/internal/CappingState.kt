package com.weldedor.android.xmediator.core.internal

internal object CappingState
