/*
 * Titled list of tracks. Equality and the hash depend on both the title and the list contents, so
 * adding to tracks after the object is used as a hash key changes its hash.
 */
package com.garlano.mytunerlib.measurement

import com.garlano.mytunerlib.flow.model.BaseModel

internal class TrackList(
    val title: String,
    val tracks: ArrayList<Any?>
): BaseModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is TrackList) {
            return title == other.title && tracks == other.tracks
        }
        return false
    }

    override fun hashCode(): Int = (title.hashCode() * 31) + tracks.hashCode()
}
