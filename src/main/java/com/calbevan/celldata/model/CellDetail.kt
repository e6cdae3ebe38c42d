package com.calbevan.celldata.model

enum class CellType { GSM, CDMA, WCDMA, LTE, NR }

/**
 * One cell as the collectors keep it: its radio type, subscription, whether it serves the device
 * (connection status 1 primary, 2 secondary; registered) and when its values were read.
 */
abstract class CellDetail {
    abstract val type: CellType
    abstract val subscriptionId: Int
    abstract val cellConnectionStatus: Int
    abstract val registered: Boolean
    abstract val timestamp: Long
}
