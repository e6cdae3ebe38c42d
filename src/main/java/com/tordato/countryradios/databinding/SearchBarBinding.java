/*
 * Checks that a search bar view has its text field, search button and button wrapper, then keeps
 * only the root and a layoutKind. The child views themselves are not stored. bind always uses
 * layoutKind 0.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.sg.R;

public final class SearchBarBinding implements ViewBinding {
    public final int layoutKind;
    public final ViewGroup root;

    public SearchBarBinding(ViewGroup rootView, int layoutKind) {
        this.layoutKind = layoutKind;
        this.root = rootView;
    }

    /**
     * The view passed in must be a RelativeLayout. A missing child raises NullPointerException
     * naming the first absent ID; for example, ib_search is named if et_search exists but
     * ib_search does not.
     */
    public static SearchBarBinding bind(View rootView) {
        int id = R.id.et_search;
        TextView etSearch = ViewBindings.findChildViewById(rootView, id);
        if (etSearch != null) {
            id = R.id.ib_search;
            ImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
            if (ibSearch != null) {
                id = R.id.search_buttons_wrapper;
                FrameLayout searchButtonsWrapper = ViewBindings.findChildViewById(rootView, id);
                if (searchButtonsWrapper != null) {
                    return new SearchBarBinding((RelativeLayout) rootView, 0);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Kind 0 returns the RelativeLayout; any other value casts the root to CardView.
        switch (this.layoutKind) {
            case 0:
                return (RelativeLayout) this.root;
        }
        return (CardView) this.root;
    }
}
