/*
 * Shows one SnackbarDialogFragment with the message and button labels passed as arguments, and
 * reports whether it was shown.
 */
package com.tordato.countryradios.base.ui;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import kotlin.Pair;

public final class SnackbarCompanion {

    public static boolean show(FragmentManager fragmentManager, String message, String positive, String negative) {
        // Returns false instead of showing when the manager has already saved its state, where a
        // normal show would throw. It also returns false when a dialog with this tag already
        // exists, so repeated calls add no duplicate.
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag("SnackbarDialogFragment") != null) {
            return false;
        }
        SnackbarDialogFragment snackbarDialogFragment = new SnackbarDialogFragment();
        snackbarDialogFragment.setArguments(BundleKt.bundleOf(new Pair("ARG_MESSAGE", message), new Pair("ARG_POSITIVE", positive), new Pair("ARG_NEGATIVE", negative)));
        snackbarDialogFragment.show(fragmentManager, "SnackbarDialogFragment");
        return true;
    }
}
