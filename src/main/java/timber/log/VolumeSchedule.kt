package timber.log

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.objects.VolumeScheduleItem

fun DaoSession.buildVolumeSchedule(): ArrayList<Map<String, Any>>? {
    val volumeRecords: ArrayList<VolumeScheduleItem> = ArrayList(
        this.volumeChangeDao.loadAll().map {
            VolumeScheduleItem(
                it.id.toLong(),
                it.timestamp,
                it.previousVolume.toFloat(),
                it.newVolume.toFloat(),
            )

        }
    )

    // An empty table gives null rather than an empty list.
    if (volumeRecords.isEmpty()) {
        return null
    }

    val list: ArrayList<Map<String, Any>> = ArrayList()

    for (record in volumeRecords) {
        val obj: MutableMap<String, Any> = HashMap()
        obj["start_date"] = record.startDate
        obj["start_volume"] = record.startVolume
        obj["end_volume"] = record.endVolume
        list.add(obj)
    }

    return list
}
