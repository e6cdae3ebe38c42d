package com.garlano.ituner.preference;

import android.content.DialogInterface;

/** Negative-button handler for the support dialog: it cancels the dialog. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
