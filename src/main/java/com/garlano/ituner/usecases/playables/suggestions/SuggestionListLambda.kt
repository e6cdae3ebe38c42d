/*
 * Loads up to four playables as an untyped iterator, through the interactor for variant 0 and
 * through the repository otherwise.
 */
package com.garlano.ituner.usecases.playables.suggestions

import kotlinx.coroutines.coroutineScope

internal class SuggestionListLambda(private val variant: Int, private val source: SuggestionsUseCase) {
    suspend operator fun invoke(): Iterator<*> = when (variant) {
        0 -> {
            // A null list from the interactor yields an empty iterator.
            val list = coroutineScope { source.playablesInteractor.loadPlayables(4) }
            (list ?: emptyList<Any?>()).iterator()
        }
        else -> {
            val list = source.playablesRepository.loadPlayables(4)
            list.iterator()
        }
    }
}
