package com.calbevan.background_service_plugin.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * This class helps find either the Crashlytics class (FirebaseCrashlytics)
 * or its instance object, depending on the [kind] parameter.
 *
 * Normally, you'd call this via [CRASHLYTICS_CLASS] or [CRASHLYTICS_INSTANCE].
 * It tries to load the needed class or get its instance using reflection,
 * so that a missing library yields null instead of a crash.
 *
 * @param kind Which kind of check we want: 0 for the class, 1 for the instance.
 */
internal class OptionalLookup(val kind: Int) : () -> Any? {
    /**
     * Shared lookups, so callers do not create new instances.
     */
    companion object {
        /**
         * Returns the FirebaseCrashlytics class if available, otherwise null.
         */
        val CRASHLYTICS_CLASS = OptionalLookup(0)

        /**
         * Returns the FirebaseCrashlytics instance if available, otherwise null.
         */
        val CRASHLYTICS_INSTANCE = OptionalLookup(1)
    }

    /**
     * Figures out which kind of check to do (class or instance).
     * If the underlying crash library is missing, it just returns null.
     */
    override fun invoke(): Any? {
        // 0 selects the class; any other value selects the instance.
        return if (kind == 0) {
            try {
                // The class literal is resolved at runtime, so a missing Crashlytics library shows
                // up here as NoClassDefFoundError.
                FirebaseCrashlytics::class.java
            } catch (e: ClassNotFoundException) {
                null
            } catch (e: NoClassDefFoundError) {
                null
            }
        } else {
            // The static getInstance is called with a null receiver. The result is null whenever
            // crashlyticsClass is null.
            try {
                // Obtain the instance reflectively through the static getInstance method
                (CrashlyticsLogger.InstanceHolder.crashlyticsClass?.getMethod("getInstance"))
                    ?.invoke(null)
            } catch (e: Exception) {
                null
            } catch (e: NoClassDefFoundError) {
                // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch.
                null
            }
        }
    }
}
