package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao

/** Stations looked up by id. */
object StationQueries {
    /** The stations of the given ids that are in the catalogue, by id. */
    @JvmStatic
    fun syncGet(db: DaoSession, ids: List<Long>): Map<Long, NonSeekableItem> =
        db.radioDao.queryBuilder()
            .where(GDAORadioDao.Properties.Id.`in`(ids))
            .list()
            .associate { it.id to NonSeekableItem(it, null) }
}
