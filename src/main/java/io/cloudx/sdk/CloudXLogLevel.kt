package io.cloudx.sdk

/**
 * Log levels of the SDK, lowest first. [NONE] silences the logcat output.
 */
enum class CloudXLogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, NONE
}
