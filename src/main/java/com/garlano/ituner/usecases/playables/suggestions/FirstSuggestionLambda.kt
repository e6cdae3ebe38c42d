/*
 * Awaits a deferred source; variant 0 reads it as an iterator and yields its first item, other
 * variants return the awaited value.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import kotlinx.coroutines.Deferred

internal class FirstSuggestionLambda(private val variant: Int, private val source: Deferred<*>) {
    suspend operator fun invoke() = when (variant) {
        // Gives null when the iterator is empty.
        0 -> (source.await() as Iterator<*>)
            .takeIf { it.hasNext() }
            ?.next() as NonSeekableItem?
        else -> source.await()
    }
}
