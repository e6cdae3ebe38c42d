package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.GDAOStream
import java.util.Date
import java.util.LinkedList

/**
 * One stream of a station as the player tries it: its stream rows (URLs) in order, taken one by
 * one by the stream selector, and the time the player first tried it.
 */
class StreamOwner(val urls: LinkedList<GDAOStream>) {
    var playStartDate: Date? = null

    override fun toString(): String = "StreamOwner(urls=${urls.map { it.url }})"
}
