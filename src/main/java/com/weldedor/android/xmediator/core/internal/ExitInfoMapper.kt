package com.weldedor.android.xmediator.core.internal

import android.app.ActivityManager.RunningAppProcessInfo
import android.app.ApplicationExitInfo
import android.os.Build
import androidx.annotation.RequiresApi

/** Maps the platform's ApplicationExitInfo to the SDK's ExitInfo. */
@RequiresApi(Build.VERSION_CODES.R)
internal object ExitInfoMapper {
    fun toExitInfo(info: ApplicationExitInfo): ExitInfo =
        ExitInfo(reason(info.reason), info.timestamp, info.description, importance(info.importance), info.status, info.processName)

    private fun reason(reason: Int): ExitReason = when (reason) {
        ApplicationExitInfo.REASON_CRASH -> ExitReason.CRASH
        ApplicationExitInfo.REASON_CRASH_NATIVE -> ExitReason.CRASH_NATIVE
        ApplicationExitInfo.REASON_ANR -> ExitReason.ANR
        ApplicationExitInfo.REASON_LOW_MEMORY -> ExitReason.LOW_MEMORY
        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> ExitReason.EXCESSIVE_RESOURCE_USAGE
        ApplicationExitInfo.REASON_USER_REQUESTED -> ExitReason.USER_REQUESTED
        ApplicationExitInfo.REASON_USER_STOPPED -> ExitReason.USER_STOPPED
        ApplicationExitInfo.REASON_DEPENDENCY_DIED -> ExitReason.DEPENDENCY_DIED
        ApplicationExitInfo.REASON_OTHER -> ExitReason.OTHER
        ApplicationExitInfo.REASON_SIGNALED -> ExitReason.SIGNALED
        ApplicationExitInfo.REASON_PERMISSION_CHANGE -> ExitReason.PERMISSION_CHANGE
        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> ExitReason.INITIALIZATION_FAILURE
        else -> ExitReason.UNKNOWN
    }

    private fun importance(importance: Int): ExitImportance = when (importance) {
        RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> ExitImportance.FOREGROUND
        RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> ExitImportance.FOREGROUND_SERVICE
        RunningAppProcessInfo.IMPORTANCE_VISIBLE -> ExitImportance.VISIBLE
        RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE -> ExitImportance.PERCEPTIBLE
        RunningAppProcessInfo.IMPORTANCE_SERVICE -> ExitImportance.SERVICE
        RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING -> ExitImportance.TOP_SLEEPING
        RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE -> ExitImportance.CANT_SAVE_STATE
        RunningAppProcessInfo.IMPORTANCE_CACHED -> ExitImportance.CACHED
        RunningAppProcessInfo.IMPORTANCE_GONE -> ExitImportance.GONE
        else -> ExitImportance.UNKNOWN
    }
}
