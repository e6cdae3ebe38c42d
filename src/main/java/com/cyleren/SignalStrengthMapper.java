/*
 * Maps a telephony ServiceState to a boxed Integer.
 */
package com.cyleren;

import android.telephony.ServiceState;

public interface SignalStrengthMapper {
	Integer map(ServiceState serviceState);
}
