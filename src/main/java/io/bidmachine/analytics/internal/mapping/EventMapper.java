/*
 * Flattens an AdEvent into an EventRecord. Identifiers are copied as they are, and the event time
 * goes through ValueConverter.convertDate. The ad format and location accuracy enums become small
 * integer codes. A base timestamp is derived from the event time and its duration. Each enum
 * mapping throws when no case matches, so a newly added enum constant must get a code here before
 * events that carry it can be mapped.
 */
package io.bidmachine.analytics.internal.mapping;

import io.bidmachine.analytics.internal.model.AdEvent;
import io.bidmachine.analytics.internal.model.AdFormat2;
import io.bidmachine.analytics.internal.model.LocationAccuracy;
import io.bidmachine.analytics.internal.proto.ValueConverter;

import java.util.Date;

import kotlin.NoWhenBranchMatchedException;

public abstract class EventMapper {

    public static final EventRecord mapEvent(AdEvent event) {
        return new EventRecord(
                event.eventId(),
                event.sessionId(),
                ValueConverter.convertDate(new Date(event.timestampMillis())),
                adFormatCode(event.adFormat()),
                computeBaseTimestamp(event),
                precisionCode(event.accuracy())
        );
    }

    // Timestamp truncated to whole seconds, minus the rounded scaled duration.
    private final static long computeBaseTimestamp(AdEvent event) {
        // Drops the sub-second part by subtracting the remainder, e.g. 12345 ms becomes 12000 ms.
        long roundedTimestamp = event.timestampMillis() - event.timestampMillis() % 1000;
        long durationMillis = kotlin.math.a.p(event.durationSeconds() * 1000L);
        // For example, a 12345 ms timestamp with a 2 second duration gives 12000 - 2000 = 10000.
        return roundedTimestamp - durationMillis;
    }

    /**
     * The codes 1 to 4 are what every EventRecord carries for the format, so changing one changes
     * the mapped output.
     */
    private final static int adFormatCode(AdFormat2 adFormat) {
        switch (adFormat) {
            case BANNER: {
                return 1;
            }
            case INTERSTITIAL: {
                return 2;
            }
            case REWARDED: {
                return 3;
            }
            case NATIVE: {
                return 4;
            }
        }
        throw new NoWhenBranchMatchedException();
    }

    private final static int precisionCode(LocationAccuracy locationAccuracy) {
        switch (locationAccuracy) {
            case PRECISE: {
                return 1;
            }
            case ESTIMATED: {
                return 2;
            }
        }
        throw new NoWhenBranchMatchedException();
    }

}
