/*
 * Pairs a view with a text string, compared by value as a data class.
 */
package com.tordato.countryradios.screens.podcasts

import android.view.View

data class SearchableItem(
    val view: View,
    val text: String
)
