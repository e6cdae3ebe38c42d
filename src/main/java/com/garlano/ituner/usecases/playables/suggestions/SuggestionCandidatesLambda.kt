/*
 * Picks up to four user selections whose selectable is a non-seekable item, from favorites for
 * variant 0 and from recents otherwise, and returns them as an iterator.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserSelectedEntity

internal class SuggestionCandidatesLambda(
    private val variant: Int,
    private val source: SuggestionsUseCase,
) {
    // Keeps at most four user entities whose item is non-seekable
    fun invoke(): Iterator<UserSelectedEntity> = when (variant) {
        // The filter runs before the take, so seekable entries never use up any of the four slots.
        0 -> source.repository.getFavorites()
            .filter { it.selectable is NonSeekableItem }
            .take(4)
            .iterator()
        else -> {
            val selections = source.repository.getRecents()
            selections
                .filter { it.selectable is NonSeekableItem }
                .take(4)
                .iterator()
        }
    }
}
