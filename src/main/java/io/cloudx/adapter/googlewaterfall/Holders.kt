package io.cloudx.adapter.googlewaterfall

import io.cloudx.adapter.googlecommon.GooglePrefetchWorker
import io.cloudx.adapter.googlecommon.PreloaderRegistry

/** The running full-screen preloader registry, set by [Initializer]; the adapters serve from it. */
internal object PreloaderHolder {
    @Volatile private var registry: PreloaderRegistry? = null
    fun get(): PreloaderRegistry? = registry
    fun set(value: PreloaderRegistry?) { registry = value }
}

/** The running banner/native prefetch worker, set by [Initializer]; the adapters serve from it. */
internal object WorkerHolder {
    @Volatile private var worker: GooglePrefetchWorker? = null
    fun get(): GooglePrefetchWorker? = worker
    fun set(value: GooglePrefetchWorker?) { worker = value }
}
