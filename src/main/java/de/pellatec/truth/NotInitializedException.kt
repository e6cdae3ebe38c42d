package de.pellatec.truth

/**
 * Thrown where the ground-truth SDK is used before GtConfigProvider has built a controller
 * (StartupTasksCoroutine tasks 2 and 3).
 */
class NotInitializedException : IllegalStateException("GeoTruth SDK is not initialized")
