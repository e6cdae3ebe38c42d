package com.tordato.utils.tracking;

import java.util.HashSet;

/**
 * Manufacturers whose Android 10 devices get the Wavebrook tracking SDK stopped instead of started
 * (AppStartupTask, the consent switch and the dependency provider read this set). The tree names no
 * manufacturer, so the set starts empty and no device is excluded.
 */
public final class TrackingRestrictions {
    public static final HashSet<String> manufacturers = new HashSet<>();

    private TrackingRestrictions() {
    }
}
