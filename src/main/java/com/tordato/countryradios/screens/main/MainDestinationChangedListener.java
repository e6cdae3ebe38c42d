/*
 * Reacts to each navigation destination change in MainActivity. The destination's display name
 * drives two effects. Names ending in "/tab_preferences" trigger the tooltip handler with the
 * parsing state. Names ending in either "/tab_preferences" or "/tab_favorites" have every bottom
 * navigation item unchecked, so the bar shows no selection while those screens are open.
 */
package com.tordato.countryradios.screens.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.core.view.MenuKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Iterator;

public final class MainDestinationChangedListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public MainDestinationChangedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        int initMarker = MainActivity.initMarker;
        // The match is case-sensitive and checks only the name's ending, so any route ending in
        // "/tab_preferences" counts.
        boolean isPreferencesTab = kotlin.text.StringsKt.endsWith(navDestination.getDisplayName(), "/tab_preferences", false);
        if (isPreferencesTab) {
            mainActivity.handleTooltip(com.tordato.countryradios.screens.common.tooltips.parsing.TooltipParsingState.INSTANCE);
        }
        // The name is read again and null-checked before the second ending test, so a destination
        // without a display name leaves the bottom bar as it is.
        String displayName = navDestination.getDisplayName();
        if (displayName != null) {
            if (kotlin.text.StringsKt.endsWith(displayName, "/tab_preferences", false) || kotlin.text.StringsKt.endsWith(displayName, "/tab_favorites", false)) {
                // On these destinations no bottom navigation item is left checked
                try {
                    Menu menu = ((BottomNavigationView) mainActivity.binding.crBottombar).getMenu();
                    // Only a MenuBuilder-backed menu is changed; any other menu type is left
                    // untouched.
                    if (menu instanceof MenuBuilder) {
                        MenuBuilder menuBuilder = (MenuBuilder) menu;
                        // Pausing change dispatch batches the uncheck calls, so menu listeners get
                        // one update when dispatch restarts instead of one per item.
                        menuBuilder.stopDispatchingItemsChanged();
                        Iterator<MenuItem> iterator = MenuKt.iterator(menu);
                        while (iterator.hasNext()) {
                            MenuItemImpl menuItem = (MenuItemImpl) iterator.next();
                            // An exclusive checkable item cannot be unchecked, so lift that flag temporarily
                            boolean exclusiveCheckable = menuItem.isExclusiveCheckable();
                            menuItem.setExclusiveCheckable(false);
                            menuItem.setChecked(false);
                            // Restoring the saved flag keeps each item's checkable mode as it was,
                            // so later normal selection still behaves exclusively.
                            menuItem.setExclusiveCheckable(exclusiveCheckable);
                        }
                        menuBuilder.startDispatchingItemsChanged();
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
