/*
 * Sends clicks on the privacy settings screen to the GDPR, CCPA or COPPA handler of the captured
 * activity, or opens the consent vendors list, as chosen by the selector fixed at construction.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view;

import android.view.View;

import com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view.CMPVendorsActivity;

public final class PrivacySettingsClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any selector other than 0, 1 or 2 opens the vendors screen.
        switch (this.selector) {
            case 0:
                PrivacySettingsActivity.onGdprClick(this.activity, view);
                return;
            case 1:
                PrivacySettingsActivity.onCcpaClick(this.activity, view);
                return;
            case 2:
                PrivacySettingsActivity.onCoppaClick(this.activity, view);
                return;
            default:
                CMPVendorsActivity.Companion companion = CMPVendorsActivity.Companion;
                // vendorsSource is read from the activity at click time, not at construction, so
                // the screen opens with whatever source the activity holds when the button is
                // tapped.
                PrivacySettingsActivity privacySettingsActivity = this.activity;
                companion.launch(privacySettingsActivity, privacySettingsActivity.vendorsSource);
                return;
        }
    }

    public /* synthetic */ PrivacySettingsClickListener(PrivacySettingsActivity privacySettingsActivity, int selector) {
        this.selector = selector;
        this.activity = privacySettingsActivity;
    }

    public final /* synthetic */ PrivacySettingsActivity activity;
    public final /* synthetic */ int selector;
}
