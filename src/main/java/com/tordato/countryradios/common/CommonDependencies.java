package com.tordato.countryradios.common;

import com.garlano.ituner.repositories.DependencyProvider;
import kotlin.t;

public final class CommonDependencies {
    /**
     * Single provider, built once when this class first loads.
     */
    public static final t sharedProvider;

    static {
        DependencyProvider dependencyProvider = new DependencyProvider(3);

        sharedProvider = new t(dependencyProvider);
    }
}
