/*
 * Collects discarded cached ad instances in a thread-safe queue and hands them out in batches,
 * logging each add and each drain. addDiscarded appends a batch. getAll empties the queue into a
 * new list and logs what it took, but only while instance caching is toggled on. The messages for
 * empty batches are supplied lazily through RepositoryFactory selectors 0 and 1, which call back
 * into the static text helpers here.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.repository.HealthCheckDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DiscardedInstanceRepository implements DiscardReporter {

    /**
     * A lock-free queue lets adds and drains run on different threads without extra locking.
     * Adding the same instance twice stores it twice.
     */
    @NotNull
    public final ConcurrentLinkedQueue<DiscardedCachedInstance> pendingInstances = new ConcurrentLinkedQueue<>();

    @Override
    public final void addDiscarded(@NotNull ArrayList discarded) {
        // An empty batch only logs emptyAddMessage at debug level (RepositoryFactory(1)) and leaves
        // the queue untouched.
        if (discarded.isEmpty()) {
            XMediatorLogger.INSTANCE.debug_brL6HTI(LogTags4.CATEGORY, new RepositoryFactory(1));
        } else {
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTags4.CATEGORY, new HealthCheckDispatcher(discarded, 8));
            // addAll on this queue isn't atomic, so a drain running at the same time may take only
            // part of this batch.
            this.pendingInstances.addAll(discarded);
        }
    }

    @Override
    @Nullable
    public final ArrayList getAll() {
        // When caching is toggled off, the queue is left as it is and null is returned. Instances
        // keep piling up until a later call made with caching on.
        if (!XMediatorToggles.INSTANCE.isInstanceCachingEnabled$com_weldedor_android_xmediator_core()) {
            return null;
        }
        ArrayList result = new ArrayList();
        ConcurrentLinkedQueue<DiscardedCachedInstance> concurrentLinkedQueue = this.pendingInstances;
        // Polling until the queue is empty removes each instance exactly once, even with several
        // callers. Items added during the drain can land in this batch or the next one.
        while (true) {
            DiscardedCachedInstance d = concurrentLinkedQueue.poll();
            if (d == null) {
                break;
            }
            result.add(d);
        }
        // Logs the drained batch before returning it, including an empty one.
        reportDiscarded(result);
        return result;
    }

    /**
     * Logs at debug level with RepositoryFactory(0) text for an empty batch, and at info level for
     * a non-empty one.
     */
    public static void reportDiscarded(ArrayList discarded) {
        if (discarded.isEmpty()) {
            XMediatorLogger.INSTANCE.debug_brL6HTI(LogTags4.CATEGORY, new RepositoryFactory(0));
        } else {
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTags4.CATEGORY, new HealthCheckDispatcher(discarded, 7));
        }
    }

    public static final String emptyReportMessage() {
        return "Discarded cached instances repository - No discarded instances found.";
    }

    public static final String emptyAddMessage() {
        return "Discarded cached instances repository - No discarded instances to add.";
    }

    /**
     * joinToString gets a limit of -1, so every instance is listed and the "..." marker never
     * appears, e.g. "Reporting 2 discarded instances: [id=a, ...], [id=b, ...]".
     */
    public static final String reportingMessage(List list) {
        return "Discarded cached instances repository - Reporting " + list.size() + " discarded instances: "
                + kotlin.collections.CollectionsKt.joinToString(list, ", ", "", "", -1, "...",
                (kotlin.jvm.functions.Function1) new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.j0(27));
    }

    public static final String addingMessage(List list) {
        return "Discarded cached instances repository - Adding " + list.size() + " discarded instances: "
                + kotlin.collections.CollectionsKt.joinToString(list, ", ", "", "", -1, "...",
                (kotlin.jvm.functions.Function1) new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.j0(28));
    }

    /**
     * Formats one instance as [id=..., lossEcpm=..., notifyParams=...]. describeAdded below
     * produces the same text.
     */
    public static final CharSequence describeReported(DiscardedCachedInstance instance) {
        return new StringBuilder("[id=").append(instance.getId()).append(", lossEcpm=").append(instance.getLossEcpm())
                .append(", notifyParams=").append(instance.getNotifyParams()).append(']');
    }

    public static final CharSequence describeAdded(DiscardedCachedInstance instance) {
        return new StringBuilder("[id=").append(instance.getId()).append(", lossEcpm=").append(instance.getLossEcpm())
                .append(", notifyParams=").append(instance.getNotifyParams()).append(']');
    }
}
