/*
 * Button listener for SnackbarDialogFragment. Kind 0 reports a positive result through
 * sendResult(true) and then dismisses, while kind 1 and every other kind dismiss without sending
 * any result. Dismissal uses dismissAllowingStateLoss, so it does not throw when the host's state
 * is already saved.
 */
package com.tordato.countryradios.base.ui;

import android.view.View;

public final class SnackbarButtonListener implements View.OnClickListener {
    public final int kind;
    public final SnackbarDialogFragment fragment;

    public SnackbarButtonListener(SnackbarDialogFragment snackbarDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = snackbarDialogFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {

            case 0:
                SnackbarDialogFragment snackbarDialogFragment = this.fragment;
                // The result is sent before dismissal, while the fragment is still shown.
                snackbarDialogFragment.sendResult(true);
                snackbarDialogFragment.dismissAllowingStateLoss();
                return;
            case 1:
                SnackbarDialogFragment snackbarDialogFragment2 = this.fragment;
                snackbarDialogFragment2.dismissAllowingStateLoss();
                return;
            default:
                SnackbarDialogFragment snackbarDialogFragment3 = this.fragment;
                snackbarDialogFragment3.dismissAllowingStateLoss();
                return;
        }
    }
}
