package de.pellatec.truth

/**
 * The ground-truth SDK's settings that its callers read: the largest accepted location accuracy
 * in metres and the largest accepted fix age in milliseconds. A null value means the caller's
 * default applies.
 */
class AppConfig(
    @JvmField val maxAccuracy: Float?,
    @JvmField val maxLocationAge: Long?,
)
