/*
 * Holds the app-wide car connection flag and listener list, both static, together with a
 * CarConnection for the application context and the observer that updates the flag. The
 * constructor only creates the observer; the flag changes only once that observer is registered on
 * the connection's type data.
 */
package com.garlano.ituner.media.service2.auto;

import androidx.car.app.connection.CarConnection;

import com.garlano.ituner.AppContext;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class CarConnectionHolder {

    /**
     * Marked volatile so reads on other threads see the latest value the observer wrote.
     */
    public static volatile boolean isCarConnected = false;
    public static final ArrayList listeners = new ArrayList();
    public final CarConnection carConnection;
    public final CarConnectionObserver carCallback;

    public CarConnectionHolder(AppContext appContext) {
        this.carConnection = new CarConnection(appContext.getApplicationContext());
        this.carCallback = new CarConnectionObserver();
    }
}
