/*
 * Writes one accepted value into a Tracking builder: kind 0 sets the VAST event, 1 sets the
 * offset, and any other value sets the URL. Several setters with different kinds can share one
 * builder.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;

public final class TrackingSetter implements Consumer<Object> {
    public final Tracking.Builder builder;
    // Selects which builder property receives the value.
    public final int kind;

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // The casts follow kind: kinds 1 and 2 expect a String and kind 0 expects a VastEvent. A
        // mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.builder.setVastEvent((VastEvent) obj);
                return;
            case 1:
                this.builder.setOffset((String) obj);
                return;
            default:
                this.builder.setUrl((String) obj);
                return;
        }
    }

    public TrackingSetter(Tracking.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }
}
