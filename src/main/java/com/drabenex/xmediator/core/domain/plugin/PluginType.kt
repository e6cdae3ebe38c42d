package com.drabenex.xmediator.core.domain.plugin

/** What a plugin named in the init config is: an attribution (MMP) or an analytics service. */
enum class PluginType {
    MMP,
    ANALYTICS,
}
