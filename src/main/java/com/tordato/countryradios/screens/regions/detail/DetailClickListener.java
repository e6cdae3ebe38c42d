/*
 * Handles clicks on the region detail screen, with the action chosen by the kind given to the
 * constructor. Kind 0 navigates back up the navigation stack, and any other value opens the search
 * destination through the fragment's navigation controller.
 */
package com.tordato.countryradios.screens.regions.detail;

import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import com.tordato.radios.sg.R;


public final class DetailClickListener implements View.OnClickListener {
    public final int kind;
    public final RegionDetailFragment fragment;

    public DetailClickListener(RegionDetailFragment regionDetailFragment, int i) {
        this.kind = i;
        this.fragment = regionDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 is matched, so every other kind, for example 1 or 7, falls to the search action.
        switch (this.kind) {
            case 0: {
                FragmentKt.findNavController(this.fragment).navigateUp();
                return;
            }
            default: {
                FragmentKt.findNavController(this.fragment).navigate(R.id.action_to_searchFragment);
                return;
            }
        }
    }
}
