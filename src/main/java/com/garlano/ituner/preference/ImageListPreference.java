package com.garlano.ituner.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * A Preference based on ListPreference that internally implements the list as a list of images
 * and a series of small text content blocks associates to each image.
 */
public class ImageListPreference extends ListPreference {

    /**
     * Per-entry image, parallel to the entries: a resource name, a URL, or "" for the placeholder.
     */
    public CharSequence[] entryImages;
    public ImageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
