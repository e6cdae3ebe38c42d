/*
 * Keeps a bounded set of loaded ad entries in an AdStore and tells listeners when entries arrive,
 * leave or expire. Listener lists sit in a static map keyed by cache type, so every DefaultAdCache
 * of one type shares one list. add rejects an entry whose loadable is already stored, then appends
 * it, logs it, starts the tracker, notifies listeners and trims to maxSize. pop and expire remove
 * entries, log a removal reason, cancel the tracker and notify listeners. Overflow eviction
 * instead calls notifyLoaded and launches an EvictionTask, with no listener callback.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultAdCache implements AdCache {
    // Listeners per cache type, shared by every cache instance
    @NotNull
    public static final LinkedHashMap observers = new LinkedHashMap<>();
    @NotNull
    public final String logTag;
    @NotNull
    public final AdStore store;
    /**
     * Capacity. isFull compares the store size against it with >=, and every add ends by calling
     * evictOverflow with it. A value of 0 makes isFull true even when the store is empty.
     */
    public final int maxSize;
    @NotNull
    public final AdCacheType cacheKey;
    @NotNull
    public final LoadableListener2 tracker;
    @NotNull
    public final AdRepositoryStateListener eventLogger;
    @NotNull
    public final kotlinx.coroutines.CoroutineScope scope;

    @Override
    public final boolean isFull() {
        return this.store.items.size() >= this.maxSize;
    }

    public DefaultAdCache(@NotNull AdStore store, int n, @NotNull AdCacheType cacheType, @NotNull LoadableListener2 tracker, @NotNull CoroutineContextProvider dispatchers, @NotNull AdRepositoryStateListener eventLogger) {
        this.store = store;
        this.maxSize = n;
        this.cacheKey = cacheType;
        this.tracker = tracker;
        this.eventLogger = eventLogger;
        // The cache type's string form plus "(cache)" is the prefix of every log line; a type that
        // prints as T gives "T(cache) -> ...".
        this.logTag = cacheType + "(cache)";
        // SupervisorJob lets one eviction task fail without cancelling the scope or its other
        // tasks; tasks run on the main dispatcher the provider supplies.
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus((kotlin.coroutines.CoroutineContext) dispatchers.mainDispatcher.getValue()));
        // put replaces any list already stored for this type, so listeners attached through an
        // earlier cache of the same type stop being notified. The lists are CopyOnWriteArrayList,
        // so a listener may unregister during a notification loop without disturbing that loop.
        observers.put(cacheType, new CopyOnWriteArrayList<>());
        // Registers this cache's type and capacity with the event logger, together with a
        // CacheSizeAction over this cache, before any entry is added.
        eventLogger.registerCache(cacheType, n, new CacheSizeAction(this, 1));
    }

    public static final int cacheSize(DefaultAdCache defaultAdCache) {
        return defaultAdCache.store.items.size();
    }

    public static final String popNewSizeMessage(final CacheEntry element, final DefaultAdCache obj) {
        return "Pop best is = " + element + " newSize " + obj.store.items.size();
    }

    public static final String describeRangeRemoving(final List list, final DefaultAdCache obj) {
        return "removing " + list.size() + " size " + obj.store.items.size();
    }

    public static final String addedMessage(final CacheEntry element, final boolean b, final DefaultAdCache obj) {
        return "Instance " + element + " is added = " + b + ", cache size = " + obj.store.items.size();
    }

    public static final String addedCacheMessage(final boolean b, final DefaultAdCache obj) {
        return "Instance added = " + b + ", cache = " + obj.store.getAll();
    }

    public static final String describeExists(final CacheEntry element, final DefaultAdCache obj) {
        return "Instance " + element + " exists in cache, cache size = " + obj.store.items.size();
    }

    public static final String expiredMessage(final CacheEntry element, final DefaultAdCache obj) {
        return "Instance expired = " + element + ", cache = " + obj.store.getAll();
    }

    /**
     * Prints "null" as the observer count when no list is stored for the type.
     */
    public static final String notifyAddedMessage(final DefaultAdCache obj, final CacheEntry cacheEntry) {
        final StringBuilder sb = new StringBuilder("notify ");
        final CopyOnWriteArrayList o = (CopyOnWriteArrayList) observers.get(obj.cacheKey);
        return sb.append(o != null ? Integer.valueOf(o.size()) : null).append(" observers added ").append(cacheEntry)
                .toString();
    }

    /**
     * The expired and removed messages print only the entry's price, not the whole entry.
     */
    public static final String notifyExpiredMessage(final DefaultAdCache obj, final CacheEntry.AdCacheEntry adCacheEntry) {
        final StringBuilder sb = new StringBuilder("notify ");
        final CopyOnWriteArrayList o = (CopyOnWriteArrayList) observers.get(obj.cacheKey);
        final StringBuilder sb2 = sb.append(o != null ? Integer.valueOf(o.size()) : null).append(" observers expired ");
        return sb2.append(adCacheEntry.price).toString();
    }

    public static final String notifyRemovedMessage(final DefaultAdCache obj, final CacheEntry.AdCacheEntry adCacheEntry) {
        final StringBuilder sb = new StringBuilder("notify ");
        final CopyOnWriteArrayList o = (CopyOnWriteArrayList) observers.get(obj.cacheKey);
        final StringBuilder sb2 = sb.append(o != null ? Integer.valueOf(o.size()) : null).append(" observers remove ");
        return sb2.append(adCacheEntry.price).toString();
    }

    @Override
    @Nullable
    public final CacheEntry pop() {
        // Logging runs before the null check, so popping an empty cache still writes the info and
        // debug lines with a null entry.
        final CacheEntry cacheEntry = this.store.pop();
        logInfo(this.logTag, new ActionSupplier(cacheEntry, this, 3));
        logDebug(this.logTag, new ActionSupplier(cacheEntry, this, 4));
        if (cacheEntry != null) {
            // store.pop has already dropped the entry. The removal is logged as POPPED before
            // removeAndNotify cancels tracking and calls each listener's onRemoved.
            this.eventLogger.logRemoval(this.cacheKey, cacheEntry.toAdCacheEntry(), RemovalReason.POPPED, cacheEntry.loadable);
            this.removeAndNotify(cacheEntry);
        }
        return cacheEntry;
    }

    public static final String popBestMessage(final CacheEntry cacheEntry, final DefaultAdCache element) {
        final StringBuilder sb = new StringBuilder("Pop best is = ").append(cacheEntry).append(" items in cache = ");
        final Iterable all = element.store.getAll();
        final ArrayList list = new ArrayList<>();
        for (CacheEntry item : (Iterable<CacheEntry>) all) {
            list.add(item.toAdCacheEntry());
        }
        return sb.append(list).toString();
    }

    /**
     * Does not touch the store, so callers must remove the entry first, as pop does. One
     * AdCacheEntry is built and the same object goes to every listener.
     */
    public final void removeAndNotify(final CacheEntry cacheEntry) {
        this.tracker.cancel(cacheEntry.loadable);
        final CacheEntry.AdCacheEntry adCacheEntry = cacheEntry.toAdCacheEntry();
        logDebug(this.logTag, new ValueSupplier(this, adCacheEntry, 1));
        final Iterable list = (CopyOnWriteArrayList) observers.get(this.cacheKey);
        if (list != null) {
            for (AdCache.AdCacheListener listener : (Iterable<AdCache.AdCacheListener>) list) {
                listener.onRemoved(adCacheEntry);
            }
        }
    }

    @Override
    @NotNull
    public final ArrayList getAll() {
        // Builds a new ArrayList of toAdCacheEntry results in store order; adding to or removing
        // from it does not change the store.
        final Iterable all = this.store.getAll();
        final ArrayList list = new ArrayList<>();
        for (CacheEntry item : (Iterable<CacheEntry>) all) {
            list.add(item.toAdCacheEntry());
        }
        return list;
    }

    @Override
    public boolean isDeferredStartEnabled() {
        return AdCache.DefaultImpls.isDeferredStartEnabled(this);
    }

    @Override
    public final int size() {
        return this.store.items.size();
    }

    public static final String peekBestMessage(final CacheEntry.AdCacheEntry adCacheEntry) {
        return "Get best is = " + adCacheEntry;
    }

    @Override
    @Nullable
    public final CacheEntry.AdCacheEntry peekBest() {
        // Treats whatever the store yields first as best. It neither removes that entry nor
        // notifies listeners, and an empty store gives null.
        final CacheEntry best = kotlin.collections.CollectionsKt.firstOrNull(this.store.getAll());
        final CacheEntry.AdCacheEntry adCacheEntry;
        if (best != null) {
            adCacheEntry = best.toAdCacheEntry();
        } else {
            adCacheEntry = null;
        }
        logDebug(this.logTag, new EntryMessageAction(adCacheEntry, 2));
        return adCacheEntry;
    }

    @Override
    public final boolean add(@NotNull final CacheEntry cacheEntry) {
        // Duplicates are found by loadable equality, not by comparing whole entries. With
        // loadables A and B stored, any entry wrapping A returns false and is not appended.
        final Iterable all = this.store.getAll();
        final ArrayList list = new ArrayList<>();
        for (CacheEntry item : (Iterable<CacheEntry>) all) {
            list.add(item.loadable);
        }
        if (list.contains(cacheEntry.loadable)) {
            // The duplicate path also trims to maxSize before returning false.
            this.evictOverflow(this.maxSize);
            logInfo(this.logTag, new ActionSupplier(cacheEntry, this, 1));
            return false;
        }
        // The list add result becomes the return value; the event log and notifyAdded run only
        // when it is true.
        final boolean add = this.store.items.add(cacheEntry);
        logInfo(this.logTag, new androidx.navigation.b(cacheEntry, add, this, 4));
        logDebug(this.logTag, new androidx.room.coroutines.b(add, this));
        if (add) {
            this.eventLogger.logAdd(this.cacheKey, cacheEntry.toAdCacheEntry());
            this.notifyAdded(cacheEntry);
        }
        // Trimming comes after listeners were told of the new entry. If the store treats that
        // entry as overflow, it can be reported as added and evicted in the same call.
        this.evictOverflow(this.maxSize);
        return add;
    }

    @Override
    public final void addObserver(@NotNull final AdCache.AdCacheListener obj) {
        // value is null when no list exists for this type and otherwise the add result.
        // CopyOnWriteArrayList.add always returns true, so adding the same listener twice
        // registers it twice and it gets each callback twice.
        final CopyOnWriteArrayList collection = (CopyOnWriteArrayList) observers.get(this.cacheKey);
        final Boolean value = collection != null ? Boolean.valueOf(collection.add(obj)) : null;
        logDebug(this.logTag, new ObserverCallbackAction(obj, value, this, 0));
        // Replays the current best entry through notifyAdded. That consumes the entry, calls
        // tracker.load again and sends onAdded to every registered listener, not only the new one.
        final CacheEntry best = kotlin.collections.CollectionsKt.firstOrNull(this.store.getAll());
        if (best != null) {
            this.notifyAdded(best);
        }
    }

    public static final String describeRegistration(final AdCache.AdCacheListener o, final Boolean value, final DefaultAdCache element) {
        final StringBuilder sb = new StringBuilder("Observer = ").append(o).append(" is registered = ").append(value)
                .append(", total observers = ");
        final CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) observers.get(element.cacheKey);
        return sb.append(copyOnWriteArrayList != null ? Integer.valueOf(copyOnWriteArrayList.size()) : null).toString();
    }

    @Override
    public final void removeObserver(@NotNull final AdCache.AdCacheListener obj) {
        final CopyOnWriteArrayList collection = (CopyOnWriteArrayList) observers.get(this.cacheKey);
        // remove returns false when the listener was not registered; that value, or null when no
        // list exists, is used only in the log line.
        final Boolean value = collection != null ? Boolean.valueOf(collection.remove(obj)) : null;
        logDebug(this.logTag, new ObserverCallbackAction(obj, value, this, 1));
    }

    public static final String unregisterMessage(final AdCache.AdCacheListener o, final Boolean value, final DefaultAdCache element) {
        final StringBuilder sb = new StringBuilder("Observer = ").append(o).append(" is unregister = ").append(value)
                .append(" total observers = ");
        final CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) observers.get(element.cacheKey);
        return sb.append(copyOnWriteArrayList != null ? Integer.valueOf(copyOnWriteArrayList.size()) : null).toString();
    }

    public final void notifyAdded(final CacheEntry cacheEntry) {
        final LoadableListener2 tracker = this.tracker;
        final Loadable loadable = cacheEntry.loadable;
        // The entry is consumed before its loadable goes to tracker.load along with its load
        // result and a callback built from this cache and the entry.
        cacheEntry.consume();
        tracker.load(loadable, cacheEntry.loadResult, new com.inmobi.media.mr(19, this, cacheEntry));
        logDebug(this.logTag, new ActionSupplier(this, cacheEntry));
        final Iterable list = (CopyOnWriteArrayList) observers.get(this.cacheKey);
        if (list != null) {
            for (AdCache.AdCacheListener listener : (Iterable<AdCache.AdCacheListener>) list) {
                // Unlike the removal and expiry paths, a separate AdCacheEntry is built for each
                // listener.
                listener.onAdded(cacheEntry.toAdCacheEntry());
            }
        }
    }

    /**
     * The expiration info is ignored. The entry goes through expire, so an entry no longer in the
     * store is left alone.
     */
    public static final Unit onEntryExpired(final DefaultAdCache cache, final CacheEntry cacheEntry, final AdapterExpirationInfo info) {
        cache.expire(cacheEntry);
        return Unit.INSTANCE;
    }

    public final void notifyExpired(final CacheEntry cacheEntry) {
        this.tracker.cancel(cacheEntry.loadable);
        final CacheEntry.AdCacheEntry adCacheEntry = cacheEntry.toAdCacheEntry();
        logDebug(this.logTag, new ValueSupplier(this, adCacheEntry, 0));
        final Iterable list = (CopyOnWriteArrayList) observers.get(this.cacheKey);
        if (list != null) {
            for (AdCache.AdCacheListener adCacheListener : (Iterable<AdCache.AdCacheListener>) list) {
                // The toggle is read once per listener. While it reports the fix disabled,
                // listeners get onRemoved instead of onExpired for an expired entry; tracking was
                // already cancelled above.
                if (XMediatorToggles.INSTANCE.isFixExpirationWithFillOnCloseDisabled$com_weldedor_android_xmediator_core()) {
                    adCacheListener.onRemoved(adCacheEntry);
                    continue;
                }
                adCacheListener.onExpired(adCacheEntry);
            }
        }
    }

    public final void expire(CacheEntry cacheEntry) {
        final AdStore store = this.store;
        // Acts only when the store actually held the entry. A second expire for the same entry, or
        // one for an already popped entry, logs nothing and notifies no one.
        if (!store.items.remove(cacheEntry)) {
            cacheEntry = null;
        }
        if (cacheEntry != null) {
            logDebug(this.logTag, new ActionSupplier(cacheEntry, this, 2));
            this.eventLogger.logRemoval(this.cacheKey, cacheEntry.toAdCacheEntry(), RemovalReason.EXPIRED, cacheEntry.loadable);
            this.notifyExpired(cacheEntry);
        }
    }

    public final void evictOverflow(final int n) {
        // Each entry the store hands back as overflow for limit n is logged with
        // SIZE_LIMIT_EVICTION, passed to tracker.notifyLoaded and given an EvictionTask in this
        // cache's scope. Listeners get no callback for these entries.
        final ArrayList takeOverflow = this.store.takeOverflow(n);
        if (!takeOverflow.isEmpty()) {
            logDebug(this.logTag, new com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ListLogAction(17, takeOverflow, this));
            final int size = takeOverflow.size();
            int index = 0;
            while (index < size) {
                final Object item = takeOverflow.get(index);
                index++;
                final CacheEntry cacheEntry = (CacheEntry) item;
                this.eventLogger.logRemoval(this.cacheKey, cacheEntry.toAdCacheEntry(), RemovalReason.SIZE_LIMIT_EVICTION, cacheEntry.loadable);
                this.tracker.notifyLoaded(cacheEntry.loadable);
                // launch with DEFAULT start schedules the task on the scope's main dispatcher and
                // returns at once, so evictOverflow does not wait for it.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EvictionTask(cacheEntry, null));
            }
        }
    }

    /**
     * Joins the tag and the supplied message with " -> ", so "T(cache)" and "removing 1 size 3"
     * give "T(cache) -> removing 1 size 3". prefixedLogMessage is identical.
     */
    public static final String prefixedMessage(final String s, final Function0 a) {
        return new StringBuilder().append(s).append(" -> ").append((String) a.invoke()).toString();
    }

    public static final String prefixedLogMessage(final String s, final Function0 a) {
        return new StringBuilder().append(s).append(" -> ").append((String) a.invoke()).toString();
    }

    /**
     * The message is not built here. The tag and supplier go to the logger inside a
     * DeferredDispatch under the cache category, with selector 0 for debug and 1 for info.
     */
    public static void logDebug(final String s, final Function0 a) {
        final XMediatorLogger instance = XMediatorLogger.INSTANCE;
        instance.debug_brL6HTI(AdRepositoryLogger.adRepoCacheCategory, new DeferredDispatch(s, a, 0));
    }

    public static void logInfo(final String s, final Function0 a) {
        final XMediatorLogger instance = XMediatorLogger.INSTANCE;
        instance.info_brL6HTI(AdRepositoryLogger.adRepoCacheCategory, new DeferredDispatch(s, a, 1));
    }
}
