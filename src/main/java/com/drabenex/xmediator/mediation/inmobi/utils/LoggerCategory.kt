package com.drabenex.xmediator.mediation.inmobi.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val CATEGORY = Category("NW-INMOBI")

internal val loggerCategory: Category get() = CATEGORY
internal val Category.Companion.loggerCategory: Category get() = CATEGORY
internal val Category.Companion.inMobi: Category get() = CATEGORY
