/*
 * Records a volume change's start time and its start and end volume.
 */
package com.garlano.ituner.usecases.volume

import java.util.Date

data class VolumeChange(val startDate: Date, val startVolume: Float, val endVolume: Float) {
    companion object
}
