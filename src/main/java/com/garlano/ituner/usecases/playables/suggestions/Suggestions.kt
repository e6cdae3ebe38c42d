package com.garlano.ituner.usecases.playables.suggestions

// The suggestion kinds SuggestionsLoader reads from the NOTIF_WIDGET_ITEMS positions.
object RecentSuggestion : SuggestionItem

object TopSuggestion : SuggestionItem

object FavoriteSuggestion : SuggestionItem

object RecommendedSuggestion : SuggestionItem
