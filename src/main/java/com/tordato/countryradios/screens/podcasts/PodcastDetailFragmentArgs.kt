/*
 * Navigation arguments for the podcast detail screen, rebuilt from a Bundle.
 */
package com.tordato.countryradios.screens.podcasts

import android.os.Bundle
import androidx.navigation.NavArgs
import com.garlano.mytuner.dataprovider.db.objects.Podcast

data class PodcastDetailFragmentArgs(val argPodcast: Podcast): NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PodcastDetailFragmentArgs {
            val properties = bundle
            // If the "argPodcast" entry is missing or null, this throws IllegalArgumentException
            // instead of giving a null podcast. A value of another type fails the cast.
            val argument = properties["argPodcast"] as Podcast? ?: throw IllegalArgumentException("Required argument \"argPodcast\" is missing and does not have an android:defaultValue")
            return PodcastDetailFragmentArgs(argument)
        }
    }
}
