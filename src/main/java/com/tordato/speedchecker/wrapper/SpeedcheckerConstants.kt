package com.tordato.speedchecker.wrapper

/**
 * The SDK's WorkManager tags (cancelled when it is disabled) and the manufacturers on whose devices
 * it never runs. The tree lists none of either, so both start empty.
 */
object SpeedcheckerConstants {
    val workerTags: List<String> = emptyList()
    val blockedManufacturers: List<String> = emptyList()
}
