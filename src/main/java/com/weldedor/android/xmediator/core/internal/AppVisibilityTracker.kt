package com.weldedor.android.xmediator.core.internal

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the app is in the foreground, from the process lifecycle. All trackers share one state,
 * which starts as Foreground (the SDK is started from an activity).
 */
class AppVisibilityTracker {
    val visibilityFlow: StateFlow<AppLifecycleState> get() = state

    private companion object {
        val state = MutableStateFlow(AppLifecycleState.Foreground)

        init {
            // The process lifecycle only takes observers on the main thread.
            Handler(Looper.getMainLooper()).post {
                ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {
                        state.value = AppLifecycleState.Foreground
                    }

                    override fun onStop(owner: LifecycleOwner) {
                        state.value = AppLifecycleState.Background
                    }
                })
            }
        }
    }
}
