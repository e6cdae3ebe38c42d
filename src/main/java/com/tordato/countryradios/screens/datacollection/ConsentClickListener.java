/*
 * Handles the two links of the data-collection warning dialog. Kind 0 opens the opt-out dialog and
 * any other kind opens the privacy-policy dialog, both shown on the dialog's host activity.
 */
package com.tordato.countryradios.screens.datacollection;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garlano.mytunerlib.MyTunerUtils;

public final class ConsentClickListener implements View.OnClickListener {
    public final int kind;
    public final DataCollectionWarningDialog fragment;

    public ConsentClickListener(DataCollectionWarningDialog fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity;
        switch (this.kind) {
            case 0:
                activity = this.fragment.getActivity();
                // When the fragment is not attached, its activity is null and the click does
                // nothing.
                if (activity != null) {
                    MyTunerUtils.showOptOutDialog(activity);
                    return;
                }
                break;
            default:
                activity = this.fragment.getActivity();
                if (activity != null) {
                    MyTunerUtils.showPrivacyPolicyDialog(activity);
                    return;
                }
                break;
        }
    }
}
