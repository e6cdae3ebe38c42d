/*
 * Turns a remote cap setting into a new counter that starts at now with zero impressions. It
 * returns null when the cap is inactive or its period maps to case 1.
 */
package com.garlano.coreprovider.ads.domain;

import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

public final class FrequencyCapFactory {

    public static FrequencyCapCounter createCounter(RemoteFrequencyCap cap, long now) {
        if (!cap.isActive()) return null;
        long v = cap.capPeriodValue;

        // capPeriod is 1-based and the table maps index i to case i+1. For example, capPeriod 2
        // reads index 1 and selects minutes. A capPeriod outside 1 to 4 throws
        // ArrayIndexOutOfBoundsException.
        switch (FrequencyUnitMapping.$EnumSwitchMapping$0[cap.capPeriod - 1]) {
            case 1:
                return null;
            case 2:
                // For example, capPeriodValue 30 with now 1000 gives 1000 + 1,800,000 = 1,801,000.
                long expiration = now + TimeUnit.MINUTES.toMillis(v);
                return new FrequencyCapCounter(now, expiration, cap.maxImpressions, 0);
            case 3:
                long expirationH = now + TimeUnit.HOURS.toMillis(v);
                return new FrequencyCapCounter(now, expirationH, cap.maxImpressions, 0);
            case 4:
                long expirationD = now + TimeUnit.DAYS.toMillis(v);
                return new FrequencyCapCounter(now, expirationD, cap.maxImpressions, 0);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
