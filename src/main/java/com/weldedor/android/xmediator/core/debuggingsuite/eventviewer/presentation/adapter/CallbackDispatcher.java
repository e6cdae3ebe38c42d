package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter;

import com.weldedor.android.xmediator.core.internal.AdCacheType;
import com.weldedor.android.xmediator.core.internal.AdLoader2;
import com.weldedor.android.xmediator.core.internal.AdRepositoryFillerCache;
import com.weldedor.android.xmediator.core.internal.AdRepositoryFillerServiceDefault;

/**
 * The first commit's message class over a cache type and a filler, written from its callers'
 * kinds (AdRepositoryFillerCache): 25 the cached-filler text, 26 the new-filler text.
 */
public final class CallbackDispatcher implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 25) {
            return AdRepositoryFillerCache.cachedFillerMessage((AdCacheType) this.first, (AdLoader2) this.second);
        }
        return AdRepositoryFillerCache.newFillerMessage((AdCacheType) this.first, (AdRepositoryFillerServiceDefault) this.second);
    }
}
