package com.tordato.countryradios.parsers.model

/**
 * What a countryradios:// link asks for: PlayRadio or ShowPodcastEpisodes.
 */
interface AppLinkAction
