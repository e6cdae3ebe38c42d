package com.weldedor.android.xmediator.core.internal

/**
 * What the analytics and MMP plugins are configured from: the consent they must honour and the
 * app they run in.
 */
class PluginConfig(
    val consentStore: ConsentEventSink,
    val applicationInfo: ApplicationInfo,
)
