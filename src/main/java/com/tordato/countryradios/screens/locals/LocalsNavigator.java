/*
 * A navigation callback for the locals screen whose input type depends on the index fixed at
 * construction. Index 0 takes a Boolean and moves to the regions tab when it is true, or to the
 * near-me tab when it is false. Any other index takes a NavOptionsBuilder and makes the navigation
 * pop back to the graph's start destination. It returns Unit in every case.
 */
package com.tordato.countryradios.screens.locals;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptionsBuilder;

import com.tordato.radios.sg.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LocalsNavigator implements Function1 {
    public final int index;
    public final NavController controller;

    public LocalsNavigator(NavController navController, int i) {
        this.index = i;
        this.controller = navController;
    }

    @Override 
    public final Object invoke(Object obj) {
        int i = this.index;
        NavController navController = this.controller;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // For index 0 the argument must be a non-null Boolean; any other type throws
                // ClassCastException.
                if (((Boolean) obj).booleanValue()) {
                    navController.navigate(new ActionOnlyNavDirections(R.id.action_tab_locals_to_tab_locals_regions));
                } else {
                    navController.navigate(new ActionOnlyNavDirections(R.id.action_tab_locals_to_tab_locals_near_me));
                }
                return unit;
            default:
                NavOptionsBuilder navOptionsBuilder = (NavOptionsBuilder) obj;
                // The start destination is looked up from the controller's current graph, so
                // everything above it on the back stack is popped.
                navOptionsBuilder.popUpTo(NavGraph.Companion.findStartDestination(navController.getGraph()).getId(), popUpTo -> {
                    // The popped destinations keep their state, as the bottom tabs do.
                    popUpTo.setSaveState(true);
                    return unit;
                });
                return unit;
        }
    }
}
