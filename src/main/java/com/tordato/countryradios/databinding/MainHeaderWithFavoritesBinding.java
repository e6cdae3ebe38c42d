/*
 * Builds the main header with settings, current-country and favorites buttons, an ordering bar and
 * a nested search bar binding. inflate creates the header layout and adds it to the given
 * MainActivityDynamicHeader at once. It then checks the required children in order, handing the
 * search bar view to SearchBarBinding.bind, which runs its own checks. The binding is made with
 * layoutKind 2, so getRoot returns the root as a RelativeLayout.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.base.customviews.ListingTypeView;
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.tordato.radios.sg.R;

public final class MainHeaderWithFavoritesBinding implements ViewBinding {
    /**
     * Selects the cast in getRoot: 0 gives CoordinatorLayout, 1 and unknown values give CardView,
     * and 2 gives RelativeLayout.
     */
    public final int layoutKind;
    public final ViewGroup container;
    public final View settingsButton;
    public final View currentCountryButton;
    public final View favoritesButton;
    public final View orderingBar;
    /**
     * Typed Object; inflate stores a SearchBarBinding here, so callers must cast before use.
     */
    public final Object searchBar;

    public MainHeaderWithFavoritesBinding(ViewGroup root,
            View btnSettings,
            View ibCurrentCountry,
            View ibFavorites,
            View orderingBar,
            Object searchBarBinding,
            int layoutKind) {
        this.layoutKind = layoutKind;
        this.container = root;
        this.settingsButton = btnSettings;
        this.currentCountryButton = ibCurrentCountry;
        this.favoritesButton = ibFavorites;
        this.orderingBar = orderingBar;
        this.searchBar = searchBarBinding;
    }

    public static MainHeaderWithFavoritesBinding inflate(LayoutInflater inflater,
            MainActivityDynamicHeader parent) {
        View root = inflater.inflate(R.layout.cr_main_header_with_favorites, parent, false);
        // The root is added to parent before any lookup, so if a child is missing, the header view
        // is already attached when the exception is thrown.
        parent.addView(root);
        int id = R.id.btn_settings;
        ImageButton btnSettings = ViewBindings.findChildViewById(root, id);
        if (btnSettings != null) {
            id = R.id.ib_current_country;
            AppCompatImageButton ibCurrentCountry = ViewBindings.findChildViewById(root, id);
            if (ibCurrentCountry != null) {
                id = R.id.ib_favorites;
                ImageButton ibFavorites = ViewBindings.findChildViewById(root, id);
                if (ibFavorites != null) {

                    // list_actions_container is only checked for presence; it is not kept.
                    id = R.id.list_actions_container;
                    LinearLayout listActionsContainer = ViewBindings.findChildViewById(root, id);
                    if (listActionsContainer != null) {

                        id = R.id.ordering_bar;
                        ListingTypeView orderingBar = ViewBindings.findChildViewById(root, id);
                        if (orderingBar != null) {
                            id = R.id.search_bar;
                            View searchBarView = ViewBindings.findChildViewById(root, id);
                            if (searchBarView != null) {
                                // If the search bar lacks one of its own children, bind throws its
                                // own NullPointerException naming that child's ID rather than
                                // search_bar.
                                SearchBarBinding searchBarBinding = SearchBarBinding.bind(searchBarView);
                                return new MainHeaderWithFavoritesBinding(
                                        (RelativeLayout) root,
                                        btnSettings,
                                        ibCurrentCountry,
                                        ibFavorites,
                                        orderingBar,
                                        searchBarBinding,
                                        2);
                            }
                        }
                    }
                }
            }
        }
        // id holds whichever lookup failed; for example, a missing ordering_bar yields its
        // resource name here.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        switch (this.layoutKind) {
            case 0:
                return (CoordinatorLayout) this.container;
            case 1:
                return (CardView) this.container;
            case 2:
                return (RelativeLayout) this.container;
        }
        return (CardView) this.container;
    }
}
