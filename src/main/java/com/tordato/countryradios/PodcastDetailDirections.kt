/*
 * Navigation action to the podcast detail destination that carries a single Podcast under the key
 * "argPodcast". Equality and the hash code depend only on the podcast, so two directions for equal
 * podcasts compare as equal.
 */
package com.tordato.countryradios

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.radios.sg.R
import java.io.Serializable

public class PodcastDetailDirections(public val podcast: Podcast) : NavDirections {
    public override val actionId: Int
        get() = R.id.action_to_podcastDetailFragment

    /**
     * A new Bundle is built on every read. Parcelable is tried before Serializable, based on
     * Podcast's class rather than the instance. If Podcast implements neither, every read throws
     * UnsupportedOperationException.
     */
    public override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Podcast::class.java)) {
                result.putParcelable("argPodcast", this.podcast as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Podcast::class.java)) {
                result.putSerializable("argPodcast", this.podcast as Serializable)
            } else {
                throw UnsupportedOperationException(Podcast::class.java.getName() +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing exact classes means a subclass instance never equals a plain one.
        if (other == null || this::class != other::class) {
            return false
        }

        // This cast cannot fail because the class check above has already passed.
        other as PodcastDetailDirections

        if (podcast != other.podcast) {
            return false
        }

        return true
    }

    public override fun hashCode(): Int {
        return podcast.hashCode()
    }

    public override fun toString(): String = "ActionToPodcastDetailFragment(argPodcast=$podcast)"
}
