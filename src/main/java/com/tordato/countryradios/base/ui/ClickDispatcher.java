/*
 * Click listener whose kind picks one fixed reaction to the clicked view. Kind 0 ignores the click
 * and kind 1 navigates up. Kinds 2 and 3 each hand the view to a static a method on a different
 * class, and any other kind hands it to NativeDiagnosticsDialog.a.
 */
package com.tordato.countryradios.base.ui;

import android.view.View;

import androidx.navigation.Navigation;

import com.tordato.countryradios.screens.podcasts.PodcastDetailCompanion;
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IAFBackgroundActivity;
import com.smaato.sdk.core.ui.ProgressView;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.NativeDiagnosticsDialog;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;

    public ClickDispatcher(int kind) {
        this.kind = kind;
    }

    private final void ignoreClick(View v) {}

    @Override
    public final void onClick(View v) {
        switch (this.kind) {

            case 0:
                return;
            case 1:
                PodcastDetailCompanion companion = PodcastDetailFragment.Companion;
                // findNavController searches the clicked view and its ancestors for a
                // NavController and throws IllegalStateException when none is set. Kind 1
                // therefore only works on views inside a navigation host.
                Navigation.findNavController(v).navigateUp();
                return;
            case 2:
                IAFBackgroundActivity.a(v);
                return;
            case 3:
                ProgressView.a(v);
                return;
            default:
                NativeDiagnosticsDialog.a(v);
                return;
        }
    }
}
