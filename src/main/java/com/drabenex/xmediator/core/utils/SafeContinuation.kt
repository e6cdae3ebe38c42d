package com.drabenex.xmediator.core.utils

/**
 * A continuation that callback-based code can resume at most once; later resumes are dropped.
 */
interface SafeContinuation<in T> {
    fun resume(result: T)

    fun resumeWithException(throwable: Throwable)
}

/** Lets callback code resume a [SafeContinuation] as it would call a function. */
operator fun <T> SafeContinuation<T>.invoke(result: T) = resume(result)
