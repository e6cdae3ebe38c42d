/*
 * Builds one FullscreenState keyed by AdAction and registers a guard function for each state in
 * which Load or Show is handled. The constructor reads two toggles once: the bypass value is
 * passed to FullscreenState, and the relaxed flag decides whether Load gets guards in LoadedState
 * and PreloadedState. canEnter then checks the machine's current state against a given set.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class AdStateMachines {
    @NotNull
    public final FullscreenState<AdAction> stateMachine;

    public AdStateMachines(
            @NotNull LoadGuard events,
            @NotNull kotlin.jvm.functions.Function0 showGuard,
            @NotNull kotlin.jvm.functions.Function0 dismissGuard,
            @NotNull kotlin.jvm.functions.Function0 closeGuard
    ) {
        XMediatorToggles xMediatorToggles;
        // IdleState is passed as the first argument. The toggles singleton is stored in
        // xMediatorToggles inside this expression, and the relaxed check below reuses that local.
        this.stateMachine = new FullscreenState<AdAction>(
                IdleState.INSTANCE,
                (xMediatorToggles = XMediatorToggles.INSTANCE).getFullscreenByPassStateMachine$com_weldedor_android_xmediator_core()
        );

        this.stateMachine.register(LoadingState.INSTANCE, AdAction.Load, events);
        this.stateMachine.register(WaitingState.INSTANCE, AdAction.Load, events);


        // With relaxed mode on, Load gets no guard in LoadedState or PreloadedState; these two
        // registrations are the only difference between the two setups.
        if (!xMediatorToggles.getFullscreenRelaxedStateMachineEnabled$com_weldedor_android_xmediator_core()) {
            this.stateMachine.register(LoadedState.INSTANCE, AdAction.Load, events);
            this.stateMachine.register(PreloadedState.INSTANCE, AdAction.Load, events);

        }
        this.stateMachine.register(ShowingState.INSTANCE, AdAction.Load, events);
        this.stateMachine.register(PresentingState.INSTANCE, AdAction.Load, events);
        this.stateMachine.register(ClosingState.INSTANCE, AdAction.Load, events);
        this.stateMachine.register(DisplayedState.INSTANCE, AdAction.Load, events);

        this.stateMachine.register(LoadingState.INSTANCE, AdAction.Show, showGuard);
        this.stateMachine.register(WaitingState.INSTANCE, AdAction.Show, showGuard);
        this.stateMachine.register(ShowingState.INSTANCE, AdAction.Show, showGuard);
        this.stateMachine.register(PresentingState.INSTANCE, AdAction.Show, showGuard);
        this.stateMachine.register(DisplayedState.INSTANCE, AdAction.Show, showGuard);
        this.stateMachine.register(ClosingState.INSTANCE, AdAction.Show, showGuard);

        // In IdleState and FailedState, Show uses its own guard instead of showGuard.
        this.stateMachine.register(IdleState.INSTANCE, AdAction.Show, dismissGuard);
        this.stateMachine.register(FailedState.INSTANCE, AdAction.Show, closeGuard);


    }

    /**
     * Returns true when bypass is on, otherwise whether currentState equals any passed state; an
     * empty argument list gives false unless bypass is on.
     */
    public final boolean canEnter(@NotNull FullscreenAdState... states) {
        FullscreenState<AdAction> machine = this.stateMachine;
        FullscreenState.State[] stateArray = Arrays.copyOf(states, states.length);
        // With the bypass toggle every state is accepted
        if (machine.bypassEnabled) {
            return true;
        }
        return ArraysKt.contains(stateArray, machine.currentState);
    }

}
