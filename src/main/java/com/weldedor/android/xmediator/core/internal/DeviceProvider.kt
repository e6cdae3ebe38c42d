package com.weldedor.android.xmediator.core.internal

import android.app.Application
import android.os.Build

/** The device's hardware, as the reports carry it (the HARDWARE_* fields). */
internal class DeviceProvider : EventProvider {
    private var application: Application? = null

    override fun initialize(application: Application) {
        this.application = application
    }

    override fun close() = Unit

    override fun collect(request: InfoRequest): Map<String, Any?> {
        val metrics = application?.resources?.displayMetrics
        return mapOf(
            ReportField.HARDWARE_DEVICE.toString() to Build.DEVICE,
            ReportField.HARDWARE_MANUFACTURER.toString() to Build.MANUFACTURER,
            ReportField.HARDWARE_MODEL.toString() to Build.MODEL,
            ReportField.HARDWARE_PRODUCT.toString() to Build.PRODUCT,
            ReportField.HARDWARE_BRAND.toString() to Build.BRAND,
            ReportField.HARDWARE_DENSITY_DPI.toString() to metrics?.densityDpi,
            ReportField.HARDWARE_PIXELS_HEIGHT.toString() to metrics?.heightPixels,
            ReportField.HARDWARE_PIXELS_WIDTH.toString() to metrics?.widthPixels,
        )
    }
}
