package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report

import com.drabenex.xmediator.core.utils.logging.Category

/** Log category of the health check. */
val Category.Companion.healthCheck: Category get() = Category("HealthCheck")

/** Log category the published health-check reports are written under. */
val Category.Companion.healthCheckReport: Category get() = Category("HealthCheckReport")
