package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;

import com.drabenex.xmediator.core.api.entities.InitSettings;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Reports the outcome of initialize through onSuccess or onFailure. getState exposes the current
 * InitializationState.
 */
public interface XMediatorInitializer {

    @NotNull
    InitializationState getState();

    void initialize(@NotNull Activity activity, @NotNull String str, @NotNull InitSettings initSettings, @NotNull Function1<? super com.drabenex.xmediator.core.api.entities.InitResult, kotlin.Unit> onSuccess, @NotNull Function1<? super com.drabenex.xmediator.core.api.entities.MediationResult, kotlin.Unit> onFailure);
}
