package com.drabenex.xmediator.mediation.vungle.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val CATEGORY = Category("NW-VUNGLE")

internal val loggerCategory: Category get() = CATEGORY
internal val Category.Companion.loggerCategory: Category get() = CATEGORY
