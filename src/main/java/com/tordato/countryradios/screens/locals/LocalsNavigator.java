package com.tordato.countryradios.screens.locals;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.internal.h;

import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.radios.sg.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * index 0 expects a Boolean and navigates; any other index expects a NavOptionsBuilder. A wrong
 * argument type throws ClassCastException.
 */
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
                // true opens the regions screen and false the near-me screen. A null argument
                // throws while unboxing.
                if (((Boolean) obj).booleanValue()) {
                    LocalsFragmentDirections.Companion.getClass();
                    navController.navigate(new ActionOnlyNavDirections(R.id.action_tab_locals_to_tab_locals_regions));
                } else {
                    LocalsFragmentDirections.Companion.getClass();
                    navController.navigate(new ActionOnlyNavDirections(R.id.action_tab_locals_to_tab_locals_near_me));
                }
                return unit;
            default:
                NavOptionsBuilder navOptionsBuilder = (NavOptionsBuilder) obj;
                int navigationMode = MainActivity.navigationMode;
                // Pops the back stack down to the graph's start destination, so the new
                // destination sits directly above it.
                navOptionsBuilder.popUpTo(NavGraph.Companion.findStartDestination(navController.getGraph()).getId(), new h(16));
                return unit;
        }
    }
}
