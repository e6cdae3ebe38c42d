/*
 * Search event wrapping one MediaItem3, exposed to Java as the plain field item.
 */
package com.tordato.countryradios.screens.search

import com.garlano.mytuner.dataprovider.db.objects.MediaItem3

data class SelectedListItem(
    @JvmField val item: MediaItem3
) : SearchEvent
