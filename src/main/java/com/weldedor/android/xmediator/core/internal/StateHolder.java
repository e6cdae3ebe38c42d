/*
 * Declares one accessor that returns the current ad state as AdMetadata.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface StateHolder {
    @NotNull
    public abstract AdMetadata getAdState();
}
