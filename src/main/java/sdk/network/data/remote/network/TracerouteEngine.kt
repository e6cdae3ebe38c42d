package sdk.network.data.remote.network

/** The crowd SDK's traceroute engine (its runs are in no built file; io.ipinfo's traceroute is the app's). */
class TracerouteEngine
