/*
 * Callback contract that receives Android TelephonyDisplayInfo updates.
 */
package com.cyleren;

import android.telephony.TelephonyDisplayInfo;

public interface DisplayInfoListener {
    void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo);
}
