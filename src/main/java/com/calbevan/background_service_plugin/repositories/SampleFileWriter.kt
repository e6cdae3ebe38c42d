package com.calbevan.background_service_plugin.repositories

import com.calbevan.background_service_plugin.data.Sample
import java.util.LinkedList

/** The queue of samples waiting for upload; changed only while writeLock is held. */
object SampleFileWriter {
    val writeLock = Any()
    val pendingSamples = LinkedList<Sample>()
}
