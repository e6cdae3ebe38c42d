package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.utils.logging.Category

internal val loggerCategory = Category("NW-UNITY")
