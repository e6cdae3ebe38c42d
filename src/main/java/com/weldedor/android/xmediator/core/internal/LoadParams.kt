package com.weldedor.android.xmediator.core.internal

import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterUtils
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.api.Banner

internal class LoadParams(
    private val placementId: String,
    private val application: Application,
    private val adType: AdType,
    private val size: Banner.Size?,
    private val dispatchers: CoroutineContextProvider,
    private val adapterStatusMapper: AdapterStatusMapper,
    private val initConfigProvider: InitConfigProvider,
    private val mediationAdapterUtils: MediationAdapterUtils,
)
