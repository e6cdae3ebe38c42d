/*
 * Builds ad space state log text when invoke runs by adding a fixed suffix to the owner's
 * description. Kinds 0 to 4 cover auto retry, stopping and starting autorefresh, expand and click.
 * Every other value gives the collapse text.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

// Supplies ad state log messages; kind selects the event.
public final class AdStateLogSupplier implements Function0 {
    public final int kind;
    public final AppLovinAdSpaceUpdater owner;

    public AdStateLogSupplier(AppLovinAdSpaceUpdater owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // If describe() returned null, calling concat on it would throw
                // NullPointerException.
                return owner.describe().concat(" - disable auto retry");
            case 1:
                return owner.describe().concat(" - stop autorefresh");
            case 2:
                return owner.describe().concat(" - start autorefresh");
            case 3:
                return owner.describe().concat(" onAdExpanded");
            case 4:
                return owner.describe().concat(" onAdClicked");
            default:
                return owner.describe().concat(" onAdCollapsed");
        }
    }
}
