package com.garlano.mytunerlib.suspendable

/**
 * Exposes owner.hasAnyDelayed as a suspend function value, passing both arguments unchanged.
 */
class ListDelayLambda(val owner: PlaybackRepository) : suspend (List<Any?>, Long) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(list: List<Any?>, time: Long): Any? =
        owner.hasAnyDelayed(list as List<Nothing>, time)
}
