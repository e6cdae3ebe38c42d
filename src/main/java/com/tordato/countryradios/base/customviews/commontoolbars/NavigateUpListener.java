/*
 * Click listener that pops the back stack of the NavController it was built with by calling
 * navigateUp, whatever view is clicked. The kind field selects a branch, but kind 0 and every
 * other kind end in the same navigateUp call on the same controller, so kind does not change the
 * result.
 */
package com.tordato.countryradios.base.customviews.commontoolbars;

import android.view.View;

import androidx.navigation.NavController;

import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment;

import kotlin.reflect.KProperty;

public final class NavigateUpListener implements View.OnClickListener {
    public final int kind;
    public final NavController navController;

    public NavigateUpListener(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        NavController navController = this.navController;
        switch (i) {

            case 0:
                navController.navigateUp();
                return;
            default:
                KProperty[] delegatedProperties = WorldPlayablesByGenreFragment.properties;
                navController.navigateUp();
                return;
        }
    }
}
