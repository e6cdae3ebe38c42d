package com.weldedor.android.xmediator.core.internal

/** One recorded end of the app's process, as ApplicationExitInfo gives it. */
internal data class ExitInfo(
    val reason: ExitReason,
    val timestamp: Long,
    val description: String?,
    val importance: ExitImportance,
    val status: Int,
    val processName: String?,
)

/** How important the process was to the user when it ended. */
internal enum class ExitImportance {
    FOREGROUND,
    FOREGROUND_SERVICE,
    VISIBLE,
    PERCEPTIBLE,
    SERVICE,
    TOP_SLEEPING,
    CANT_SAVE_STATE,
    CACHED,
    GONE,
    UNKNOWN,
}
