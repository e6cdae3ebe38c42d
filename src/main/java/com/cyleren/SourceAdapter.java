/*
 * Exposes a long value and an invalidation hook for a source of one of two shapes, chosen by kind.
 * v reads from a ValueSource when kind is 0 and from a ConnectivityFlow for any other kind. z
 * always runs the superclass step and, for kind 1, then marks the ConnectivityFlow invalidated.
 */
package com.cyleren;

public final class SourceAdapter extends com.airbnb.lottie.model.animatable.h {
    public final int kind;
    public final Object source;

    public SourceAdapter(Object source, com.airbnb.lottie.model.animatable.c config, int kind) {
        super(config, 11);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final long v() {
        // The source must match kind: kind 0 needs a ValueSource and any other kind a
        // ConnectivityFlow, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ValueSource source2 = (ValueSource) source;
                long l = source2.getValue();
                return l;

            default:
                ConnectivityFlow source3 = (ConnectivityFlow) source;
                return source3.getLongValue();
        }
    }

    @Override
    public void z(com.bumptech.glide.util.a linkStatus) {
        switch (this.kind) {
            // The superclass step runs before invalidated is set. Only kind 1 sets the flag; every
            // other kind runs just the superclass step below.
            case 1:
                super.z(linkStatus);
                ConnectivityFlow conn = (ConnectivityFlow) source;
                conn.invalidated = true;
                return;
        }
        super.z(linkStatus);
    }
}
