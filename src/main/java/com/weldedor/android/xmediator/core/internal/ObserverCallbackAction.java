/*
 * Builds a DefaultAdCache observer log line only when invoked. Selector 0 describes a registration
 * and any other value an unregistration. registered carries the list's add or remove result, or
 * null when no list existed, and the observer total is read at invoke time.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ObserverCallbackAction implements Function0 {
    public final int selector;
    public final AdCache.AdCacheListener observer;
    public final Boolean registered;
    public final DefaultAdCache cache;

    public ObserverCallbackAction(AdCache.AdCacheListener observer, Boolean registered, DefaultAdCache cache, int selector) {
        this.selector = selector;
        this.observer = observer;
        this.registered = registered;
        this.cache = cache;
    }

    @Override
    public final Object invoke() {
        return switch (selector) {
            case 0 -> DefaultAdCache.describeRegistration(observer, registered, cache);
            default -> DefaultAdCache.unregisterMessage(observer, registered, cache);
        };
    }
}
