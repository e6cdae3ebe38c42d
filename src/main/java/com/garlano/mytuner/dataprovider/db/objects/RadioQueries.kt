package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao

/**
 * Station lists read from the radio table: visible stations only, in the catalogue's order.
 */
object RadioQueries {
    /** The first [limit] stations of the whole catalogue. */
    @JvmStatic
    fun topRadios(db: DaoSession, limit: Int): List<NonSeekableItem> = listAll(db, limit)

    @JvmStatic
    fun listAll(db: DaoSession, limit: Int): List<NonSeekableItem> =
        db.radioDao.queryBuilder()
            .where(GDAORadioDao.Properties.Hidden.eq(false))
            .orderAsc(GDAORadioDao.Properties.Ord)
            .limit(limit)
            .list()
            .map { NonSeekableItem(it, null) }

    /** The first [limit] stations of one country. */
    @JvmStatic
    fun countryRadios(db: DaoSession, countryId: Long, limit: Int): List<NonSeekableItem> =
        db.radioDao.queryBuilder()
            .where(GDAORadioDao.Properties.Country.eq(countryId), GDAORadioDao.Properties.Hidden.eq(false))
            .orderAsc(GDAORadioDao.Properties.Ord)
            .limit(limit)
            .list()
            .map { NonSeekableItem(it, null) }

    /** How many of the given ids are stations in the catalogue. */
    @JvmStatic
    fun countByIds(db: DaoSession, ids: List<Long>): Int =
        db.radioDao.queryBuilder().where(GDAORadioDao.Properties.Id.`in`(ids)).count().toInt()
}
