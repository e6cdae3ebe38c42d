package com.tordato.speedchecker.wrapper

/** What an evaluation tells SpeedcheckerWrapper.applyState to do with the SDK. */
sealed interface SessionFlowState

/** Stop measuring and disable the SDK's components. */
object LifecycleWaiter : SessionFlowState

/** Start measuring for at most [sessionMinutes] minutes (0 or less: no timed stop). */
data class AutoPlayResult(val sessionMinutes: Int) : SessionFlowState
