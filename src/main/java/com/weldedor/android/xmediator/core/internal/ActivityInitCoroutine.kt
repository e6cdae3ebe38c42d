package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import kotlinx.coroutines.withContext

/**
 * Coroutine that switches to the lazily resolved initialization context and runs the
 * activity-bound initialization step there.
 */
internal class ActivityInitCoroutine(
    private val owner: XMediator,
    private val activity: Activity?,
) {
    suspend operator fun invoke() {
        // The context is read from the lazy value on each call, so it is first resolved when this
        // runs, not when the object is built.
        withContext(owner.xMediatorDependencies.lazyContext.value) {
            InitAction2(owner, activity).invoke()
        }
    }
}
