package com.calbevan.background_service_plugin.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The plugin's Crashlytics access: the class is looked up once, so a missing library costs one try. */
internal object CrashlyticsLogger {

    object InstanceHolder {
        val crashlyticsClass: Class<*>? by lazy { OptionalLookup.CRASHLYTICS_CLASS() as Class<*>? }
    }

    private fun crashlytics(): FirebaseCrashlytics? = OptionalLookup.CRASHLYTICS_INSTANCE() as FirebaseCrashlytics?

    fun log(message: String) {
        crashlytics()?.log(message)
    }

    fun recordError(message: String, error: Throwable) {
        val instance = crashlytics() ?: return
        instance.log(message)
        instance.recordException(error)
    }

    fun recordErrorWithContext(message: String, error: Throwable, context: Map<String, String>) {
        val instance = crashlytics() ?: return
        context.forEach { (key, value) -> instance.setCustomKey(key, value) }
        recordError(message, error)
    }
}
