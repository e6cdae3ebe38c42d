package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

internal class DefaultAdEventObserver(
    private val coroutineScope: CoroutineScope,
    private val purchaseSegmentation: PurchaseSegmentation,
    private val adOpportunityEventTracker: AdOpportunityEventTracker,
    private val appEventHandler: AppEventHandler,
) : AdEventObserver
