/*
 * Bundles three collaborators built together: a PromiseSettings as the primary settings source, a
 * SystemClock2 as the time provider, and a SecondaryStore. Both constructors create fresh
 * instances, and the int argument is ignored.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class ServiceContainer {

    @NotNull
    public final PromiseSettingsSource primaryStore;

    @NotNull
    public final TimeProvider2 tracker;

    @NotNull
    public final SecondaryStore secondaryStore;

    public ServiceContainer() {
        this(0);
    }

    public ServiceContainer(int i) {
        PromiseSettings primaryStore = new PromiseSettings();
        SystemClock2 tracker = new SystemClock2();
        SecondaryStore secondaryStore = new SecondaryStore();
        this.primaryStore = primaryStore;
        this.tracker = tracker;
        this.secondaryStore = secondaryStore;
    }
}
