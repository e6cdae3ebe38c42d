package com.garlano.ituner.usecases.volume

import kotlinx.coroutines.Job

/**
 * The volume change being gathered (VolumeChangeLambda): the change so far and the job that saves
 * it once the volume settles. PlaybackController holds one for the playback service.
 */
class VolumeChangeHolder {
    @JvmField var change: VolumeChange? = null
    @JvmField var job: Job? = null
}
