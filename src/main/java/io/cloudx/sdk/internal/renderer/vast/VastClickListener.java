/*
 * Routes a click on a view to one of two VastAdActivity handlers, passing along the captured
 * VastPresentation and the clicked view. Variant 0 picks the primary handler and any other value
 * picks the secondary one.
 */
package io.cloudx.sdk.internal.renderer.vast;

import android.view.View;

public final class VastClickListener implements View.OnClickListener {
    // Selects which click handler runs.
    public final int variant;
    public final VastPresentation presentation;

    public VastClickListener(VastPresentation vastPresentation, int variant) {
        this.variant = variant;
        this.presentation = vastPresentation;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                VastAdActivity.handlePrimaryClick(this.presentation, view);
                return;
            default:
                VastAdActivity.handleSecondaryClick(this.presentation, view);
                return;
        }
    }
}
