/*
 * Wraps one NonSeekableItem as a PlayableItem; data-class equality compares the wrapped item.
 */
package com.tordato.countryradios.screens.main

import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem

data class Radio(val playable : NonSeekableItem) : PlayableItem
