package com.calbevan.background_service_plugin.util

/** The plugin's Crashlytics access: the class is looked up once, so a missing library costs one try. */
internal object CrashlyticsLogger {

    object InstanceHolder {
        val crashlyticsClass: Class<*>? by lazy { OptionalLookup.CRASHLYTICS_CLASS() as Class<*>? }
    }
}
