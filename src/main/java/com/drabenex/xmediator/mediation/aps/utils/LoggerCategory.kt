package com.drabenex.xmediator.mediation.aps.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val CATEGORY = Category("NW-APS")

internal val loggerCategory: Category get() = CATEGORY
internal val Category.Companion.loggerCategory: Category get() = CATEGORY
internal val logCategory: Category get() = CATEGORY
internal val Category.Companion.logCategory: Category get() = CATEGORY
internal val Category.Companion.aps: Category get() = CATEGORY
