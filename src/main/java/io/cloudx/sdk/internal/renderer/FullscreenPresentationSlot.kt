/*
 * Runs one fullscreen activity per payload. show stores the payload, launches the activity and
 * suspends until the dismiss flag turns true. Its finally block then finishes the activity and
 * clears state, and this also runs on cancellation. The activity keeps the id from
 * onActivityCreated and reports its end through onActivityDestroyed, which classifies it and
 * releases show. requestDismiss and dismissCurrent release show from outside. activePresentationId
 * rises on both entry and exit, so an id held by an older activity stops matching.
 */
package io.cloudx.sdk.internal.renderer

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

internal class FullscreenPresentationSlot<P>(
    activityClass: Class<out Activity>,
    private val startActivity: (Context) -> Unit = { context ->
        val intent = Intent(context, activityClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    },
) {
    enum class Teardown {
        IGNORED,
        DISMISSED,
        ABNORMAL
    }

    private val dismiss = MutableStateFlow(false)
    private var currentActivity: WeakReference<Activity>? = null
    private var payload: P? = null

    val currentPayload: P?
        get() = payload

    var activePresentationId: Long = 0L
        private set

    fun isActivePresentation(id: Long): Boolean = id == activePresentationId

    suspend fun show(context: Context, payload: P) {
        try {
            this.payload = payload
            dismiss.value = false
            // Worked case: the id goes from 0 to 1 here and the activity stores 1. The finally
            // block raises it to 2, so a late destroy reporting 1 comes back IGNORED.
            activePresentationId += 1
            startActivity(context)
            dismiss.first { it }
        } finally {
            activePresentationId += 1
            dismiss.value = false
            currentActivity?.get()?.finish()
            this.payload = null
        }
    }

    fun onActivityCreated(activity: Activity): Long {
        currentActivity = WeakReference(activity)
        return activePresentationId
    }

    fun onActivityDestroyed(
        activity: Activity,
        presentationId: Long,
        isFinishing: Boolean,
    ): Teardown {
        // An activity that is not finishing, such as on a configuration change, or one with a
        // stale id gives IGNORED. A finishing current activity is DISMISSED if dismissal was
        // already requested, and ABNORMAL otherwise.
        val teardown = when {
            !isFinishing -> Teardown.IGNORED
            presentationId != activePresentationId -> Teardown.IGNORED
            dismiss.value -> Teardown.DISMISSED
            else -> Teardown.ABNORMAL
        }
        if (teardown != Teardown.IGNORED) {
            dismiss.value = true
        }
        // The identity check keeps a newer activity's reference when an older one is destroyed
        // late.
        if (currentActivity?.get() === activity) {
            currentActivity = null
        }
        return teardown
    }

    fun requestDismiss() {
        dismiss.value = true
    }

    fun dismissCurrent(): Boolean {
        if (currentActivity?.get() == null) return false
        dismiss.value = true
        return true
    }
}
