/*
 * Bridges Android's TelephonyCallback, available from API 31, to a PhoneStateTracker. Once
 * registered through TelephonyManager.registerTelephonyCallback, it receives display info, service
 * state and signal strength changes and forwards each one unchanged to the tracker method of the
 * same name. Callbacks arrive on the executor given at registration, so the tracker receives them
 * on that thread.
 */
package com.cyleren;

import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import org.jetbrains.annotations.NotNull;

public class TelephonyStateListener extends TelephonyCallback implements
    TelephonyCallback.SignalStrengthsListener,
    TelephonyCallback.ServiceStateListener,
    TelephonyCallback.DisplayInfoListener {
    @NotNull
    public final PhoneStateTracker listener;
    
    public TelephonyStateListener(@NotNull PhoneStateTracker listener) {
        this.listener = listener;
    }

    @Override
    public final void onDisplayInfoChanged(
        @NotNull
        TelephonyDisplayInfo displayInfo) {
        displayInfo.toString();
        listener.onDisplayInfoChanged(displayInfo);
    }

    @Override
    public final void onServiceStateChanged(
        @NotNull
        ServiceState serviceState) {
        serviceState.toString();
        listener.onServiceStateChanged(serviceState);
    }

    @Override
    public final void onSignalStrengthsChanged(
        @NotNull
        SignalStrength signalStrength) {
        signalStrength.toString();
        listener.onSignalStrengthsChanged(signalStrength);
    }
    
}
