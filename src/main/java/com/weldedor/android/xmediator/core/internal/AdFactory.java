/*
 * Declares a single factory call that turns an ad type and an optional id into a non-null
 * Decision.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdFactory {

    @NotNull
    Decision createAd(@NotNull AdType adType, @Nullable String id);
}
