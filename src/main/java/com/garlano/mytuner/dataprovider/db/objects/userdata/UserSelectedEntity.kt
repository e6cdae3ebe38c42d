/*
 * Pairs a media item with a timestamp, an order and an optional favorite-or-recent kind.
 */
package com.garlano.mytuner.dataprovider.db.objects.userdata

import com.garlano.mytuner.dataprovider.db.objects.MediaItem3

data class UserSelectedEntity(
    val selectable: MediaItem3,
    val timestamp: Long,
    val order: Int,
    val userType: Type?,
) {
    enum class Type {
        FAVORITE, RECENT
    }
}
