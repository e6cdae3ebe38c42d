/*
 * Hands out one ad repository filler per ad cache type, building it from the injected factories on
 * the first request and reusing it after that. The map is static, so every instance of this class
 * shares the same fillers. A debug message records whether each call returned a cached filler or a
 * new one.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.CallbackDispatcher;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class AdRepositoryFillerCache {

    @NotNull
    public final CoroutineContextProvider adapterConfig;

    @NotNull
    public final AdRepositoryFactory repositoryFactory;

    @NotNull
    public final FillerConfigSource fillerFactory;

    @NotNull
    public final ConnectivityObserver serviceFactory;

    /**
     * Keys are the cache type's toString, so two types with the same text share one filler, and
     * the map is shared across all instances.
     */
    @NotNull
    public static final ConcurrentHashMap<String, AdLoader2> cache = new ConcurrentHashMap<>();

    public AdRepositoryFillerCache(@NotNull CoroutineContextProvider config,
                                        @NotNull AdRepositoryFactory repositoryFactory,
                                        @NotNull FillerConfigSource fillerFactory,
                                        @NotNull ConnectivityObserver serviceFactory) {
        this.adapterConfig = config;
        this.repositoryFactory = repositoryFactory;
        this.fillerFactory = fillerFactory;
        this.serviceFactory = serviceFactory;
    }

    @NotNull
    public final AdLoader2 getOrCreateFiller(@NotNull AdCacheType adCacheType) {
        AdLoader2 obj;
        ConcurrentHashMap<String, AdLoader2> concurrentHashMap = cache;
        // Locking the map makes the lookup, the creation and the put one step, so concurrent
        // callers for the same type cannot each build a filler.
        synchronized (concurrentHashMap) {
            obj = concurrentHashMap.get(adCacheType.toString());
            if (obj != null) {
                XMediatorLogger.INSTANCE.debug_brL6HTI(AdRepositoryLogger.adRepoCategory, new CallbackDispatcher(25, adCacheType, obj));
                return obj;
            }
            // This is reached only on a miss, so the filler for a type is built from the
            // collaborators of whichever instance asks first, and later instances get that same
            // object.
            AdCache reader = this.repositoryFactory.cache(adCacheType);
            FillerConfigSource source = this.fillerFactory;
            AdPersistence persistence = new AdPersistence(source.config, source.scope, adCacheType, source.delays, source.logger);
            AdRepositoryFillerServiceDefault filler = new AdRepositoryFillerServiceDefault(adCacheType, persistence, new AdPool(reader, adCacheType), this.adapterConfig, this.serviceFactory, reader);
            XMediatorLogger.INSTANCE.debug_brL6HTI(AdRepositoryLogger.adRepoCategory, new CallbackDispatcher(26, adCacheType, filler));
            concurrentHashMap.put(adCacheType.toString(), filler);
            return filler;
        }
    }

    /**
     * The hashCode lets someone reading the logs tell whether two calls got the same filler
     * instance.
     */
    public static final String cachedFillerMessage(AdCacheType adCacheType, AdLoader2 filler) {
        return "Returning cached AdRepositoryFillerService for " + adCacheType + " " + filler.hashCode();
    }

    public static final String newFillerMessage(AdCacheType adCacheType, AdRepositoryFillerServiceDefault filler) {
        return "Create new  AdRepositoryFillerService for " + adCacheType + " " + filler.hashCode();
    }
}
