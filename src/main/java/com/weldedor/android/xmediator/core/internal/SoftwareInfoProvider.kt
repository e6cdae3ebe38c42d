package com.weldedor.android.xmediator.core.internal

import android.app.Application
import android.os.Build
import java.util.Locale

/** The OS version, country and language, as the reports carry them (the SOFTWARE_* fields). */
internal class SoftwareInfoProvider : EventProvider {
    override fun initialize(application: Application) = Unit

    override fun close() = Unit

    override fun collect(request: InfoRequest): Map<String, Any?> = mapOf(
        ReportField.SOFTWARE_OS_VERSION.toString() to Build.VERSION.SDK_INT,
        ReportField.SOFTWARE_OS_VERSION_RELEASE.toString() to Build.VERSION.RELEASE,
        ReportField.SOFTWARE_OS_VERSION_INCREMENTAL.toString() to Build.VERSION.INCREMENTAL,
        ReportField.SOFTWARE_COUNTRY.toString() to Locale.getDefault().country,
        ReportField.SOFTWARE_LANGUAGE.toString() to Locale.getDefault().language,
    )
}
