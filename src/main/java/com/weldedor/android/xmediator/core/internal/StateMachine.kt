package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles

/** A state of one fullscreen ad; [next] gives the state an event leads to, or null when the event is not valid here. */
sealed class FullscreenState {
    abstract fun next(event: FullscreenEvent): FullscreenState?
}

object IdleState : FullscreenState() {
    override fun next(event: FullscreenEvent) = when (event) {
        FullscreenEvent.Load -> LoadingState
        FullscreenEvent.Destroy -> DestroyedState
        else -> null
    }
}

object LoadingState : FullscreenState() {
    override fun next(event: FullscreenEvent) = when (event) {
        FullscreenEvent.Fill -> LoadedState
        FullscreenEvent.NoFill, FullscreenEvent.RequestFailed -> IdleState
        FullscreenEvent.Destroy -> DestroyedState
        else -> null
    }
}

object LoadedState : FullscreenState() {
    override fun next(event: FullscreenEvent) = when (event) {
        FullscreenEvent.Show -> ShowingState
        FullscreenEvent.Destroy -> DestroyedState
        else -> null
    }
}

object ShowingState : FullscreenState() {
    override fun next(event: FullscreenEvent) = when (event) {
        FullscreenEvent.Dismissed, FullscreenEvent.FailedToShow -> UsedState
        FullscreenEvent.Destroy -> DestroyedState
        else -> null
    }
}

object UsedState : FullscreenState() {
    override fun next(event: FullscreenEvent) = if (event == FullscreenEvent.Destroy) DestroyedState else null
}

object DestroyedState : FullscreenState() {
    override fun next(event: FullscreenEvent): FullscreenState? = null
}

/**
 * The fullscreen ad's state and the handlers for calls that arrive in a state with no valid
 * transition: a load that is not allowed, a show of an ad already used, a show before any load and
 * a show while loading.
 */
class StateMachine(
    private val onLoadNotAllowed: () -> Unit,
    private val onShowAlreadyUsed: () -> Unit,
    private val onShowNotRequested: () -> Unit,
    private val onShowLoading: () -> Unit,
) {
    inner class StateHolder {
        /** Read once: with the bypass toggle on, no state is checked. */
        val isUnrestricted: Boolean = "fullscreen_by_pass_state_machine" in XMediatorToggles.all
        var state: FullscreenState = IdleState

        fun onInvalidTransition(state: FullscreenState, event: FullscreenEvent) {
            when (event) {
                FullscreenEvent.Load -> onLoadNotAllowed()
                FullscreenEvent.Show -> when (state) {
                    IdleState -> onShowNotRequested()
                    LoadingState -> onShowLoading()
                    else -> onShowAlreadyUsed()
                }
                else -> Unit
            }
        }
    }

    val stateHolder = StateHolder()

    fun isIn(vararg states: FullscreenState): Boolean = stateHolder.isUnrestricted || stateHolder.state in states
}
