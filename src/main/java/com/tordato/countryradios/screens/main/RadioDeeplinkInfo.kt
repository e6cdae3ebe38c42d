/*
 * Carries a radio's id, title and favourite flag, with a NonSeekableItem that may be null.
 */
package com.tordato.countryradios.screens.main

import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem

data class RadioDeeplinkInfo(val id: Long, val title: String, val isFavorite: Boolean, val radio: NonSeekableItem?)
