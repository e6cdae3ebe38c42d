/*
 * Keeps an in-memory record of loaded ads, keyed by ad unit id, with the ad type and network id
 * stored as a pair. add and remove each log an info line about the change and then a debug dump of
 * the whole map, so the log shows the state after each call.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class LoadedAdRegistry {
    @NotNull
    public final LinkedHashMap loadedAdObjects;

    public LoadedAdRegistry(@NotNull ListenerRegistry source) {
        this.loadedAdObjects = new LinkedHashMap();
    }

    public static final String loadedAdsDebugMessage(LoadedAdRegistry loadedAdRegistry) {
        return "Loaded ad objects: " + loadedAdRegistry.loadedAdObjects;
    }

    public static final String loadedAdsInfoMessage(LoadedAdRegistry loadedAdRegistry) {
        return "Loaded ad objects: " + loadedAdRegistry.loadedAdObjects;
    }

    public static final String removingAdMessage(String adUnitId) {
        return MessageBuilder.concat("Removing ad object: ", adUnitId);
    }

    public final void add(@NotNull String adUnitId, @NotNull String adNetworkId, @NotNull AdType adType) {
        adUnitId.getClass();
        // Null checks: a null unit id or ad type throws before anything is logged or stored.
        adType.getClass();
        String category = AdObjectsLogging.CATEGORY;
        XMediatorLogger.INSTANCE.info_brL6HTI(category, new DispatchAction(adType, adNetworkId, adUnitId, 5));
        LinkedHashMap loadedAdObjects = this.loadedAdObjects;
        loadedAdObjects.put(adUnitId, new kotlin.Pair(adType, adNetworkId));
        XMediatorLogger.INSTANCE.debug_brL6HTI(category, new RegistryMessageSupplier(this, 0));
    }

    public final void remove(@NotNull String adUnitId) {
        adUnitId.getClass();
        String category = AdObjectsLogging.CATEGORY;
        XMediatorLogger.INSTANCE.info_brL6HTI(category, new ErrorMessageSupplier(adUnitId, 1));
        // Removing an id that is not present changes nothing, but both log lines are still
        // written.
        this.loadedAdObjects.remove(adUnitId);
        XMediatorLogger.INSTANCE.debug_brL6HTI(category, new RegistryMessageSupplier(this, 1));
    }

    public static final String addingLoadedAdMessage(AdType adType, String adNetworkId, String adUnitId) {
        return "Adding loaded ad object: " + adType + " " + adNetworkId + ": " + adUnitId;
    }
}
