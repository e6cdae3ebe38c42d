package com.tordato.countryradios.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.google.android.material.R$id;
import com.google.android.material.R$layout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.m;
import com.ironsource.adqualitysdk.sdk.adapters.jc;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ContextView {
    /**
     * Builds a snackbar with a highlight background, white text and an optional action, then
     * queues it. Throws IllegalArgumentException if no CoordinatorLayout or FrameLayout lies above
     * view.
     */
    public static Snackbar makeSnackbar(ContextView contextView, View view, String message, int duration, String actionLabel, Function0 action) {
        contextView.getClass();
        ViewGroup viewGroup = null;
        int backgroundColor = ContextCompat.getColor(view.getContext(), R.color.snackbar_background_highlight);
        int[] styleAttrs = Snackbar.C;
        View view2 = view;
        // Walk up to a CoordinatorLayout or the content frame; the last FrameLayout seen is the fallback
        while (true) {
            if (view2 instanceof CoordinatorLayout) {
                viewGroup = (ViewGroup) view2;
                break;
            } else {
                if (view2 instanceof FrameLayout) {
                    // The content frame ends the walk at once. Other FrameLayouts are only
                    // remembered while the walk continues upward.
                    if (view2.getId() == 16908290) {
                        viewGroup = (ViewGroup) view2;
                        break;
                    }
                    viewGroup = (ViewGroup) view2;
                }
                ViewParent parent = view2.getParent();
                view2 = parent instanceof View ? (View) parent : null;
                if (view2 == null) {
                    break;
                }
            }
        }
        if (viewGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        } else {
            Context context = viewGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleAttrs);
            // The Material layout is used only when both theme attributes resolve. If either reads
            // -1, the older design layout is inflated.
            int resourceId = obtainStyledAttributes.getResourceId(0, -1);
            int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
            obtainStyledAttributes.recycle();
            SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) inflater.inflate(resourceId != -1 && resourceId2 != -1 ? R$layout.mtrl_layout_snackbar_include : R$layout.design_layout_snackbar_include, viewGroup, false);
            final Snackbar snackbar = new Snackbar(context, viewGroup, snackbarContentLayout, snackbarContentLayout);
            com.google.android.material.snackbar.i snackbarView = snackbar.i_3;
            ((SnackbarContentLayout) snackbarView.getChildAt(0)).getMessageView().setText(message);
            snackbar.k = duration;
            snackbarView.setBackgroundColor(backgroundColor);
            ((TextView) snackbarView.findViewById(R$id.snackbar_text)).setTextColor(-1);

            SnackbarCallback callback = new SnackbarCallback();
            // The callback list starts null and is created on first use.
            if (snackbar.s_3 == null) {
                snackbar.s_3 = new ArrayList<>();
            }
            snackbar.s_3.add(callback);

            final ActionClickListener actionClickListener = new ActionClickListener(action, 0);

            Button textView = ((SnackbarContentLayout) snackbar.i_3.getChildAt(0)).getActionView();
            CharSequence actionText = actionLabel;
            // A null or empty label hides the action button and clears its listener, so no earlier
            // click handler can still fire.
            if (!TextUtils.isEmpty(actionText)) {
                snackbar.B = true;
                textView.setVisibility(0);
                textView.setText(actionText);
                textView.setOnClickListener(new NativeClickListener(7, snackbar, actionClickListener));
            } else {
                textView.setVisibility(8);
                textView.setOnClickListener(null);
                snackbar.B = false;
            }
            ((SnackbarContentLayout) snackbar.i_3.getChildAt(0)).getActionView().setTextColor(-1);

            // Under the manager's lock, a snackbar that is already current gets the new duration
            // and its queued messages are cleared before G runs on it. Otherwise it becomes the
            // next record, and it is shown at once if nothing is showing or y returns false for
            // the shown record.
            jc manager = jc.A();
            int snackbarDuration = snackbar.g();
            com.google.android.material.snackbar.e managerCallback = snackbar.u;
            synchronized (manager.a_4) {
                if (manager.B(managerCallback)) {
                    m currentRecord = (m) manager.c;
                    currentRecord.b = snackbarDuration;
                    ((Handler) manager.b).removeCallbacksAndMessages(currentRecord);
                    manager.G((m) manager.c);
                } else {
                    m nextRecord = (m) manager.d_3;
                    boolean isNext = nextRecord != null ? nextRecord.a.get() == managerCallback : false;
                    if (isNext) {
                        ((m) manager.d_3).b = snackbarDuration;
                    } else {
                        // Only one record waits at a time. A different snackbar replaces whatever
                        // was queued.
                        manager.d_3 = new m(snackbarDuration, managerCallback);
                    }
                    m shownRecord = (m) manager.c;
                    if (shownRecord == null || !manager.y(shownRecord, 4)) {
                        manager.c = null;
                        manager.K();
                    }
                }
            }
            return snackbar;
        }
    }
}
