/*
 * Holds a delay in seconds and four fixed non-seekable items, one for each suggestion position.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem

data class NotificationSuggestionsData(
    val scheduleDelaySeconds: Int,
    val position1: NonSeekableItem,
    val position2: NonSeekableItem,
    val position3: NonSeekableItem,
    val position4: NonSeekableItem,
)
