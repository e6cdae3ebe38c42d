package com.tordato.countryradios.screens.main

/**
 * Something the marketing popup can open or play; [Radio] wraps a station.
 */
interface PlayableItem
