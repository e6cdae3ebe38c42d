/*
 * Wraps one of several layouts behind a single binding, with rootKind picking how getRoot reads
 * the stored views. The two-argument constructor sets rootKind 3, under which the FrameLayout kept
 * in extraView is the root. The three-argument constructor takes rootKind from its caller and
 * treats rootGroup as the root.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootSwitchBinding implements ViewBinding {
    // Selects which layout this binding wraps and so which view is the root
    public final int rootKind;
    public final View rootGroup;
    public final View extraView;

    /**
     * This constructor stores the ImageView in rootGroup and the FrameLayout in extraView, the
     * reverse of the other constructor, which is why case 3 reads extraView.
     */
    public RootSwitchBinding(FrameLayout rootView, ImageView appLogo) {
        this.rootKind = 3;
        this.rootGroup = appLogo;
        this.extraView = rootView;
    }

    public RootSwitchBinding(ViewGroup rootView, View alertTextview, int blockAll) {
        this.rootKind = blockAll;
        this.rootGroup = rootView;
        this.extraView = alertTextview;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Each cast throws ClassCastException if rootGroup's actual type does not match the kind;
        // values above 3 fall back to the ConstraintLayout cast.
        switch (this.rootKind) {
            case 0:
                return (LinearLayout) this.rootGroup;
            case 1:
                return (CardView) this.rootGroup;
            case 2:
                return (ConstraintLayout) this.rootGroup;
            case 3:
                return (FrameLayout) this.extraView;
        }
        return (ConstraintLayout) this.rootGroup;
    }
}
