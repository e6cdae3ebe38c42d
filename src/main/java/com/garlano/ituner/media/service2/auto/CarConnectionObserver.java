/*
 * Receives CarConnection type values and updates the static connected flag in CarConnectionHolder.
 * It then sends the flag as the "android_auto" user property to every analytics listener of each
 * registered CarConnectionListener's app.
 */
package com.garlano.ituner.media.service2.auto;

import androidx.car.app.connection.CarConnection;
import androidx.lifecycle.Observer;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsListener;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.tordato.countryradios.CarConnectionListener;
import com.tordato.countryradios.CountryRadiosApplication;

import java.util.ArrayList;
import java.util.List;


/**
 * Utility class that observes the current status of car connection and keeps record of it
 */
public final class CarConnectionObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        // Unboxes the value as Integer, so a null value throws NullPointerException.
        int intValue = (Integer) obj;
        // Native and projection both count as connected; a value outside the three known types
        // leaves the flag unchanged but still re-sends it below.
        switch (intValue) {
            case CarConnection.CONNECTION_TYPE_NOT_CONNECTED:
                CarConnectionHolder.isCarConnected = false;
                break;
            case CarConnection.CONNECTION_TYPE_NATIVE:
                CarConnectionHolder.isCarConnected = true;
                break;
            case CarConnection.CONNECTION_TYPE_PROJECTION:
                CarConnectionHolder.isCarConnected = true;
                break;
        }

        // The flag is sent as the string "true" or "false"; if two registered listeners share one
        // app, that app's analytics listeners receive it twice.
        for (CarConnectionListener item : (ArrayList<CarConnectionListener>) CarConnectionHolder.listeners) {
            boolean isCarConnected = CarConnectionHolder.isCarConnected;
            AppContext app = item.app;
            CountryRadiosApplication.Companion companion = CountryRadiosApplication.Companion;
            AnalyticsManager analytics = app.analyticsManager;
            List listeners = analytics.listeners;
            for (AnalyticsListener analyticsListener : (List<AnalyticsListener>) listeners) {
                analyticsListener.setUserProperty("android_auto", String.valueOf(isCarConnected));
            }
        }
    }
}
