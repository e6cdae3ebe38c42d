/*
 * Click listener for toolbar buttons that logs analytics events and then navigates with the held
 * NavController. Kind 0 logs a favorites click plus a tab-navigation event, then goes through the
 * global favorites-tab action. Kind 1 and every other kind log a settings click and go to the
 * preferences destination. Events are logged before navigate is called, so they are recorded even
 * if navigation throws.
 */
package com.tordato.countryradios.base.customviews.commontoolbars;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import com.garlano.gamesapi.GamesApi;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.managers.analytics.events.ClickedFavorites;
import com.garlano.ituner.managers.analytics.events.ClickedSettings;
import com.garlano.ituner.managers.analytics.events.TabNavigatedEvent;
import com.tordato.countryradios.ActionGlobalToPreferences;
import com.tordato.countryradios.CountryRadiosConstants;
import com.tordato.radios.sg.R;

public final class ToolbarNavigationListener implements View.OnClickListener {
    public final int kind;
    public final GamesApi gamesApi;
    public final AnalyticsManager analytics;
    public final NavController navController;

    public ToolbarNavigationListener(GamesApi gamesApi, AnalyticsManager analytics, NavController navController, int kind) {
        this.kind = kind;
        this.gamesApi = gamesApi;
        this.analytics = analytics;
        this.navController = navController;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // getClass throws NullPointerException on a null reference. A null GamesApi or
                // companion therefore stops the click before any event is logged or navigation
                // starts.
                gamesApi.getClass();
                AnalyticsManager analyticsManager = this.analytics;
                analyticsManager.logEvent(ClickedFavorites.INSTANCE);
                analyticsManager.logEvent(TabNavigatedEvent.INSTANCE);
                CountryRadiosConstants.Companion.getClass();
                // ActionOnlyNavDirections carries only the action id and no arguments. navigate
                // throws if neither the current destination nor the graph defines that action.
                navController.navigate(new ActionOnlyNavDirections(R.id.action_global_tab_favorites));
                return;

            case 1:
                gamesApi.getClass();
                analytics.logEvent(ClickedSettings.INSTANCE);
                CountryRadiosConstants.Companion.getClass();
                navController.navigate(new ActionGlobalToPreferences());
                return;

            // Any kind other than 0 and 1 behaves exactly like kind 1.
            default:
                gamesApi.getClass();
                analytics.logEvent(ClickedSettings.INSTANCE);
                CountryRadiosConstants.Companion.getClass();
                navController.navigate(new ActionGlobalToPreferences());
                return;
        }
    }
}
