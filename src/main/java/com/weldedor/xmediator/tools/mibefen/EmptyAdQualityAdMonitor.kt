/*
 * Does nothing as a monitor: it always allows showing, offers no ad of its own, and start returns
 * the initializer it received.
 */
package com.weldedor.xmediator.tools.mibefen

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener

internal class EmptyAdQualityAdMonitor : AdQualityAdMonitor {
    override fun canShow(): Boolean = true

    override fun getAdToShow(): Any? = null

    override fun start(
        listener: AdQualityAdMonitorListener,
        initializer: Any?,
    ): Any? = initializer
}
