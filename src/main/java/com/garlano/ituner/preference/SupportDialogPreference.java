/*
 * Extends the web-view preference dialog with two buttons. The negative one is wired to
 * CancelClickListener, and the positive one starts a support email through
 * SupportEmailClickListener.
 */
package com.garlano.ituner.preference;

import androidx.appcompat.app.AlertDialog;

import com.tordato.radios.sg.R;

public class SupportDialogPreference extends WebViewDialog {
    @Override // androidx.preference.PreferenceDialogFragmentCompat
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        builder.setNegativeButton(17039360, new CancelClickListener());
        builder.setPositiveButton(R.string.TRANS_SUPPORT_POSITIVE, new SupportEmailClickListener(this));
    }
}
