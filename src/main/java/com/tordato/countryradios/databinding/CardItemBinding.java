/*
 * Pairs a CardView root with its title and subtitle TextViews. Nothing here inflates or looks up
 * views, so the caller must supply views that were already found. layoutKind is stored, but
 * getRoot ignores it.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    public final int layoutKind;
    public final CardView root;
    public final TextView titleText;
    public final TextView subtitleText;

    public CardItemBinding(CardView root,
            TextView title,
            TextView subtitle,
            int layoutKind) {
        this.layoutKind = layoutKind;
        this.root = root;
        this.titleText = title;
        this.subtitleText = subtitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
