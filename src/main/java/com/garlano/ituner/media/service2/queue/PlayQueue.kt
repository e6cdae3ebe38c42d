package com.garlano.ituner.media.service2.queue

import com.garlano.ituner.media.service2.session.mapping.SessionMapping

/**
 * The play queue around the current item (PlaybackController): the items a browsed list or a
 * favourites/recents/region/podcast list gave, and the index of the one playing. Read and written
 * under [lock].
 */
class PlayQueue {
    val lock = Any()
    var items: List<SessionMapping> = emptyList()
    var index: Int = 0

    fun replaceAll(list: List<SessionMapping>, index: Int) = synchronized(lock) {
        items = list
        this.index = index
    }

    fun clear() = synchronized(lock) {
        items = emptyList()
        index = 0
    }

    fun currentMapping(): SessionMapping? = synchronized(lock) { items.getOrNull(index) }

    fun hasPrevious(): Boolean = synchronized(lock) { index > 0 && items.isNotEmpty() }

    fun hasNext(): Boolean = synchronized(lock) { index < items.size - 1 }

    /** Moves to the next item and returns it; null at the end of the queue. */
    fun next(): SessionMapping? = synchronized(lock) {
        if (index >= items.size - 1) null else items[++index]
    }
}
