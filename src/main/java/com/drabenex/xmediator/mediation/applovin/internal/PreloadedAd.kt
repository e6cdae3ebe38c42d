/*
 * Pairs a linked queue of preloaded ad objects with a mutable in-use mark, counted in equality,
 * hashing and the text form.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import java.util.LinkedList

data class PreloadedAd(
    val queue: LinkedList<Any>,
) {
    /**
     * Declared outside the constructor, so the data class's generated members would ignore it; the
     * overrides below add it.
     */
    var inUse = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreloadedAd) return false
        return inUse == other.inUse && queue == other.queue
    }

    override fun hashCode(): Int = inUse.hashCode() * 31 + queue.hashCode()

    override fun toString(): String = "PreloadedAd(inUse=$inUse, queue=$queue)"
}
