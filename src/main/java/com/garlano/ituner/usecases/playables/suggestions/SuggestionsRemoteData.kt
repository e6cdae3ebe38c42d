/*
 * Pairs a delay in seconds with a list of candidate items for each position.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem

data class SuggestionsRemoteData(
    val scheduleDelaySeconds: Int,
    val positions: List<List<SuggestionItem>>,
)
