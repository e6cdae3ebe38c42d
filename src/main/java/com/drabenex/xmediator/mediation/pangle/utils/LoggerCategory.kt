package com.drabenex.xmediator.mediation.pangle.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val CATEGORY = Category("NW-PANGLE")

internal val loggerCategory: Category get() = CATEGORY
internal val Category.Companion.loggerCategory: Category get() = CATEGORY
internal val pangleLoggerCategory: Category get() = CATEGORY
internal val consentLoggerCategory: Category get() = CATEGORY
