package io.ipinfo.device.traceroute

/** The state a traceroute's screen shows; the run's holder keeps it in a state flow. */
interface UiState
