package com.garlano.mytuner.dataprovider.db.objects.userdata

import com.garlano.mytuner.dataprovider.db.objects.MediaItem3

/**
 * The kinds of item kept in the user's lists, with their entity type code in the
 * user_selected_entities table.
 */
enum class UserDataType(val code: Int) {
    RADIO(MediaItem3.TYPE_RADIO),
    PODCAST(MediaItem3.TYPE_PODCAST),
}
