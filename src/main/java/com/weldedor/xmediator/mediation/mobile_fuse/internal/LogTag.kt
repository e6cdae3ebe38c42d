package com.weldedor.xmediator.mediation.mobile_fuse.internal

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * The log category of the RenlaRix adapter: CATEGORY for the Java adapters, tag and
 * Category.renlaRix for the Kotlin ones.
 */
internal object LogTag {
    @JvmField
    val CATEGORY: String = "NW-RENLARIX"

    val tag: Category get() = Category(CATEGORY)
}

internal val Category.Companion.renlaRix: Category get() = LogTag.tag
