package com.drabenex.xmediator.core.utils.logging

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Logs when the app comes to the foreground and goes to the background (the init subscribes it once). */
class AppLifecycleLogger {

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            XMediatorLogger.debug { "App moved to foreground" }
        }

        override fun onStop(owner: LifecycleOwner) {
            XMediatorLogger.debug { "App moved to background" }
        }
    }

    /** The process lifecycle takes observers on the main thread only. */
    suspend fun subscribeToLifecycleEvents() = withContext(Dispatchers.Main) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }
}
