package com.cyleren;

import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyDisplayInfo;

/** Takes the telephony changes TelephonyStateListener forwards. */
public interface PhoneStateTracker {
    void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo);

    void onServiceStateChanged(ServiceState serviceState);

    void onSignalStrengthsChanged(SignalStrength signalStrength);
}
