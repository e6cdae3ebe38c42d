/*
 * Relays five telephony callbacks (cell info, cell location, display info, service state and
 * signal strength) to a TelephonyPhoneStateListener. It does not handle any event inline. Each
 * callback posts a DispatchLambda through that listener's post method, carrying the listener and
 * the callback value. Each callback uses its own int tag (16 to 20), so one lambda class can
 * receive every kind of event.
 */
package com.cyleren.sdk.data.telephony;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyDisplayInfo;

import com.garlano.mytunerlib.ads.http.coroutines.DispatchLambda;

import java.util.List;

public final class TelephonyStateForwarder extends PhoneStateListener {
    /**
     * Single target shared by every callback; each forwarded event goes to this listener and is
     * posted through it.
     */
    public final TelephonyPhoneStateListener telephonyListener;

    public TelephonyStateForwarder(TelephonyPhoneStateListener telephonyListener) {
        this.telephonyListener = telephonyListener;
    }

    @Override
    public final void onCellInfoChanged(List cellInfo) {
        TelephonyPhoneStateListener telephonyPhoneStateListener = this.telephonyListener;
        telephonyPhoneStateListener.post(new DispatchLambda(18, telephonyPhoneStateListener, cellInfo));
    }

    @Override
    public final void onCellLocationChanged(CellLocation location) {
        TelephonyPhoneStateListener telephonyPhoneStateListener = this.telephonyListener;
        telephonyPhoneStateListener.post(new DispatchLambda(16, telephonyPhoneStateListener, location));
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        TelephonyPhoneStateListener telephonyPhoneStateListener = this.telephonyListener;
        telephonyPhoneStateListener.post(new DispatchLambda(20, telephonyPhoneStateListener, telephonyDisplayInfo));
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        serviceState.getState();
        // The service state object is forwarded with tag 17 like the others; the getState() result
        // above is not kept.
        TelephonyPhoneStateListener telephonyPhoneStateListener = this.telephonyListener;
        telephonyPhoneStateListener.post(new DispatchLambda(17, telephonyPhoneStateListener, serviceState));
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        TelephonyPhoneStateListener telephonyPhoneStateListener = this.telephonyListener;
        telephonyPhoneStateListener.post(new DispatchLambda(19, telephonyPhoneStateListener, signalStrength));
    }
}
