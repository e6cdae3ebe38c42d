package com.tordato.countryradios.screens.common.adapters;

import android.content.res.Resources;

/**
 * How many grid columns a row kind takes, in grid mode (z) or list mode.
 */
public interface SpanCountSource {
    int getSpanCount(Resources resources, boolean z);
}
