/*
 * Navigation event that carries a media item to auto-play, with a target volume that defaults to
 * 0.5.
 */
package com.tordato.countryradios.screens.main

import com.garlano.mytuner.dataprovider.db.objects.MediaItem3

data class AutoPlayFirstSession(
    val item: MediaItem3,
    val targetVolume: Float = 0.5f
) : MainNavigationContract
