/*
 * Holds a root and two child views in View-typed fields, filled by one of three constructors. bind
 * looks up minutes_label and number under an existing view, then passes the root, that TextView
 * and that NumberPicker to the three-View constructor.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tordato.radios.sg.R;


public final class CrRegionsItemBinding implements ViewBinding {
    public final View rootView;
    public final View regionStationsCount;
    public final View regionTitle;

    public CrRegionsItemBinding(View root, View stationsCount, View title) {
        this.rootView = root;
        this.regionStationsCount = stationsCount;
        this.regionTitle = title;
    }

    /**
     * The ViewGroup argument is not stored; the second parameter becomes the root.
     */
    public CrRegionsItemBinding(ViewGroup viewGroup, View view, View stationsCountView, View titleView) {
        this.rootView = view;
        this.regionStationsCount = stationsCountView;
        this.regionTitle = titleView;
    }

    /**
     * Unlike the first constructor, here the second argument goes to regionTitle and the third to
     * regionStationsCount.
     */
    public CrRegionsItemBinding(ImageButton imageButton, Button button, TextView textView) {
        this.rootView = imageButton;
        this.regionTitle = button;
        this.regionStationsCount = textView;
    }

    public static CrRegionsItemBinding bind(View view) {
        int i = R.id.minutes_label;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.minutes_label);
        if (textView != null) {
            i = R.id.number;
            NumberPicker numberPicker = (NumberPicker) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.number);
            if (numberPicker != null) {
                // The three-View constructor is the one that matches, so the TextView lands in
                // regionStationsCount and the NumberPicker in regionTitle; the cast also requires
                // the root to be a ConstraintLayout.
                return new CrRegionsItemBinding((ConstraintLayout) view, textView, numberPicker);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
