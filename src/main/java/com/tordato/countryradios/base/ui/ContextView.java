package com.tordato.countryradios.base.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.tordato.radios.sg.R;
import com.google.android.material.snackbar.Snackbar;
import kotlin.jvm.functions.Function0;

public final class ContextView {
    /**
     * Builds a snackbar with a highlight background, white text and an optional action, then
     * queues it. Throws IllegalArgumentException if no CoordinatorLayout or FrameLayout lies above
     * view.
     */
    public static Snackbar makeSnackbar(ContextView contextView, View view, String message, int duration, String actionLabel, Function0 action) {
        contextView.getClass();
        int backgroundColor = ContextCompat.getColor(view.getContext(), R.color.snackbar_background_highlight);
        // make walks up to a CoordinatorLayout or the content frame, the last FrameLayout seen
        // being the fallback.
        Snackbar snackbar = Snackbar.make(view, message, duration);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(backgroundColor);
        ((TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(-1);
        // A null or empty label leaves the snackbar without an action button; a click on it runs
        // the action and dismisses the snackbar.
        if (!TextUtils.isEmpty(actionLabel)) {
            snackbar.setAction(actionLabel, new ActionClickListener(action, 0));
        }
        snackbar.setActionTextColor(-1);
        // The snackbar manager shows it now, or queues it after the one on screen.
        snackbar.show();
        return snackbar;
    }
}
