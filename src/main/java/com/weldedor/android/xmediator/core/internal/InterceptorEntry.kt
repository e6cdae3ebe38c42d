package com.weldedor.android.xmediator.core.internal

import okhttp3.Interceptor

/**
 * A registered interceptor with the ordinal of its InterceptorType. Entries sort by that ordinal
 * alone, so the registry keeps one interceptor per type.
 */
internal class InterceptorEntry(
    val typeOrdinal: Int,
    val interceptor: Interceptor,
) : Comparable<InterceptorEntry> {
    override fun compareTo(other: InterceptorEntry): Int = typeOrdinal.compareTo(other.typeOrdinal)
}
