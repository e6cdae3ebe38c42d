package com.garlano.mytuner.dataprovider.db.objects.userdata

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntity
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast

object UserSelectedEntities {
    /**
     * The item of one row of list [list] (1 favourites, 2 recents), or null when the item is no
     * longer in the catalogue.
     */
    @JvmStatic
    fun toSelection(row: GDAOUserSelectedEntity, db: DaoSession, list: Int): UserSelectedEntity? {
        val item: MediaItem3? = when (row.type) {
            MediaItem3.TYPE_RADIO -> db.radioDao.load(row.id)?.let { NonSeekableItem(it, null) }
            MediaItem3.TYPE_PODCAST -> db.podcastDao.load(row.id)?.let { Podcast(it, null) }
            else -> null
        }
        val userType = if (list == UserDataHelper.LIST_FAVORITES) UserSelectedEntity.Type.FAVORITE else UserSelectedEntity.Type.RECENT
        return item?.let { UserSelectedEntity(it, row.timestamp ?: 0L, row.rank ?: 0, userType) }
    }
}
