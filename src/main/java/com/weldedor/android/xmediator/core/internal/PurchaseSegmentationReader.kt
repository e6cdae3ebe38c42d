package com.weldedor.android.xmediator.core.internal

internal class PurchaseSegmentationReader(
    private val purchaseSegmentation: PurchaseSegmentation,
)
