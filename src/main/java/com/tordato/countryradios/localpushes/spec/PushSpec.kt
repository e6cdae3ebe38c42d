package com.tordato.countryradios.localpushes.spec

/**
 * What a local push's text and link are about, parsed by PushSpecParser from a key such as
 * "radio_top_1", "radio_id_123", "podcast_top_2", "podcast_id_9" or "radio_fav".
 */
sealed interface PushSpec

/** "radio_fav": the station the user listens to most. */
object CurrentStationSpec : PushSpec
