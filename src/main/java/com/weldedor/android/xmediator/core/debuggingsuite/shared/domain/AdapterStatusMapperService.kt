package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus

/** Tells whether the adapter a mediator or network names is in the app. */
interface AdapterStatusMapperService {
    suspend fun mapStatus(information: AdapterInformation): AdapterStatus
}
