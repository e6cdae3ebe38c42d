package com.drabenex.xmediator.mediation.tappx.utils

import com.drabenex.xmediator.core.utils.logging.Category
import java.util.UUID

internal val category = Category("NW-TAPPX")

/**
 * Keeps only the final group of the standard UUID text, the last 12 hex digits.
 */
internal fun UUID.lastUuidSegment(): String {
    return toString().split("-").last()
}
