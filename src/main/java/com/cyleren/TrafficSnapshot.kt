package com.cyleren

/** The bytes this app's uid has received and sent (TrafficStats), read at one moment. */
data class TrafficSnapshot(val rxBytes: Long, val txBytes: Long)
