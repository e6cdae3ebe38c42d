/*
 * Reads the required podcast argument out of a navigation Bundle. It throws when the key is
 * missing, when the Podcast type cannot be stored in a Bundle, or when the stored value is null.
 */
package com.tordato.countryradios.screens.podcasts;

import android.os.Bundle;
import android.os.Parcelable;

import com.garlano.mytuner.dataprovider.db.objects.Podcast;

import java.io.Serializable;

public final class PodcastDetailArgs {
    public static PodcastDetailFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set before reading so that a parcelled Podcast can be unpacked from
        // the Bundle.
        bundle.setClassLoader(PodcastDetailFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("argPodcast")) {
            throw new IllegalArgumentException("Required argument \"argPodcast\" is missing and does not have an android:defaultValue");
        } else if (!Parcelable.class.isAssignableFrom(Podcast.class) && !Serializable.class.isAssignableFrom(Podcast.class)) {
            throw new UnsupportedOperationException(Podcast.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        } else {
            Podcast podcast = (Podcast) bundle.get("argPodcast");
            if (podcast != null) {
                return new PodcastDetailFragmentArgs(podcast);
            }
            throw new IllegalArgumentException("Argument \"argPodcast\" is marked as non-null but was passed a null value.");
        }
    }
}
