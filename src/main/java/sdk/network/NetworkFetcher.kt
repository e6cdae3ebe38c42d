package sdk.network

/** Keeps the crowd SDK's network-time runner while the SDK runs; there is none before it starts. */
object NetworkFetcher {

    @Volatile
    internal var timeSyncRunner: TimeSyncRunner? = null

    fun getTimeSyncRunner(): TimeSyncRunner? = timeSyncRunner
}

/** Brings the SDK's clock offset up to date; [force] syncs even when the last sync is recent. */
fun interface TimeSyncRunner {
    fun syncTime(force: Boolean)
}
