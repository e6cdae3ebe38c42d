package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

private val Category.Companion.contextProvider: Category get() = Category("ContextProvider")

/**
 * Activities are strongly held until removeStaleActivities drops them. Calling findTopActivity
 * alone never removes an entry.
 */
object TopActivitiesLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    // A weak reference to the most recently resumed (or registered) activity (fast path),
    // plus strong references to tracked activities keyed by their hashCode.
    private var topActivityRef: WeakReference<Activity>? = null
    /**
     * Keyed by hashCode, so putting the same activity again replaces its entry. Map iteration
     * order does not reflect recency, so steps 2 and 3 of findTopActivity return an arbitrary
     * matching entry.
     */
    private val activities = ConcurrentHashMap<Int, Activity>()

    /**
     * Returns the current top (most recently resumed) activity, or a best-available fallback.
     * Strategy:
     * 1) If `topActivityRef` exists and the activity is alive (not finishing/destroyed), return it.
     * 2) Otherwise, return the first valid activity found in `activities` using the same validity criteria.
     * 3) As a last resort, return any tracked activity even if not meeting the validity criteria.
     * 4) If none, return null.
     */
    fun findTopActivity(): Activity? {
        // 1) Prefer the activity that most recently reached onActivityResumed if still valid
        topActivityRef
            ?.get()
            ?.takeIf { !it.isFinishing && !it.isDestroyed }
            ?.let {
                XMediatorLogger.debug(Category.contextProvider) { "returned top activity (resumed): ${describe(it)}" }
                return it
            }

        // 2) Otherwise, try to find any valid activity from the tracked set (e.g., a healthy fallback in background)
        activities.values
            .firstOrNull { !it.isFinishing && !it.isDestroyed }
            ?.let {
                XMediatorLogger.debug(Category.contextProvider) { "returned top activity (valid from strong): ${describe(it)}" }
                return it
            }

        // 3) No strongly-referenced entry satisfied the validity criteria. Fall back to any tracked activity even
        // if it does not meet the criteria.
        activities.values
            .firstOrNull()
            ?.let {
                XMediatorLogger.debug(Category.contextProvider) { "returned top activity (fallback from strong): ${describe(it)}" }
                return it
            }

        // 4) Nothing available
        return null
    }

    /**
     * Cleans up invalid (finishing/destroyed) activities and then returns the best available top activity.
     */
    fun getTopActivity(): Activity? {
        // Cleanup invalid strong references to keep the set healthy over time
        removeStaleActivities()

        // Delegate to the main lookup logic
        return findTopActivity()
    }

    override fun onActivityResumed(activity: Activity) {
        topActivityRef = WeakReference(activity) // Resumed means visible to user; track as top
        activities.put(activity.hashCode(), activity) // Keyed by hashCode
        XMediatorLogger.info(Category.contextProvider) {
            "onActivityResumed: ${describe(activity)}"
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Tracking starts at creation, so a fallback exists before any activity reaches
        // onActivityResumed.
        activities.put(activity.hashCode(), activity) // Keyed by hashCode
        XMediatorLogger.debug(Category.contextProvider) {
            "onActivityCreated: ${describe(activity)}"
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // No-op
    }

    override fun onActivityStopped(activity: Activity) {
        // No-op
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // No-op
    }

    /**
     * A destroyed activity stays in the map until the next getTopActivity call.
     */
    override fun onActivityDestroyed(activity: Activity) {
        // No-op; invalid entries are dropped by `removeStaleActivities`
    }

    override fun onActivityStarted(activity: Activity) {
        // No-op
    }

    /**
     * Any Throwable is logged and swallowed, and the call returns Unit either way.
     */
    fun registerWith(activity: Activity) = try {
        XMediatorLogger.info(Category.contextProvider) {
            "registerWith: ${activity.javaClass.name} ${activity.hashCode()}"
        }
        // Ensure it is only registered once
        activity.application.unregisterActivityLifecycleCallbacks(this)
        activities.put(activity.hashCode(), activity) // Keyed by hashCode
        // Marks the given activity as top right away, so lookups succeed before its next
        // onActivityResumed.
        topActivityRef = WeakReference(activity)
        // Registration follows the unregister call, so repeated registerWith calls never add this
        // callback twice.
        activity.application.registerActivityLifecycleCallbacks(this)
    } catch (t: Throwable) {
        XMediatorLogger.warning(Category.contextProvider) {
            "Failed to register activity lifecycle callbacks: ${t.message}"
        }
    }

    private fun removeStaleActivities() {
        var removedCount = 0
        var firstRemoved: Activity? = null
        // Remove invalid entries; validity = not finishing && not destroyed
        val iterator = activities.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next().value
            val isInvalid = activity.isFinishing || activity.isDestroyed
            if (isInvalid) {
                if (firstRemoved == null) firstRemoved = activity
                iterator.remove()
                removedCount++
            }
        }

        // If all were invalid, keep one entry: the weakly referenced top activity if still reachable,
        // otherwise the first removed one
        if (activities.isEmpty() && firstRemoved != null) {
            // Example: the map holds A and B, both finishing, and A is visited first. Both are
            // removed. If topActivityRef still yields B, B is put back; otherwise A is. Cleanup
            // never empties a non-empty map, so step 3 of findTopActivity still has an entry to
            // return.
            val potentialFallback = topActivityRef?.get() ?: firstRemoved
            activities.put(potentialFallback.hashCode(), potentialFallback)
        }

        if (removedCount > 0) {
            XMediatorLogger.debug(Category.contextProvider) { "Cleaned up $removedCount invalid (strong) activity references" }
        }
    }

    private fun describe(activity: Activity): String =
        "${activity.javaClass.name} hashCode: ${activity.hashCode()}"
}
