package sdk.network.repository.collectors.mobile

import sdk.data.model.mobile.SimCard

/** The crowd SDK's mobile collector: the SIM's state and when it was last collected (0: collect again). */
object MobileCollector {
    @JvmStatic
    var simCard = SimCard()

    @JvmStatic
    var lastUpdateTime = 0L

    @JvmStatic
    fun resetLastUpdateTime() {
        lastUpdateTime = 0L
    }
}
