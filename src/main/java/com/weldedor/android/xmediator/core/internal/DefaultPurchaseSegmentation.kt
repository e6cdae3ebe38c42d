package com.weldedor.android.xmediator.core.internal

internal class DefaultPurchaseSegmentation(
    private val purchaseStatsRepository: PurchaseStatsRepository,
    private val purchaseReporter: PurchaseReporter,
    private val sessionProvider: SessionProvider,
    private val uuidGenerator: UuidGenerator,
    private val systemClock2: SystemClock2,
) : PurchaseSegmentation
