/*
 * Drops null entries from each incoming list and hands the remaining list to trySend on the
 * captured b0 value. A null list, an empty list or a list of only nulls sends nothing.
 */
package com.garlano.mytunerlib.factory.lazy

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.b0

internal class ChannelSendLambda(
    private val `$this_callbackFlow`: b0<Any?>
): Lambda<Unit>(1), (List<*>?) -> Unit {
    override fun invoke(cells: List<*>?) {
        val nonNullCells = cells?.filterNotNull()
        if (!nonNullCells.isNullOrEmpty()) {
            `$this_callbackFlow`.trySend(nonNullCells)
        }
    }
}
