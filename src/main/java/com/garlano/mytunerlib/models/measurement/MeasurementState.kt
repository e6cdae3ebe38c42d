package com.garlano.mytunerlib.models.measurement

import java.util.concurrent.ConcurrentHashMap

/**
 * One speed-test run's shared state: the listener pair of download and upload results that the
 * transfer tasks fill, the bytes each stream moved in the current phase, and when that phase began.
 */
class MeasurementState {
    var listener: Any? = null
    var results: ConcurrentHashMap<Int, Long> = ConcurrentHashMap()
    var startTime: Long = 0L
}
