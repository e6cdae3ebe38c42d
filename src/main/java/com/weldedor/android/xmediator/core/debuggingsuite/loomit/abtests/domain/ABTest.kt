package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

/** An A/B test of the app's config: its groups, the one the server assigns, and a forced one if any. */
data class ABTest(
    val id: String,
    val groups: List<String>,
    val defaultGroup: String?,
    val forcedGroup: String? = null,
)
