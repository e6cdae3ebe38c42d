/*
 * Keeps discarded waterfall ad events so they can be reused, and queues the ones it cannot keep
 * for later loss reporting. addDiscardedInstances pushes cacheable events onto the PriorityStack,
 * then trims it to maxSize. The non-cacheable and trimmed events, apart from ALREADY_LOADED ones,
 * go into a concurrent queue. findInstance hands out the first stacked event only when its price
 * is not below the requested price. setMinEcpm drains the queue into the DiscardReporter, so
 * losses are reported only after it is called with a non-null value.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * maxSize is enforced only after addAll, through evictOverflow.
 */
internal class InstanceCache(val instances: PriorityStack<AdEvent>, private val reporter: DiscardReporter, private val maxSize: Int) :
    CachedInstanceStore {
    /**
     * discardInstances adds to this queue and setMinEcpm empties it. Being a concurrent queue, it
     * needs no lock.
     */
    private val discardedInstances = ConcurrentLinkedQueue<WaterfallInstanceResolutionInfo>()

    /**
     * Runs under this object's lock. It returns null when the stack is empty or its first event is
     * priced below the request.
     */
    override fun findInstance(price: PriceLevel): AdEvent? = synchronized(this) {
        instances.first()?.let { peeked ->
            val peekedPrice = PriceLevel(
                ecpm = peeked.entry.adapterConfiguration.ecpm,
                priority = peeked.entry.adapterConfiguration.priority,
            )

            // Uses PriceLevel's ordering. For example, a request at ecpm 2.0 against a first event
            // at 1.5 returns null and leaves that event cached.
            if (price > peekedPrice) {
                logInfo("peekValue ${peeked.entry.adapterConfiguration.name}/$peekedPrice not better than $price")
                return@synchronized null
            }
            val popped = instances.pop()
            logPeekValue(popped, price)
            return@synchronized popped
        }
        logInfo("Cache is empty, not better than $price")
        return@synchronized null
    }

    /**
     * Returns a summary of every cached instance.
     */
    override fun getAll(): List<CachedInstanceInfo> {
        // The price comes from event.price, whereas findInstance compares against the adapter
        // configuration's ecpm and priority.
        return instances.getAll().map { event ->
            CachedInstanceInfo(
                adapterId = event.entry.adapterConfiguration.id, adapterName = event.entry.adapterConfiguration.name, ecpm = event.price.ecpm, priority = event.price.priority,
            )
        }
    }

    /**
     * Returns true only when caching is on, the batch contains a cacheable event and addAll
     * reports success.
     */
    override fun addDiscardedInstances(discarded: ArrayList<AdEvent>): Boolean {
        // With the toggle off, the whole batch is ignored: nothing is cached and nothing is
        // queued.
        if (!XMediatorToggles.isInstanceCachingEnabled) return false
        val (cacheable, discardInstances) = discarded.partition { it.entry.adapterConfiguration.cacheable }

        val added = when {
            cacheable.isEmpty() -> {
                logInfo("No configurations to add.")
                false
            }

            else -> {
                logInfo("Before adding, cache is ${instances.size()}/$maxSize")
                logAddingInstances(cacheable)
                instances.addAll(cacheable).also {
                    logInfo("After adding, cache is ${instances.size()}/$maxSize")
                }
            }
        }

        // discard non-cacheable instances
        discardInstances(discardInstances, "NonCacheable")
        // discard instances that do not fit in the cache
        discardInstances(instances.evictOverflow(maxSize), "SizeLimit")

        // The discards above run whatever the result, so overflow is still evicted when nothing
        // was added.
        return added
    }

    /**
     * Entries whose origin is ALREADY_LOADED are dropped. A null origin does not count as already
     * loaded. For example, three entries with one ALREADY_LOADED queue two.
     */
    private fun discardInstances(instances: List<AdEvent>, trigger: String) {
        if (instances.isEmpty()) {
            logInfo("No discarded instances to report for trigger: $trigger")
            return
        }
        logInfo("${instances.size} discarded instances candidates to be reported for trigger: $trigger")
        // instances that were already loaded are kept out of the discarded list
        val results = instances.map { it.entry }.filter { entry ->
            val alreadyLoaded = entry.origin?.type == AuctionStage.ALREADY_LOADED
            if (alreadyLoaded) logDebug("Won't discard ${entry.adapterConfiguration.name} because of already loaded")
            !alreadyLoaded
        }

        if (results.isNotEmpty()) {
            logInfo("Adding to discarded list: ${results.joinToString(",", "[", "]") { "${it.adapterConfiguration.id}:${it.adapterConfiguration.name}" }}")
            discardedInstances.addAll(results)
        } else logInfo("No instances to discard")
    }

    /**
     * When the toggle is off or minEcpm is null, the queue is kept for a later call. Otherwise
     * every queued entry is reported with minEcpm as its loss price; for example, 3.5 with two
     * entries gives two reports at 3.5.
     */
    override fun setMinEcpm(minEcpm: Float?) {
        if (!XMediatorToggles.isInstanceCachingEnabled) {
            XMediatorLogger.debug { toggleOffMessage() }
            return
        }
        if (minEcpm == null) {
            XMediatorLogger.debug { successEcpmNullMessage() }
            return
        }
        // Drains the queue entry by entry and reports what it held.
        val toReport = generateSequence { discardedInstances.poll() }.toList().map { entry ->
            DiscardedCachedInstance(id = entry.adapterConfiguration.id, lossEcpm = minEcpm, notifyParams = entry.adapterConfiguration.notifyParams)
        }
        // Called even when the queue was empty, in which case it receives an empty list.
        reporter.addDiscarded(ArrayList(toReport))
    }

    /**
     * The stack's name prefixes each message, which tells caches apart in the log.
     */
    private fun logInfo(s: String) {
        XMediatorLogger.info { "${instances.name} -> $s " }
    }

    private fun logDebug(s: String) {
        XMediatorLogger.debug { s }
    }

    private fun logAddingInstances(instances: List<AdEvent>) {
        logInfo("adding ${instances.size} instances ${instances.joinToString(" | ") { logName(it) }}")
    }

    /**
     * Prints "null" in place of the origin code when the origin or its type is missing.
     */
    private fun logName(instance: AdEvent): String = "${instance.entry.adapterConfiguration.name}-${instance.entry.origin?.type?.code} : ${instance.entry.adapterConfiguration.ecpm}"

    private fun logPeekValue(value: AdEvent?, price: PriceLevel) {
        logInfo(
            "peekValue ${value?.entry?.adapterConfiguration?.name}/${value?.entry?.adapterConfiguration?.let {
                PriceLevel(ecpm = it.ecpm, priority = it.priority)
            }} ${if (value != null) "found" else "no found"} better than $price",
        )
    }

    /**
     * These messages are the debug text setMinEcpm logs when it returns early.
     */
    companion object {
        @JvmStatic fun toggleOffMessage() = "Won't report discarded instances, toggle is off."
        @JvmStatic fun successEcpmNullMessage() = "Won't report discarded instances, success ecpm is null."
    }
}
