package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report

import com.drabenex.xmediator.core.utils.logging.Category

/** Log category of the health check. */
val Category.Companion.healthCheck: Category get() = Category("HealthCheck")
