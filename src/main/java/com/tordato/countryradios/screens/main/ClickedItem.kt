/*
 * Navigation event that carries a clicked media item and an optional statistics source string.
 */
package com.tordato.countryradios.screens.main

import com.garlano.mytuner.dataprovider.db.objects.MediaItem3

data class ClickedItem(
    val item: MediaItem3,
    val statisticsOpenSource: String?
) : MainNavigationContract
