/*
 * Exposes one shared NW-TAPPX logging category and trims a UUID string to its last dash-separated
 * segment.
 */
package com.drabenex.xmediator.mediation.tappx.utils

import com.drabenex.xmediator.core.utils.logging.Category
import java.util.UUID

private val CATEGORY = Category("NW-TAPPX")

internal val category: Category get() = CATEGORY
internal val Category.Companion.category: Category get() = CATEGORY

internal fun lastUuidSegment(uuid: UUID): String {
    return uuid.toString().split("-").last()
}
