/*
 * Handles clicks on the filter list screen by driving the Navigation component from the owning
 * fragment. One class serves two buttons, and the index given at construction picks the action.
 */
package com.tordato.countryradios.screens.world.filterlist;

import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import com.tordato.radios.sg.R;

public final class FilterListClickListener implements View.OnClickListener {
    public final int index;
    public final WorldPlayablesFilterListFragment fragment;

    public FilterListClickListener(WorldPlayablesFilterListFragment worldPlayablesFilterListFragment, int i) {
        this.index = i;
        this.fragment = worldPlayablesFilterListFragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 navigates back, any other opens the search screen.
        switch (this.index) {
            case 0:
                FragmentKt.findNavController(this.fragment).navigateUp();
                return;
            default:
                // Reached for every index but 0. navigate throws if the current destination has no
                // such action in the graph.
                FragmentKt.findNavController(this.fragment).navigate(R.id.action_to_searchFragment);
                return;
        }
    }
}
