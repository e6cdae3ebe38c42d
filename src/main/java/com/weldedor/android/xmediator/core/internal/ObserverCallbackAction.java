package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Lazy log text for an observer change. Selector 0 gives the registration message, and any other
 * value gives the unregister message.
 */
public final class ObserverCallbackAction implements Function0 {
    public final int selector;
    public final AdCache.AdCacheListener observer;
    public final Boolean registered;
    public final DefaultAdCache cache;

    public ObserverCallbackAction(AdCache.AdCacheListener obj, Boolean obj2, DefaultAdCache obj3, int i) {
        this.selector = i;
        this.observer = obj;
        this.registered = obj2;
        this.cache = obj3;
    }

    @Override
    public final Object invoke() {
        return switch (selector) {
            case 0 -> DefaultAdCache.describeRegistration(observer, registered, cache);
            default -> DefaultAdCache.unregisterMessage(observer, registered, cache);
        };
    }
}
