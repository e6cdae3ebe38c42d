/*
 * Holds a supplier that, through RepositoryFactory selector 2, reports whether ServiceLocator is
 * initialized. The int constructor argument is ignored.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ProviderHolder {

    @NotNull
    public final Function0 supplier;

    public ProviderHolder(int i) {
        supplier = new RepositoryFactory(2);
    }

    public static final boolean isEnabled() {
        return ServiceLocator.isInitialized();
    }
}
