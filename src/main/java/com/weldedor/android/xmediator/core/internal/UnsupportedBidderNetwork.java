/*
 * Server-bidder loader that turns down every network. Whatever bidder is passed, it returns a new
 * Either.Error holding the UnsupportedType load error and does no loading.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnsupportedBidderNetwork implements ServerBidderLoader {
    @Override
    @Nullable
    public final Object unsupportedLoad(@NotNull ServerBidderNetwork bidderNetwork) {
        return new Either.Error<>(AdapterLoadError.UnsupportedType.INSTANCE);
    }
}
