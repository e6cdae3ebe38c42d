/*
 * Builds the navigation action from search results to podcast detail and puts the podcast into a
 * Bundle under "argPodcast". Equality and hash depend only on the podcast, so two of these
 * directions for equal podcasts compare equal.
 */
package com.tordato.countryradios.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.radios.sg.R
import java.io.Serializable

public class SearchResultsToPodcastDetailDirections(public val podcast: Podcast) : NavDirections {
  public override val actionId: Int get() =
      R.id.action_searchResultsFullFragment_to_podcastDetailFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  public override val arguments: Bundle get() {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a type that implements both is stored as
    // Parcelable; a type that implements neither makes every read of arguments throw.
    if (Parcelable::class.java.isAssignableFrom(Podcast::class.java)) {
      result.putParcelable("argPodcast", this.podcast as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Podcast::class.java)) {
      result.putSerializable("argPodcast", this.podcast as Serializable)
    } else {
      throw UnsupportedOperationException(Podcast::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public override fun hashCode(): Int {
    return podcast.hashCode()
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // This is an exact class match, so a subclass instance never equals this one.
    if (other?.javaClass != javaClass) return false

    other as SearchResultsToPodcastDetailDirections
    if (podcast != other.podcast) return false

    return true
  }

  public override fun toString(): String {
    return "ActionSearchResultsFullFragmentToPodcastDetailFragment(argPodcast=$podcast)"
  }
}
