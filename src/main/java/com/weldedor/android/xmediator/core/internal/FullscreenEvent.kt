package com.weldedor.android.xmediator.core.internal

/** The calls and adapter results that move a fullscreen ad's [StateMachine] from state to state. */
enum class FullscreenEvent {
    Load, Fill, NoFill, RequestFailed, Show, FailedToShow, Dismissed, Destroy
}
