/*
 * Adapts a Tracking into a consumer of a linked list of Trackings, passing both to one of three
 * VastEventTrackerCreator helpers chosen by the branch number fixed at construction.
 */
package com.smaato.sdk.video.vast.tracking;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Tracking;

import java.util.LinkedList;

public final class TrackingEventConsumer implements Consumer<LinkedList<Tracking>> {

    public final int branch;
    public final Tracking tracking;

    public TrackingEventConsumer(Tracking tracking, int branch) {
        this.branch = branch;
        this.tracking = tracking;
    }

    @Override
    public final void accept(LinkedList<Tracking> trackingEvents) {
        // Branch 0 calls c, branch 1 calls b, and any other value, negative ones included, calls
        // a. The list is passed on as received.
        switch (branch) {
            case 0:
                VastEventTrackerCreator.c(tracking, trackingEvents);
                break;
            case 1:
                VastEventTrackerCreator.b(tracking, trackingEvents);
                break;
            default:
                VastEventTrackerCreator.a(tracking, trackingEvents);
        }
    }
}
