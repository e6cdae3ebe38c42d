/*
 * Navigation action from the search screen to podcast detail that carries the selected Podcast as
 * the "argPodcast" argument.
 */
package com.tordato.countryradios.screens.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.radios.sg.R
import java.io.Serializable

data class ActionSearchFragmentToPodcastDetailFragment(val argPodcast: Podcast) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_searchFragment_to_podcastDetailFragment
    }

    override val arguments: Bundle get() {
        val bundle = Bundle()
        // Podcast's type is checked at runtime: Parcelable is tried first, then Serializable, and
        // any other type makes building the arguments throw.
        if (Parcelable::class.java.isAssignableFrom(Podcast::class.java)) {
            bundle.putParcelable("argPodcast", argPodcast as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Podcast::class.java)) {
            bundle.putSerializable("argPodcast", argPodcast as Serializable)
        } else {
            throw UnsupportedOperationException(Podcast::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return bundle
    }

}
