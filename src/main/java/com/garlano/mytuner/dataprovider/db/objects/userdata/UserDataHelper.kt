package com.garlano.mytuner.dataprovider.db.objects.userdata

import android.content.Context
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntity
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntityDao
import com.garlano.mytuner.dataprovider.db.greendao.PodcastRow
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper

/**
 * The user's favourites (list 1) and recents (list 2), kept in the user_selected_entities table.
 * Every change is announced with the USER_SELECTED_UPDATE event.
 */
object UserDataHelper {
    const val LIST_FAVORITES = 1
    const val LIST_RECENTS = 2
    private const val EVENT_UPDATE = "com.garlano.mytuner.events.USER_SELECTED_UPDATE"

    private fun find(db: DaoSession, objectId: Long, type: Int, list: Int): GDAOUserSelectedEntity? =
        db.userSelectedEntityDao.queryBuilder()
            .where(
                GDAOUserSelectedEntityDao.Properties.Id.eq(objectId),
                GDAOUserSelectedEntityDao.Properties.Type.eq(type),
                GDAOUserSelectedEntityDao.Properties.Subtype.eq(list),
            )
            .unique()

    @JvmStatic
    fun isFavorite(db: DaoSession, item: MediaItem3?): Boolean =
        item != null && find(db, item.objectId, item.selectedEntityType, LIST_FAVORITES) != null

    @JvmStatic
    fun contains(db: DaoSession, item: MediaItem3?): Boolean = isFavorite(db, item)

    @JvmStatic
    fun isSaved(db: DaoSession, item: MediaItem3?): Boolean = isFavorite(db, item)

    /** Adds the item at the end of the favourites. */
    @JvmStatic
    fun addFavorite(context: Context, db: DaoSession, item: MediaItem3) {
        val last = db.userSelectedEntityDao.queryBuilder()
            .where(GDAOUserSelectedEntityDao.Properties.Subtype.eq(LIST_FAVORITES))
            .orderDesc(GDAOUserSelectedEntityDao.Properties.Rank)
            .limit(1)
            .unique()
        val rank = (last?.rank ?: 0) + 1
        keep(db, item)
        db.userSelectedEntityDao.insertOrReplace(
            GDAOUserSelectedEntity(null, item.objectId, item.selectedEntityType, LIST_FAVORITES, System.currentTimeMillis(), rank)
        )
        BroadcastHelper.sendBroadcast(context, EVENT_UPDATE)
    }

    /** Moves the item to the top of the recents. */
    @JvmStatic
    fun addRecent(context: Context, db: DaoSession, item: MediaItem3) {
        keep(db, item)
        db.userSelectedEntityDao.insertOrReplace(
            GDAOUserSelectedEntity(null, item.objectId, item.selectedEntityType, LIST_RECENTS, System.currentTimeMillis(), 0)
        )
        BroadcastHelper.sendBroadcast(context, EVENT_UPDATE)
    }

    /** A podcast put in a list is kept in the podcast table, where the lists read it back from. */
    private fun keep(db: DaoSession, item: MediaItem3) {
        if (item is Podcast) {
            db.podcastDao.insertOrReplace(PodcastRow(item.id, item.name, item.artist, item.description, item.artworkUrl))
        }
    }

    @JvmStatic
    fun removeFavorite(context: Context, db: DaoSession, objectId: Long, type: Int, list: Int) {
        find(db, objectId, type, list)?.let { db.userSelectedEntityDao.delete(it) }
        BroadcastHelper.sendBroadcast(context, EVENT_UPDATE)
    }

    /** Stores the given order: each entry's order becomes its rank in its list. */
    @JvmStatic
    fun saveOrder(context: Context, db: DaoSession, list: Int, entries: List<UserSelectedEntity>) {
        db.runInTx {
            for (entry in entries) {
                val row = find(db, entry.selectable.objectId, entry.selectable.selectedEntityType, list) ?: continue
                row.rank = entry.order
                db.userSelectedEntityDao.update(row)
            }
        }
        BroadcastHelper.sendBroadcast(context, EVENT_UPDATE)
    }

    /**
     * The entries of one list for the given kinds, favourites by rank and recents newest first;
     * entries whose item is no longer in the catalogue are left out.
     */
    @JvmStatic
    fun queryItems(db: DaoSession, list: Int, types: List<UserDataType>): List<UserSelectedEntity> {
        val query = db.userSelectedEntityDao.queryBuilder()
            .where(
                GDAOUserSelectedEntityDao.Properties.Subtype.eq(list),
                GDAOUserSelectedEntityDao.Properties.Type.`in`(types.map { it.code }),
            )
        if (list == LIST_FAVORITES) {
            query.orderDesc(GDAOUserSelectedEntityDao.Properties.Rank)
        } else {
            query.orderDesc(GDAOUserSelectedEntityDao.Properties.Timestamp)
        }
        return query.list().mapNotNull { row -> UserSelectedEntities.toSelection(row, db, list) }
    }

    @JvmStatic
    fun loadUserSelections(db: DaoSession, list: Int, types: List<UserDataType>): List<UserSelectedEntity> =
        queryItems(db, list, types)

    @JvmStatic
    fun loadEntries(db: DaoSession, list: Int, types: List<UserDataType>): List<UserSelectedEntity> =
        queryItems(db, list, types)
}
