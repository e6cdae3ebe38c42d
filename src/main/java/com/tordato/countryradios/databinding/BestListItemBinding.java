/*
 * Holds references to the views of one list row so callers can reach them without repeated
 * lookups. inflate builds the row from its layout resource and checks each required child ID in a
 * fixed order. It then passes the found views to the six-argument constructor with layoutKind 2,
 * while the CardView-and-four-TextViews constructor fixes layoutKind at 1. getRoot casts the
 * stored root according to layoutKind. The ID being checked is kept in one local, so on the first
 * miss the exception names exactly that resource.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.sg.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class BestListItemBinding implements ViewBinding {
    /**
     * Chooses the cast in getRoot: 0 means RelativeLayout, and 1 or any other value means
     * CardView.
     */
    public final int layoutKind;
    public final ViewGroup root;
    /**
     * Typed as View because the two constructors store different widget types in these fields.
     */
    public final View iconImage;
    public final View favoriteButton;
    public final View subtitleText;
    public final TextView titleText;

    public BestListItemBinding(CardView cardView,
            TextView iconImage,
            TextView favoriteButton,
            TextView subtitleText,
            TextView titleText) {
        this.layoutKind = 1;
        this.root = cardView;
        this.iconImage = iconImage;
        this.favoriteButton = favoriteButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * The last argument becomes layoutKind unchanged; inflate passes 2, which getRoot handles
     * through its fallback branch.
     */
    public BestListItemBinding(ViewGroup clContainer,
            ImageButton ibIconFav,
            View ivIcon,
            View tvSubtitle,
            TextView tvTitle,
            int blockAll) {
        this.layoutKind = blockAll;
        this.root = clContainer;
        this.favoriteButton = ibIconFav;
        this.iconImage = ivIcon;
        this.subtitleText = tvSubtitle;
        this.titleText = tvTitle;
    }

    public static BestListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToParent false, so adding the row to parent is left to the caller;
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.v_best_list_item, parent, false);
        int id = R.id.cl_container;
        ConstraintLayout clContainer = ViewBindings.findChildViewById(root, id);
        if (clContainer != null) {
            id = R.id.ib_icon_fav;
            ImageButton ibIconFav = ViewBindings.findChildViewById(root, id);
            if (ibIconFav != null) {
                id = R.id.iv_icon;
                ShapeableImageView ivIcon = ViewBindings.findChildViewById(root, id);
                if (ivIcon != null) {
                    // ll_text_container must be present for inflate to succeed, but it is not
                    // stored in the binding.
                    id = R.id.ll_text_container;
                    LinearLayout llTextContainer = ViewBindings.findChildViewById(root, id);
                    if (llTextContainer != null) {
                        id = R.id.tv_subtitle;
                        TextView tvSubtitle = ViewBindings.findChildViewById(root, id);
                        if (tvSubtitle != null) {
                            id = R.id.tv_title;
                            TextView tvTitle = ViewBindings.findChildViewById(root, id);
                            if (tvTitle != null) {
                                // The root is cast to CardView, so the layout's top-level element
                                // must be a CardView or this throws ClassCastException.
                                return new BestListItemBinding(
                                        (CardView) root,
                                        ibIconFav,
                                        ivIcon,
                                        tvSubtitle,
                                        tvTitle,
                                        2);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, and id still holds the ID that failed. For
        // example, if only tv_subtitle is missing, the message names tv_subtitle and not tv_title.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        switch (this.layoutKind) {
            case 0:
                return (RelativeLayout) this.root;
            case 1:
                return (CardView) this.root;
        }
        // With layoutKind 2 from inflate, neither case matches, so the root comes back as a
        // CardView here.
        return (CardView) this.root;
    }
}
