package com.tordato.countryradios.remoteconfig.marketing

/**
 * The kind of content a marketing popup promotes (also the home tab kind or the locals/world tab
 * that was opened).
 */
enum class ContentType {
    NONE,
    RADIOS,
    PODCASTS,
    LOCALS,
    WORLD,
}
