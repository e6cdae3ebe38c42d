package com.tordato.countryradios.screens.common.adapters;

import android.content.res.Resources;

/**
 * How many list items stand between two native ads.
 */
public interface AdIntervalSource {
    int getAdInterval(Resources resources);
}
