/*
 * Holds one process-wide lazily created value, with the DependencyProvider acting as the
 * initializer that runs on the first read of the Lazy's value.
 */
package com.tordato.countryradios.common;

import com.garlano.ituner.repositories.DependencyProvider;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class CommonDependencies {
    public static final Lazy sharedProvider;

    static {
        DependencyProvider dependencyProvider = new DependencyProvider(3);

        sharedProvider = LazyKt.lazy(dependencyProvider);
    }
}
