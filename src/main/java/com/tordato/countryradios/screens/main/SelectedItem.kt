package com.tordato.countryradios.screens.main

import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem

/**
 * A station picked somewhere in the app, with the tag of the screen that picked it.
 */
data class SelectedItem(val station: NonSeekableItem, val tag: String?)
