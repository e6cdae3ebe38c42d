package com.weldedor.android.xmediator.core.internal

/** An instance's loader, whose adapter is torn down when its load is given up. */
internal interface Initializer2 {
    suspend fun destroyAdapter()
}
