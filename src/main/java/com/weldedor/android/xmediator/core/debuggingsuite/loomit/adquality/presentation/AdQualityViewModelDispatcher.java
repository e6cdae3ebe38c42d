/*
 * Lets one class stand for four state builders of AdQualityViewModel: each instance binds a view
 * model and a kind, and invoke returns whatever the matching static builder produces for that view
 * model. Kinds 0, 1 and 2 pick the success, loading and error builders, and every other kind picks
 * the empty-state builder.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation;

public final class AdQualityViewModelDispatcher implements kotlin.jvm.functions.Function0 {
    public final int switchField;
    public final com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityViewModel viewModel;

    public AdQualityViewModelDispatcher(com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityViewModel adQualityViewModel, int i) {
        this.switchField = i;
        this.viewModel = adQualityViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        switch (this.switchField) {
            case 0:
                return com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityViewModel.buildSuccessState(this.viewModel);
            case 1:
                return com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityViewModel.buildLoadingState(this.viewModel);
            case 2:
                return com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityViewModel.buildErrorState(this.viewModel);
            // Because default covers every unlisted value, a mistyped kind such as 4 or -1 yields
            // the empty state instead of failing.
            default:
                return com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation.AdQualityViewModel.buildEmptyState(this.viewModel);
        }
    }
}
