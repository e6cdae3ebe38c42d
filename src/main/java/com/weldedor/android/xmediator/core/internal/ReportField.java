/*
 * Lists the fields a device report can hold: network, memory, hardware, software and lifecycle
 * data, ANR and crash totals, WebView, DNS, VPN and installer details. toString returns each
 * constant's name in lower case, underscores kept.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public enum ReportField {
    CONNECTION_TYPE,
    CARRIER,
    UPSTREAM,
    DOWNSTREAM,
    MEMORY_TOTAL,
    MEMORY_FREE,
    MEMORY_FREE_PERCENTAGE,
    MEMORY_THRESHOLD,
    MEMORY_APP_MAX,
    MEMORY_APP_USAGE,
    MEMORY_HEAP_JAVA_USAGE,
    MEMORY_HEAP_CODE_USAGE,
    MEMORY_HEAP_NATIVE_USAGE,
    MEMORY_HEAP_SYSTEM_USAGE,
    MEMORY_HEAP_OTHER_USAGE,
    MEMORY_HEAP_GRAPHIC_USAGE,
    MEMORY_APP_FREE_PERCENTAGE,
    MEMORY_HEAP_STACK_USAGE,
    HARDWARE_DEVICE,
    HARDWARE_MANUFACTURER,
    HARDWARE_MODEL,
    HARDWARE_ORIENTATION,
    HARDWARE_PRODUCT,
    HARDWARE_BRAND,
    HARDWARE_DISPLAY,
    HARDWARE_BOARD,
    HARDWARE_TYPE,
    HARDWARE_TAGS,
    HARDWARE_HOST,
    HARDWARE_DENSITY_DPI,
    HARDWARE_PIXELS_HEIGHT,
    HARDWARE_PIXELS_WIDTH,
    HARDWARE_HWD,
    SOFTWARE_OS_VERSION,
    SOFTWARE_OS_VERSION_INCREMENTAL,
    SOFTWARE_OS_VERSION_SECURITY_PATCH,
    SOFTWARE_OS_VERSION_RELEASE,
    SOFTWARE_OS_VERSION_CODENAME,
    SOFTWARE_OS_VERSION_PREVIEW_SDK_INT,
    SOFTWARE_USER_AGENT,
    SOFTWARE_COUNTRY,
    SOFTWARE_LANGUAGE,
    LIFECYCLE_APP_VISIBILITY,
    LIFECYCLE_STATUS,
    TOTAL_ANR,
    TOTAL_CRASH,
    WEB_VIEW_PACKAGE_NAME,
    WEB_VIEW_PACKAGE_VERSION,
    PRIVATE_DNS_ACTIVE,
    PRIVATE_DNS_SERVER,
    DNS_SERVERS,
    VPN_ACTIVE,
    INSTALLER_PACKAGE;

    /**
     * This override also changes string concatenation and String.valueOf, which give
     * "memory_free_percentage" for MEMORY_FREE_PERCENTAGE; name() still returns the upper-case
     * form.
     */
    @Override
    @NotNull
    public final String toString() {
        String name = name();
        Locale locale = Locale.US;
        return name.toLowerCase(locale);
    }
}
