package com.drabenex.xmediator.mediation.moloco.entities

import com.moloco.sdk.publisher.MediationInfo

/** What every Moloco ad is created with: the mediation the SDK was initialized for. */
object MolocoAdapter {
    @Volatile
    var mediationInfo: MediationInfo = MediationInfo("XMediator")
}
