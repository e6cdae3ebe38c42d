/*
 * Builds and shows a Material Snackbar for any view, first finding a parent ViewGroup to host it
 * by climbing from the given view through its parents. The snackbar gets a highlight background,
 * the message, and an optional action button whose click runs the supplied Function0 wrapped in an
 * ActionClickListener. The shown snackbar is returned so callers can dismiss it or attach
 * callbacks.
 */
package com.tordato.countryradios.base.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.tordato.radios.sg.R;
import com.garlano.ituner.ad.natives.NativeClickListener;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function0;

public final class ContextView {
    public static Snackbar makeSnackbar(ContextView contextView, View view, String message, int duration, String actionLabel, Function0 action) {
        // getClass throws NullPointerException on a null receiver, so a null contextView fails
        // before any view work.
        contextView.getClass();
        ViewGroup viewGroup = null;
        int backgroundColor = ContextCompat.getColor(view.getContext(), R.color.snackbar_background_highlight);
        View current = view;
        // Walk up to a CoordinatorLayout or the content frame; the last FrameLayout seen is the fallback
        while (true) {
            if (current instanceof CoordinatorLayout) {
                viewGroup = (ViewGroup) current;
                break;
            } else {
                if (current instanceof FrameLayout) {
                    if (current.getId() == 16908290) {
                        viewGroup = (ViewGroup) current;
                        break;
                    }
                    // Without a break, a plain FrameLayout is only remembered, and a higher
                    // FrameLayout overwrites it. Example: a button inside FrameLayout A inside
                    // FrameLayout B, with B at the top of the tree, ends the walk with viewGroup
                    // set to B.
                    viewGroup = (ViewGroup) current;
                }
                ViewParent parent = current.getParent();
                // A parent that is not a View, such as the root view's parent, maps to null and
                // ends the walk.
                current = parent instanceof View ? (View) parent : null;
                if (current == null) {
                    break;
                }
            }
        }
        // Reached only when no CoordinatorLayout or FrameLayout lies on the path, for example a
        // parentless view that is neither of those itself.
        if (viewGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        } else {
            // make inflates the snackbar's layout into the parent found above.
            final Snackbar snackbar = Snackbar.make(viewGroup, message, duration);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(backgroundColor);
            ((TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(-1);

            final ActionClickListener actionClickListener = new ActionClickListener(action, 0);

            Button textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_action);
            CharSequence actionText = actionLabel;
            // isEmpty is true for both null and the empty string, so in either case the button is
            // hidden and its listener cleared. Otherwise the label is shown, and clicks go to a
            // NativeClickListener built with the snackbar and the action listener.
            if (!TextUtils.isEmpty(actionText)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(actionText);
                textView.setOnClickListener(new NativeClickListener(7, snackbar, actionClickListener));
            } else {
                textView.setVisibility(View.GONE);
                textView.setOnClickListener(null);
            }
            textView.setTextColor(-1);

            // The snackbar manager shows it now, or queues it after the one on screen.
            snackbar.show();
            return snackbar;
        }
    }
}
